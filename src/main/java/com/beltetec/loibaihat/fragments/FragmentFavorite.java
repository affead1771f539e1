/*
 * Fragment that lists the liked songs, with a banner ad that is dropped if it fails to load and an
 * empty view shown when no song is liked. Taps open SongDetailActivity from the tapped cursor row,
 * and long presses toggle the favorite state through FavoriteToggler with a RefreshEvent. Every
 * load, the first one and each one a RefreshEvent triggers, goes through reloadSongs, which
 * replaces the cursor and adapter and reports the row count through showCount.
 */
package com.beltetec.loibaihat.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.beltetec.loibaihat.events.RefreshEvent;
import com.beltetec.loibaihat.util.FavoriteToggler;
import com.beltetec.loibaihat.util.Song;
import com.beltetec.loibaihat.screens.SongDetailActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentFavorite extends BaseFragment {

    @BindView(R.id.listSong)
    ObservableListView lsSong;

    @BindView(R.id.adMobView)
    AdView adMobView;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.root_fav_song_view)
    RelativeLayout rootView;

    private Cursor cursor;
    private SongAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        ButterKnife.bind(this, rootView);

        final Activity context = getActivity();

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("R8JRRS994TIZ8PHY").build();
        adMobView.loadAd(adRequest);

        // Listener for ad load failures.
        adMobView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The qualifier is needed because the local rootView in onCreateView hides the
                // bound layout field.
                super.onAdFailedToLoad(errorCode);
                // remove AdView from layout too.
                FragmentFavorite.this.rootView.removeView(adMobView);
            }

        });

        // When the adapter is empty, the list hides itself and shows emptyView in its place.
        lsSong.setEmptyView(emptyView);
        lsSong.setOnItemClickListener((parent, view, position, id) ->
                openSongDetail(parent, view, position, id)
        );
        lsSong.setOnItemLongClickListener((parent, view, position, id) -> {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // A 300 ms vibration acknowledges the long press.
            v.vibrate(300);
            // Id and name come from the row's text views, not from the cursor.
            TextView songId = view.findViewById(R.id.sid);
            TextView songName = view.findViewById(R.id.sname);
            FavoriteToggler.toggleFavorite(context, songId.getText().toString(), songName.getText().toString(), new RefreshEvent("Tải lại danh sách để cập nhật bài hát yêu thích"));
            // Returning true keeps the item click listener from also firing.
            return true;
        });
        // The first load goes through reloadSongs, which also creates the adapter. Every reload
        // closes the previous cursor and sets a fresh adapter rather than swapping the cursor.
        reloadSongs();

        return rootView;
    }

    private void openSongDetail(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SongDetailActivity.class);
        // getItem moves the adapter's cursor to the tapped row before Song reads it.
        Cursor item = (Cursor) adapter.getItem(position);
        new Song(item).putInto(intent);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        if (adMobView != null)
            adMobView.destroy();
        // The list's cursor goes with its view; onCreateView opens a new one.
        if (cursor != null)
            cursor.close();
        super.onDestroyView();
    }

    @Override
    protected int getTabIndex() {
        return 3;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobView != null)
            adMobView.resume();
    }

    /**
     * Sticky delivery also passes on a RefreshEvent posted before this subscriber registered; it
     * runs on the main thread because the list is rebuilt.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        this.reloadSongs();
    }

    @Override
    public void onPause() {
        if (adMobView != null)
            adMobView.pause();
        super.onPause();
    }

    /**
     * Reload list of favorite songs
     */
    public void reloadSongs() {
        // The previous cursor is closed before a fresh one replaces it.
        if (cursor != null)
            cursor.close();
        // An empty author is shown as fixed placeholder text and any other author as itself; a
        // NULL author fails the = '' test and, because '' || NULL is NULL, stays NULL.
        cursor = DatabaseManager.getInstance().openDatabase().rawQuery("SELECT " +
                "_id, no, name, CASE WHEN author = '' THEN 'Đang cập nhật' ELSE '' || author END as author, lyric_start, youtube_id, is_like " +
                "FROM songs WHERE is_like = 1", null);
        adapter = new SongAdapter(this.getActivity(), cursor);
        lsSong.setAdapter(adapter);
        // The count is read before the database is released; no liked songs give 0.
        showCount(cursor.getCount());
        // Balances the openDatabase above.
        DatabaseManager.getInstance().closeDatabase();
    }
}
