/*
 * Main screen of the app, holding a tabbed pager, a navigation drawer and a search bar that
 * queries the songs table directly. onCreate builds the tabs. When DatabaseChecker reports newer
 * bundled data, it reads the liked songs, copies the new data into storage, re-initialises
 * DatabaseManager and marks those songs liked again before recording the data version. Search text
 * flows from the SearchView listeners through lastQuery into searchSongs, which opens the shared
 * database, hands a fresh cursor to one reused adapter and closes the database again. Drawer items
 * and the request button start other screens, and the back key must be pressed twice within two
 * seconds to exit.
 */
package com.beltetec.loibaihat.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.adapter.SongSearchAdapter;
import com.beltetec.loibaihat.adapter.TabPagerAdapter;
import com.beltetec.loibaihat.database.DatabaseManager;
import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.models.SongItem;
import com.beltetec.loibaihat.util.AdManager;
import com.beltetec.loibaihat.util.DatabaseChecker;
import com.beltetec.loibaihat.util.HtmlUtils;
import com.beltetec.loibaihat.util.LyricsFileStore;
import com.beltetec.searchview.SearchView;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Set by the first back press and cleared by a delayed task two seconds later; while it is
     * true, the next back press exits.
     */
    protected boolean backPressedOnce;
    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(android.R.id.content)
    ViewGroup rootView;

    @BindView(R.id.btn_request_new_song)
    LinearLayout btnRequestNewSong;

    @BindView(R.id.txt_request_song_description)
    TextView txtRequestSongDescription;

    @BindView(R.id.beltetec_search)
    SearchView searchView;

    /**
     * Created on the first non-empty search and reused afterwards; hasSearchAdapter records
     * whether it exists, so later searches only swap its cursor.
     */
    private SongSearchAdapter searchAdapter;
    /**
     * Text of the last search run, compared in onQueryTextChange so that unchanged text is not
     * searched again.
     */
    private String lastQuery = "";
    private boolean hasSearchAdapter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_main);
        ButterKnife.bind(this);

        // Initialize Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The callback does nothing, so the rest of onCreate runs without waiting for ads
            // initialisation to finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // setupWithViewPager creates one tab per adapter page, titled from the adapter, so the tab
        // count used below comes from the pager adapter.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Keeps every page alive: with 4 tabs the limit is 3, so no tab fragment is destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount() - 1);

        // Each tab's default view is replaced by a custom layout with its title, copied from the
        // tab text, and a quantity label that starts at "0" and is later changed through
        // setTabQuantity.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // rootView is passed only so the layout gets parent layout params; attachToRoot is
            // false, so setCustomView attaches the view instead.
            View tabView = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_tab_view, rootView, false);
            TextView title = tabView.findViewById(R.id.title);
            title.setText(tab.getText());
            TextView quantity = tabView.findViewById(R.id.quantity);
            quantity.setText("0");

            tab.setCustomView(tabView);

        }

        // Check if new database is available
        DatabaseChecker dbChecker = new DatabaseChecker(this);
        // The liked flags live in the old database, so they must be read before copyDataToStorage
        // replaces it. DatabaseManager is then re-initialised on the new data so that likeAll
        // writes them into it.
        if (dbChecker.hasNewDatabase()) {
            // New database detected, copy data into storage
            try {
                // Backup previous liked songs
                int likedCount = SongDao.getLikedCount();
                if (likedCount > 0) {
                    LyricsFileStore.clearTempFiles(this, likedCount);
                }
                SongItem[] previousLikeds = SongDao.getLikedSongs();

                LyricsFileStore.copyDataToStorage(this);
                DatabaseManager.init(this);

                //Restore favorite songs
                SongDao.likeAll(previousLikeds);

                DatabaseManager.getInstance().closeDatabase();
                dbChecker.saveDataVersion();
            } catch (IOException ex) {
                // The previous database stays whole and its version unrecorded, so the next start
                // copies again.
                ex.printStackTrace();
            }
        }


        setupNavigation();
        setupSearchView();
    }

    private void setupSearchView() {
        // Voice input is turned off here, while onActivityResult still handles a recogniser result
        // under request code 100.
        searchView.setHint("NHẬP TỪ ĐỂ TÌM");
        searchView.setShouldClearOnClose(true);
        searchView.setVoice(false);

        DividerItemDecoration recyclerViewDivider = new DividerItemDecoration(searchView.getContext(), LinearLayoutManager.VERTICAL);
        recyclerViewDivider.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.custom_divider));
        searchView.addItemDecoration(recyclerViewDivider);

        searchView.setOnNavigationIconClickListener(new SearchView.OnNavigationIconClickListener() {
            @Override
            public void onNavigationIconClick(float v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Submit always runs the search, even for unchanged text. Typing runs it only when the
        // text differs from lastQuery, so a change event that repeats the submitted text does not
        // search twice.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                lastQuery = s;
                searchSongs(lastQuery);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (!s.equals(lastQuery)) {
                    lastQuery = s;
                    searchSongs(lastQuery);
                }

                return true;
            }
        });
    }


    /**
     * Normalises the term, runs a LIKE query capped by the user's result-count preference and
     * shows the row count in the search view. An empty or whitespace-only term does nothing, and
     * the previous results and message stay as they were.
     */
    private void searchSongs(String searchTerm) {
        searchTerm = searchTerm.trim();
        if (!searchTerm.isEmpty()) {
            // Runs of two or more whitespace characters collapse to one space. For example, "  ba
            // con " trims to "ba   con" and then becomes "ba con".
            searchTerm = searchTerm.replaceAll("\\s{2,}", " ");
            //search
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The limit is stored as a string preference and bound directly as the LIMIT
            // parameter, with 30 rows as the default.
            String limitResultStr = prefs.getString("num_result_song", "30");
            Cursor c;
            final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            // Terms of two or more characters also match the start of the shortcut column. For
            // "ba" the bound values are "%ba%", "%BA%", "%ba%", "%ba%", "ba%" and the limit, while
            // a one-character term skips the shortcut test. Blank authors come back as a fixed
            // placeholder text in the author column.
            if (searchTerm.length() > 1) {
                c = db.rawQuery("SELECT _id, no, name, CASE WHEN author = '' THEN 'Đang cập nhật' ELSE '' || author END as author, lyric_start, youtube_id, is_like FROM songs WHERE (name_clear LIKE ? OR name LIKE ? OR author LIKE ? OR author_clear LIKE ? OR shortcut LIKE ?) " +
                        " LIMIT ?", new String[]{"%" + searchTerm.toLowerCase() + "%", "%" + searchTerm.toUpperCase() + "%", "%" + searchTerm + "%", "%" + searchTerm + "%", searchTerm.toLowerCase() + "%", limitResultStr});
            } else {
                c = db.rawQuery("SELECT _id, no, name, CASE WHEN author = '' THEN 'Đang cập nhật' ELSE '' || author END as author, lyric_start, youtube_id, is_like FROM songs WHERE (name_clear LIKE ? OR name LIKE ? OR author LIKE ? OR author_clear LIKE ?) " +
                        " LIMIT ?", new String[]{"%" + searchTerm.toLowerCase() + "%", "%" + searchTerm.toUpperCase() + "%", "%" + searchTerm + "%", "%" + searchTerm + "%", limitResultStr});
            }

            // The adapter is built once, and later searches hand it the new cursor through
            // changeCursor.
            if (hasSearchAdapter) {
                searchAdapter.changeCursor(c);
                searchAdapter.notifyDataSetChanged();
            } else {
                searchAdapter = new SongSearchAdapter(MainActivity.this, c);
                hasSearchAdapter = true;
                searchView.setAdapter(searchAdapter);
            }

            // The shown count is the number of rows returned, so it never exceeds the limit even
            // when more songs match.
            int size = c.getCount();
            if (size > 0) {
                String searchResultMessage = "Tìm thấy " + size + " bài hát.";
                searchView.showMessage(searchResultMessage, true);
            } else {
                searchView.showMessage("Không tìm thấy bài hát nào.", true);
            }

            // Matches the openDatabase call above, which also runs only for a non-empty term.
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    private void setupNavigation() {

        HtmlUtils.setHtmlText(txtRequestSongDescription);

        // The drawer button and the drawer's request item both lead to openRequestSong.
        btnRequestNewSong.setOnClickListener(view -> openRequestSong());

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Every branch returns false, so no drawer item is marked as selected. Only the
                // home item closes the drawer; the others leave it open while their screen starts.
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_request_new_song:
                        openRequestSong();
                        return false;
                    case R.id.nav_setting:
                        openSettings();
                        return false;
                    case R.id.nav_about:
                        openHelp();
                        break;

                    case R.id.nav_moreapp:
                        openMoreApps();
                        return false;

                    case R.id.nav_rating:
                        openRating();
                        return false;
                }
                return false;
            }
        });
    }


    /**
     * Opens the store listing for this app's own package through a market URI. If no app handles
     * the URI, the exception is only logged and nothing opens.
     */
    private void openRating() {
        String url = "market://details?id=" + this.getPackageName();
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            this.startActivity(rateAppIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The request screen is started only inside the ad-closed callback, so it opens after
     * AdManager reports the ad closed.
     */
    private void openRequestSong() {
        AdManager.getInstance().showAd(new AdManager.AdClosedListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when an ad is closed.
                Intent requestSongIntent = new Intent(MainActivity.this, RequestSongActivity.class);
                startActivity(requestSongIntent);
            }
        });
    }

    private void openHelp() {
        Intent helpIntent = new Intent(this, HelpActivity.class);
        startActivity(helpIntent);
    }

    private void openMoreApps() {
        Intent moreAppsIntent = new Intent(this, MoreAppActivity.class);
        startActivity(moreAppsIntent);
    }


    private void openSettings() {
        Intent settingIntent = new Intent(this, SettingsActivity.class);
        startActivity(settingIntent);
    }

    /**
     * Sets the quantity label of the tab at the given 0-based position, relying on the custom view
     * installed in onCreate.
     */
    public void setTabQuantity(int index, String quantity) {
        TextView txtQuantity = tabLayout.getTabAt(index).getCustomView().findViewById(R.id.quantity);
        txtQuantity.setText(quantity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 with RESULT_OK is treated as a speech result. Only the first,
        // best-ranked match is used: it is submitted as the query and the search view is opened.
        // Any other result goes to the superclass.
        if(requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (results != null && results.size() > 0) {
                String keyword = results.get(0);
                if(!TextUtils.isEmpty(keyword)) {
                    searchView.setQuery(keyword, true);
                    searchView.showSearch(true);
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On a second press within the window, the normal back handling runs and then System.exit
        // ends the whole process.
        if (backPressedOnce) {
            super.onBackPressed();
            System.exit(0);
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, R.string.exit_notice, Toast.LENGTH_LONG).show();
        // After 2000 ms the flag is reset, so a press later than that shows the notice again
        // instead of exiting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume so that a change made in the settings screen applies on return; the
        // button shows when the key is unset.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(prefs.getBoolean(getString(R.string.key_is_show_request_song), true)) {
            HtmlUtils.show(btnRequestNewSong);
        } else {
            HtmlUtils.hide(btnRequestNewSong);
        }
    }


}
