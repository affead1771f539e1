/*
 * Lists songs of type 0 with two spinners that narrow the list, one by first letter or random
 * order and one by maximum count. Each spinner listener stores its choice in alphabetFilter or
 * limitFilter and calls filterSongs, which picks one of four query shapes from the pair and swaps
 * the result into the shared SongAdapter. A RefreshEvent reruns filterSongs with the stored
 * choices, so a reload keeps the current filter. onCreateView binds views, loads a banner ad, runs
 * the unfiltered query and then sets up both spinners; onDestroyView releases the ad and closes
 * the cursor.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.adapter.FilterAlphabetAdapter;
import com.beltetec.loibaihat.adapter.FilterLimitAdapter;
import com.beltetec.loibaihat.adapter.SongAdapter;
import com.beltetec.loibaihat.database.DatabaseManager;
import com.beltetec.loibaihat.events.RefreshEvent;
import com.beltetec.loibaihat.models.AlphabetItem;
import com.beltetec.loibaihat.models.SongId;
import com.beltetec.loibaihat.screens.SongDetailActivity;
import com.beltetec.loibaihat.util.FavoriteToggler;
import com.beltetec.loibaihat.util.Song;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVietnamese extends BaseFragment {
    private Cursor cursor;
    private SongAdapter adapter;
    private String query = "SELECT _id, no, name, author, lyric_start, youtube_id, is_like FROM songs WHERE type = 0 ORDER BY name ASC";
    /**
     * An empty string means no letter filter, "RANDOM" means random order, and any other value is
     * a name_clear prefix.
     */
    private String alphabetFilter = "";
    /**
     * -1 means no row limit; any other value becomes the LIMIT, e.g. 25.
     */
    private int limitFilter = -1;

    @BindView(R.id.listSong) ObservableListView lsSong;
    @BindView(R.id.spn_alphabet) Spinner spnAlphabet;
    @BindView(R.id.spn_limit) Spinner spnLimit;
    @BindView(R.id.adMobView) AdView adMobView;
    @BindView(R.id.emptyView) View emptyView;
    @BindView(R.id.root_songs_view) ConstraintLayout rootView;

    /**
     * Both unset runs the default query; a filter alone gives random order or a prefix match; a
     * limit alone gives the first rows by name_clear; both together add LIMIT to the filter's
     * query. For example, filter "B" with limit 50 binds "B%" and "50" and returns at most 50
     * type-0 songs whose name_clear starts with B.
     */
    private void filterSongs(String filter, int limit) {
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        if (filter.equals("") && limit == -1) {
            // Only this branch orders by name; every other branch orders by name_clear or at
            // random.
            cursor = db.rawQuery(query, null);
        } else if (!filter.equals("") && limit == -1) {
            if (filter.equals("RANDOM")) {
                cursor = db.rawQuery("SELECT _id, no, name, author, lyric_start, youtube_id, is_like FROM songs WHERE type = 0 ORDER BY random()", null);
            } else {
                // The letter is bound as an argument with a trailing %, so "C" becomes "C%" and
                // matches as a prefix.
                cursor = db.rawQuery("SELECT _id, no, name, author, lyric_start, youtube_id, is_like FROM songs WHERE type = 0 AND name_clear LIKE ?  ORDER BY name_clear ASC", new String[]{filter + "%"});
            }
        } else if (filter.equals("") && limit != -1) {
            cursor = db.rawQuery("SELECT _id, no, name, author, lyric_start, youtube_id, is_like FROM songs WHERE type = 0 ORDER BY name_clear ASC LIMIT ?", new String[]{String.valueOf(limit)});
        } else {
            if (filter.equals("RANDOM")) {
                cursor = db.rawQuery("SELECT _id, no, name, author, lyric_start, youtube_id, is_like FROM songs WHERE type = 0 ORDER BY random() ASC LIMIT ?", new String[]{String.valueOf(limit)});
            } else {
                cursor = db.rawQuery("SELECT _id, no, name, author, lyric_start, youtube_id, is_like FROM songs WHERE type = 0 AND name_clear LIKE ?  ORDER BY name_clear ASC LIMIT ?", new String[]{filter+"%", String.valueOf(limit)});
            }
        }

        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
        showCount(cursor.getCount());
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Builds the letter spinner: two fixed entries ("" for all and "RANDOM"), then A to Z, each
     * carrying its value as the filter.
     */
    private void setupAlphabetFilter() {
        List<AlphabetItem> alphabetItemList = new ArrayList<>();
        alphabetItemList.add(new AlphabetItem(0, "Tất cả", ""));
        alphabetItemList.add(new AlphabetItem(1, "Ngẫu nhiên", "RANDOM"));
        for (int i = 'A'; i <= 'Z'; i++) {
            char letter = (char) i;
            String name = String.valueOf(letter);
            // Ids continue after the two fixed entries: 'A' is 65, so it gets 2, and 'Z' (90) gets
            // 27, matching each item's position in the list.
            alphabetItemList.add(new AlphabetItem(i - 63, name, name));
        }

        FilterAlphabetAdapter dataAdapter = new FilterAlphabetAdapter(this.getActivity(), alphabetItemList);

        spnAlphabet.setAdapter(dataAdapter);

        spnAlphabet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Get select item
                AlphabetItem sp = (AlphabetItem) parent.getItemAtPosition(position);
                // Keeps the letter choice so a later limit change or RefreshEvent applies it again
                // together with the limit.
                alphabetFilter = sp.getValue();
                filterSongs(alphabetFilter, limitFilter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Each entry pairs a row count with its label; -1 is the no-limit entry that filterSongs
     * treats as unset.
     */
    private void setupLimitFilter() {
        List<SongId> limitItemList = new ArrayList<>();
        limitItemList.add(new SongId(-1, "Tất cả"));
        limitItemList.add(new SongId(25, "25 bài"));
        limitItemList.add(new SongId(50, "50 bài"));
        limitItemList.add(new SongId(100, "100 bài"));
        limitItemList.add(new SongId(200, "200 bài"));

        FilterLimitAdapter dataAdapter = new FilterLimitAdapter(this.getActivity(), limitItemList);

        spnLimit.setAdapter(dataAdapter);

        spnLimit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Get select item
                SongId sp = (SongId) parent.getItemAtPosition(position);
                // The entry's id is the limit itself, e.g. 100 for the third numeric entry.
                limitFilter = sp.getId();
                filterSongs(alphabetFilter, limitFilter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Takes the activity from getActivity at tap time; the cast relies on the adapter returning a
     * Cursor for the position, and a Song built from that row goes into the intent.
     */
    private void onSongItemClick(AdapterView parent, View view, int position, long rowId) {
        Intent detailIntent = new Intent(getActivity(), SongDetailActivity.class);
        Cursor cursor = (Cursor) adapter.getItem(position);

        Song song = new Song(cursor);
        song.putInto(detailIntent);
        startActivity(detailIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_songs, container, false);
        ButterKnife.bind(this, v);
        final Activity activity = this.getActivity();

        // Same banner setup as the other fragments, done inline; a failed load removes the ad view
        // from rootView.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
        adMobView.loadAd(adRequest);
        adMobView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                rootView.removeView(adMobView);
            }
        });

        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The first list uses the default query; filterSongs replaces this cursor whenever a
        // spinner reports a selection.
        cursor = db.rawQuery(query, null);

        adapter = new SongAdapter(activity.getApplicationContext(), cursor);
        lsSong.setEmptyView(emptyView);
        lsSong.setAdapter(adapter);
        lsSong.setOnItemClickListener((parent, view, position, rowId) -> onSongItemClick(parent, view, position, rowId));
        // Long press: a 300 ms vibration, then the row's sid and sname text go to FavoriteToggler
        // with a RefreshEvent; returning true keeps the press from also opening the song.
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

        // The spinners are set up after the adapter exists because their listeners call
        // filterSongs, which uses the adapter.
        setupAlphabetFilter();
        setupLimitFilter();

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
     * Sticky, so the last RefreshEvent also arrives when the fragment registers; it applies both
     * stored filters again rather than resetting them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        filterSongs(alphabetFilter, limitFilter);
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
     * Tab position 1, between the new-songs tab at 0 and recent songs at 2.
     */
    @Override
    protected int getTabIndex() {
        return 1;
    }
}
