/*
 * Shows the newest songs from the local database in a list with a banner ad, ordered by update
 * time and capped by the "num_new_song" preference. onCreateView binds the views, loads the ad,
 * runs the query into the cursor field and wires a SongAdapter with click and long-click handlers.
 * reloadSongs repeats the same query when a RefreshEvent or AlertMessage arrives on the main
 * thread. The cursor field is shared by creation, reloads and onDestroyView, which closes it. Each
 * openDatabase call is paired with closeDatabase once the cursor's count has been read.
 */
package com.beltetec.loibaihat.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.adapter.SongAdapter;
import com.beltetec.loibaihat.database.DatabaseManager;
import com.beltetec.loibaihat.events.AlertMessage;
import com.beltetec.loibaihat.events.RefreshEvent;
import com.beltetec.loibaihat.screens.SongDetailActivity;
import com.beltetec.loibaihat.util.FavoriteToggler;
import com.beltetec.loibaihat.util.Song;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentNewSong extends BaseFragment {
    /**
     * Cursor currently behind the list; replaced on each reload and closed in onDestroyView.
     */
    protected Cursor cursor;
    private SongAdapter adapter;
    /**
     * The single placeholder takes the row limit from the preference, so "100" returns at most 100
     * songs, most recently updated first.
     */
    private String query = "SELECT _id, no, name, author, lyric_start, youtube_id, is_like FROM songs ORDER BY updated_at DESC LIMIT ?";

    @BindView(R.id.listSong) ObservableListView lsSong;
    @BindView(R.id.adMobView) AdView adMobView;
    @BindView(R.id.root_songs_view) RelativeLayout rootView;

    /**
     * Requests a banner; if loading fails, the listener removes the ad view from rootView so the
     * layout no longer holds it.
     */
    private void initAdMob() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        adMobView.loadAd(adRequest);
        adMobView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                rootView.removeView(adMobView);
            }
        });
    }

    /**
     * The cast relies on the adapter returning a Cursor for the tapped position; a Song built from
     * that row is put into the intent for SongDetailActivity.
     */
    private void onSongItemClick(final Activity activity, AdapterView parent, View view, int position, long rowId) {
        Intent detailIntent = new Intent(activity, SongDetailActivity.class);
        Cursor cursor = (Cursor) adapter.getItem(position);

        Song song = new Song(cursor);
        song.putInto(detailIntent);
        startActivity(detailIntent);
    }

    /**
     * Reruns the query with the current preference value, hands the new cursor to the adapter and
     * updates the shown count; both event subscribers call it.
     */
    private void reloadSongs() {
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Read on every reload so a changed preference applies to the next one; when unset it
        // falls back to "100".
        String numSong = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("num_new_song", "100");
        cursor = db.rawQuery(query, new String[]{numSong});

        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
        showCount(cursor.getCount());

        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_new_song, container, false);
        ButterKnife.bind(this, v);
        final Activity activity = this.getActivity();

        initAdMob();

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String numSong = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("num_new_song", "100");
        cursor = db.rawQuery(query, new String[]{numSong});

        adapter = new SongAdapter(activity.getApplicationContext(), cursor);
        lsSong.setAdapter(adapter);
        lsSong.setOnItemClickListener((parent, view, position, rowId) -> onSongItemClick(activity, parent, view, position, rowId));
        // Long press vibrates for 300 ms, reads the song id and name from the row's sid and sname
        // text views and passes them to FavoriteToggler with a RefreshEvent; returning true
        // consumes the press so no item click follows.
        lsSong.setOnItemLongClickListener((parent, view, position, rowId) -> {
            Vibrator v1 = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            v1.vibrate(300);
            TextView tvId = view.findViewById(R.id.sid);
            TextView tvName = view.findViewById(R.id.sname);
            String songId = tvId.getText().toString();
            String songName = tvName.getText().toString();
            FavoriteToggler.toggleFavorite(activity, songId, songName, new RefreshEvent("Tải lại danh sách để cập nhật bài hát yêu thích"));
            return true;
        });

        showCount(cursor.getCount());
        DatabaseManager.getInstance().closeDatabase();

        return v;
    }

    @Override
    public void onDestroyView() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        // The list's cursor goes with its view; onCreateView opens a new one.
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroyView();
    }

    /**
     * Sticky, so the last posted RefreshEvent is also delivered when this fragment registers; it
     * is not removed here, so later registrations get it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        reloadSongs();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadNewEvent(AlertMessage alertMessage) {
        reloadSongs();
    }


    @Override
    public void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    /**
     * Tab position reported by this fragment: 0 here, 1 for FragmentVietnamese, 2 for
     * FragmentRecentSong.
     */
    @Override
    protected int getTabIndex() {
        return 0;
    }
}
