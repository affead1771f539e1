/*
 * Runs a song search from a system search intent and shows the matching rows of the songs table in
 * a list. handleSearchIntent passes the query to runSearch, which normalises the text, queries the
 * database and either builds a new adapter or swaps the cursor into the current one. Tapping a row
 * opens SongDetailActivity for that song. A long press toggles the song's favourite state. A
 * sticky RefreshEvent received between onStart and onStop re-runs the last query in refresh mode,
 * so the list picks up favourite changes made on other screens.
 */
package com.beltetec.loibaihat.screens;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultsActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @BindView(R.id.listSong)
    ObservableListView lsSong;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.adMobView)
    AdView adMobView;

    @BindView(R.id.root_search_view)
    RelativeLayout rootView;

    private SongAdapter adapter;
    private Cursor cursor;
    /**
     * Keeps the query exactly as the user typed it, untrimmed, so that a refresh can re-run the
     * same search.
     */
    private String searchQuery = "";

    /**
     * Nhận Intent từ Android OS
     */
    private void handleSearchIntent(Intent intent) {
        // Only ACTION_SEARCH intents start a search; any other intent leaves the list and subtitle
        // as they were.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            //do a search
            String query = intent.getStringExtra(SearchManager.QUERY);
            runSearch(query, false);
            // The subtitle is set even when runSearch returned early because the query was too
            // short, so it can name a query that produced no new results.
            toolbar.setSubtitle("Từ khóa \"" + query + "\"");
        }
    }

    /**
     * Chạy tìm kiếm
     */
    public void runSearch(String query, boolean refresh) {
        // Stored before normalising, so a refresh repeats the raw text and goes through the same
        // trimming again.
        this.searchQuery = query;
        query = query.trim();

        // remove all multi white space
        query = query.replaceAll("\\s{2,}", " ");

// At least 2 characters length
        if (query.length() < 2)
            return;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored preference is a string, and it is bound as the LIMIT parameter below; when
        // the preference is unset, at most 30 rows come back.
        String numOfSongResult = sharedPref.getString("num_result_song", "30");

        // An empty author column is replaced in the result with fixed placeholder text. The
        // columns come back in the order _id, no, name, author, lyric_start, youtube_id, is_like,
        // which the adapter and Song read by row.
        final String SEARCH_SQL = "SELECT _id, no, name, CASE WHEN author = '' THEN 'Đang cập nhật' ELSE '' || author END as author, lyric_start, youtube_id, is_like " +
                "FROM songs " +
                "WHERE (name LIKE ? OR name_clear LIKE ? OR author LIKE ? OR author_clear LIKE ?) " +
                " LIMIT ?";

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The four bind values line up with the four LIKE placeholders in order: name gets the
        // lowercased query, name_clear gets the uppercased query, and author and author_clear get
        // the query as typed, each wrapped in % so that it matches anywhere in the column.
        cursor = db.rawQuery(SEARCH_SQL, new String[]{ "%" + query.toLowerCase() + "%",
                "%" + query.toUpperCase() +"%",
                "%" + query + "%",
                "%" + query + "%",
                numOfSongResult});

        // Refresh mode requires an adapter from an earlier non-refresh search; it keeps the same
        // adapter so the list is not reset to a new adapter.
        if(refresh){
            adapter.changeCursor(cursor);
        } else {
            // The previous adapter's cursor is closed before a fresh adapter replaces it.
            if (adapter != null) {
                adapter.changeCursor(null);
            }
            adapter = new SongAdapter(getApplicationContext(), cursor);
            lsSong.setAdapter(adapter);
        }

        DatabaseManager.getInstance().closeDatabase();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_search);
        ButterKnife.bind(this);
        this.setSupportActionBar(toolbar);
        this.setTitle("Kết quả tìm kiếm");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

// Setup Google AdMob
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("R8JRRS994TIZ8PHY").build();
        // If the ad fails to load, its view is taken out of the root layout so that the empty
        // banner space disappears.
        adMobView.loadAd(adRequest);
        adMobView.setAdListener(new AdListener(){
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);
                                        rootView.removeView(adMobView);
                                    }
                                }
        );

        // The list shows emptyView instead of rows whenever the adapter has no rows, including
        // before any search has run.
        lsSong.setEmptyView(emptyView);

        lsSong.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                               Intent intent = new Intent(SearchResultsActivity.this, SongDetailActivity.class);
                                               // The item is the adapter's cursor positioned on the
                                               // tapped row. Song reads that row and writes its
                                               // fields into the intent as extras for the detail
                                               // screen.
                                               Cursor song = (Cursor) adapter.getItem(position);
                                               new Song(song).putInto(intent);
                                               startActivity(intent);
                                           }
                                       }

        );


        lsSong.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                              @Override
                                              public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                                  Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                                  v.vibrate(300);

                                                  // The song id and name are read from the row's text
                                                  // views rather than from the cursor. FavoriteToggler
                                                  // receives them together with a RefreshEvent that
                                                  // lists use to reload.
                                                  TextView sid = view.findViewById(R.id.sid);
                                                  TextView sname = view.findViewById(R.id.sname);

                                                  RefreshEvent refreshEvent = new RefreshEvent("Tải lại danh sách để cập nhật bài hát yêu thích");
                                                  FavoriteToggler.toggleFavorite(SearchResultsActivity.this, sid.getText().toString(), sname.getText().toString(), refreshEvent);
                                                  // Returning true consumes the long press, so the
                                                  // normal item click does not also open the song.
                                                  return true;
                                              }
                                          }
        );

        Intent intent = getIntent();
        handleSearchIntent(intent);

    }

    @Override
    public void onDestroy() {
        /** Called before the activity is destroyed. */
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (cursor != null) {
            // Closes the cursor from the last search. A cursor replaced earlier was already handed
            // to the adapter's changeCursor.
            cursor.close();
        }
        super.onDestroy();

    }

    /**
     * EventBus notify
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Re-runs the stored query with refresh set to true, so the current adapter gets the new
        // cursor. Because the subscription is sticky, an event posted while this screen was
        // stopped is delivered when onStart registers it again.
        this.runSearch(this.searchQuery, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new search sent to an existing instance replaces the results and subtitle instead of
        // opening a second screen.
        handleSearchIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so the menu event is never passed on to the superclass.
        return true;
    }


    @Override
    public void onPause() {
        if(adMobView!=null) {
            adMobView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if(adMobView!=null) {
            adMobView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits refresh events to when the screen is
        // visible. The two calls must stay paired, or the bus keeps a reference to a stopped
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
