/*
 * Lists songs that have been opened, most recent first, with a banner ad and an empty view when
 * none qualify. onCreateView runs the query into the shared cursor field and sets up SongAdapter
 * and the tap handlers. reloadSongs reruns the query on a RefreshEvent, AlertMessage or
 * ToastMessage, and onDestroyView closes the cursor. The ToastMessage handler also removes its
 * sticky event after reloading, so that event is acted on once.
 */
package com.beltetec.loibaihat.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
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
import com.beltetec.loibaihat.events.ToastMessage;
import com.beltetec.loibaihat.screens.SongDetailActivity;
import com.beltetec.loibaihat.util.FavoriteToggler;
import com.beltetec.loibaihat.util.Song;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentRecentSong extends BaseFragment {

    protected Cursor cursor;
    private SongAdapter adapter;

    /**
     * Rows whose last_open_at is 0 are left out; with no placeholders, rawQuery gets null
     * arguments.
     */
    private String query = "SELECT _id, no, name, author, lyric_start, youtube_id, is_like FROM songs WHERE last_open_at != 0 ORDER BY last_open_at DESC";
    @BindView(R.id.listSong)
    ObservableListView lsSong;
    @BindView(R.id.adMobView)
    AdView adMobView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.root_songs_view)
    RelativeLayout rootView;

    /**
     * Same ad setup as FragmentNewSong: a failed load removes the banner from rootView.
     */
    private void initAdMob() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        adMobView.loadAd(adRequest);
        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                rootView.removeView(adMobView);
            }
        });
    }

    /**
     * The cast relies on the adapter returning a Cursor for the tapped position; a Song built from
     * that row goes into the intent for SongDetailActivity.
     */
    private void onSongItemClick(final Activity activity, AdapterView parent, View view, int position, long rowId) {
        Intent detailIntent = new Intent(activity, SongDetailActivity.class);
        Cursor cursor = (Cursor) adapter.getItem(position);

        Song song = new Song(cursor);
        song.putInto(detailIntent);
        startActivity(detailIntent);
    }

    /**
     * Reruns the fixed query, swaps the cursor into the adapter and refreshes the count; every
     * subscriber here calls it.
     */
    private void reloadSongs() {
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        cursor = db.rawQuery(query, null);

        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
        showCount(cursor.getCount());

        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_recent_song, container, false);
        ButterKnife.bind(this, v);
        final Activity activity = this.getActivity();

        initAdMob();

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        cursor = db.rawQuery(query, null);

        adapter = new SongAdapter(activity.getApplicationContext(), cursor);
        // When no row has a nonzero last_open_at, the list shows emptyView instead of an empty
        // list.
        lsSong.setEmptyView(emptyView);
        lsSong.setAdapter(adapter);
        lsSong.setOnItemClickListener((parent, view, position, rowId) -> onSongItemClick(activity, parent, view, position, rowId));
        // Long press: a 300 ms vibration, then the id and name from the row's sid and sname views
        // go to FavoriteToggler with a RefreshEvent; returning true stops the press from also
        // firing an item click.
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
     * Sticky subscriptions also receive the last posted event of their type when this fragment
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        reloadSongs();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadNewEvent(AlertMessage alertMessage) {
        reloadSongs();
    }

    /**
     * Unlike the other two handlers, this one removes the sticky ToastMessage after reloading, so
     * a later registration does not replay it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadRecentOnlyEvent(ToastMessage toastMessage) {
        reloadSongs();
        EventBus.getDefault().removeStickyEvent(toastMessage);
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
     * Tab position 2; the other fragments report 0 and 1.
     */
    @Override
    protected int getTabIndex() {
        return 2;
    }
}
