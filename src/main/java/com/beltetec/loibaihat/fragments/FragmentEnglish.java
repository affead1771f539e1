/*
 * Fragment that lists songs of type 1, most recently updated first, above a banner ad that is
 * removed if it fails to load. The cursor from songQuery feeds a SongAdapter; a tap moves that
 * cursor to the row and hands it to Song, which fills the intent for SongDetailActivity. A long
 * press toggles the favorite state through FavoriteToggler with a RefreshEvent, and any
 * RefreshEvent delivered here reruns the query through reloadSongs. Each query is wrapped in an
 * openDatabase/closeDatabase pair, and the current cursor is closed in onDestroyView.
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
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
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

public class FragmentEnglish extends BaseFragment {

    @BindView(R.id.listSong)
    ObservableListView lsSong;

    @BindView(R.id.adMobView)
    AdView adMobView;

    @BindView(R.id.root_songs_view)
    RelativeLayout rootView;

    private Cursor cursor;
    private SongAdapter adapter;

    /**
     * Shared by onCreateView and reloadSongs, so the first load and every reload show the same
     * rows and columns.
     */
    private String songQuery = "SELECT " +
            "_id, no, name, author, lyric_start, youtube_id, is_like " +
            "FROM songs WHERE type = 1 ORDER BY updated_at DESC";

    public FragmentEnglish() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_songs, container, false);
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
                // The FragmentEnglish.this qualifier is needed because the local rootView in
                // onCreateView hides the bound layout field, and the ad must be removed from that
                // layout.
                super.onAdFailedToLoad(errorCode);
                // remove AdView from layout too.
                FragmentEnglish.this.rootView.removeView(adMobView);
            }

        });

        // Kept in the field so that onDestroyView can close it.
        cursor = DatabaseManager.getInstance().openDatabase().rawQuery(songQuery, null);
        adapter = new SongAdapter(context.getApplicationContext(), cursor);
        // The padding header is added before setAdapter and becomes the first row of the list.
        lsSong.addHeaderView(inflater.inflate(R.layout.padding, lsSong, false));
        lsSong.setAdapter(adapter);
        lsSong.setOnItemClickListener((parent, view, position, id) ->
                openSongDetail(parent, view, position, id)
        );
        lsSong.setOnItemLongClickListener((parent, view, position, id) -> {
            // A 300 ms vibration signals that the long press was registered.
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(300);
            // Id and name are read from the pressed row's text views, not from the cursor.
            TextView songId = view.findViewById(R.id.sid);
            TextView songName = view.findViewById(R.id.sname);
            FavoriteToggler.toggleFavorite(context, songId.getText().toString(), songName.getText().toString(), new RefreshEvent("Tải lại danh sách để cập nhật bài hát yêu thích"));
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            return true;
        });


        // Scroll callbacks and the initial position apply only when the hosting activity
        // implements ObservableScrollViewCallbacks.
        if (context instanceof ObservableScrollViewCallbacks) {
            Bundle args = getArguments();
            if (args != null && args.containsKey("EN_ARG_INITIAL_POSITION")) {
                final int initialPosition = args.getInt("EN_ARG_INITIAL_POSITION", 0);
                // Selection waits for a global layout pass so the list has been measured; for
                // example, an argument of 5 selects position 5 once the list is laid out.
                ScrollUtils.addOnGlobalLayoutListener(lsSong, () ->
                        scrollToPosition(initialPosition)
                );
            }
            lsSong.setScrollViewCallbacks((ObservableScrollViewCallbacks) context);
        }
        // Balances the openDatabase call made for the initial query.
        DatabaseManager.getInstance().closeDatabase();
        return rootView;
    }

    private void openSongDetail(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SongDetailActivity.class);
        // getItem moves the adapter's cursor to this position and returns it, so Song reads the
        // tapped row.
        Cursor item = (Cursor) adapter.getItem(position);
        new Song(item).putInto(intent);
        startActivity(intent);
    }

    /**
     * Scroll to a specific position
     */
    private void scrollToPosition(int position) {
        lsSong.setSelection(position);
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
    public void onResume() {
        super.onResume();

        if (adMobView != null)
            adMobView.resume();
    }

    /**
     * Because the subscription is sticky, the latest RefreshEvent posted before this subscriber
     * registered is also delivered when it registers; it runs on the main thread because
     * reloadSongs touches the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        this.reloadSongs();
    }

    @Override
    protected int getTabIndex() {
        return 999;
    }

    @Override
    public void onPause() {
        if (adMobView != null)
            adMobView.pause();
        super.onPause();
    }

    /**
     * Reload the songList
     */
    public void reloadSongs() {
        // adapter is assigned in onCreateView, so calling this before it throws NullPointerException.
        // changeCursor closes the previous cursor.
        cursor = DatabaseManager.getInstance().openDatabase().rawQuery(songQuery, null);
        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
        // Balances the openDatabase that produced the new cursor.
        DatabaseManager.getInstance().closeDatabase();
    }
}
