/*
 * Shows one song's lyrics in a web view, reading the song's details from the launching intent.
 * onCreate sets up the toolbar and ads, starts an AsyncTask that reads the lyrics file in the
 * background, and records the song as recently opened. When the task finishes, the lyrics are
 * wrapped in an HTML page in the chosen display style. The favourite menu item checks the
 * database, toggles the song's liked state, updates its icon and posts a sticky RefreshEvent so
 * lists reload.
 */
package com.beltetec.loibaihat.screens;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.events.RefreshEvent;
import com.beltetec.loibaihat.events.ToastMessage;
import com.beltetec.loibaihat.ui.MarqueeToolbar;
import com.beltetec.loibaihat.util.HtmlTemplate;
import com.beltetec.loibaihat.util.LyricsFileStore;

import org.greenrobot.eventbus.EventBus;

public class SongDetailActivity extends BaseActivity {
    @BindView(R.id.song_detail_layout)
    RelativeLayout rootView;

    @BindView(R.id.tool_bar)
    MarqueeToolbar toolbar;

    @BindView(R.id.lyricWebView)
    ObservableWebView lyricWebView;

    @BindView(R.id.adMobView)
    AdView adMobView;

    /**
     * Replaced in onCreate by the IS_LIKE extra, which defaults to false; only the menu icon uses
     * this flag before the first toggle.
     */
    private boolean isLiked = true;
    /**
     * Zero when the intent has no SONG_ID extra; it is passed to SongDao as a string for the
     * recent-song record and the like calls.
     */
    private int songId = 0;
    private String songName = "";
    /**
     * Kept so onDestroy can cancel a load that is still running and dismiss its dialog.
     */
    private LyricLoadTask lyricLoadTask;


    private void recordRecentSong() {
        // Records the open time under the song id. The ToastMessage that follows is posted
        // non-sticky, so only subscribers registered at that moment receive it.
        SongDao.updateLastOpen(String.valueOf(songId));

        EventBus.getDefault().post(new ToastMessage("Chỉ load Recent Song"));
    }

    /**
     * Cấu hình và hiển thị Google AdMob
     */
    private void setupAds() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("R8JRRS994TIZ8PHY")
                .build();

        adMobView.loadAd(adRequest);
        adMobView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);
                                        // Same handling as the search screen: a failed ad is
                                        // removed from the root layout so it takes no space.
                                        rootView.removeView(adMobView);
                                    }
                                }
        );
    }


    /**
     * Đọc lời bài hát, sử dụng <code>AsyncTask</code> để đọc lời
     */
    private void loadLyrics(String... params) {
        // The parameter order must be song number, name, author, lyric file name, because
        // doInBackground reads them by those indexes.
        lyricLoadTask = new LyricLoadTask();
        lyricLoadTask.execute(params);
    }

    /**
     * Lớp đế đọc lời bài hát nhờ <code>AsyncTask</code>.
     */
    private class LyricLoadTask extends AsyncTask<String, Void, Void> {
        /**
         * Created together with the task, so it is bound to this activity; onDestroy reaches it
         * directly to dismiss it.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(SongDetailActivity.this);
        private String songName = "";
        private String author = "";
        private String lyrics = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Đang nạp lời bài hát");
            // Not cancelable, so the user cannot dismiss it before the load finishes; it stays
            // until onPostExecute or onDestroy closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... paramsValue) {
            String songNumber = paramsValue[0];
            songName = paramsValue[1];
            author = paramsValue[2];
            String lyricName = paramsValue[3];

            try {
                // Runs off the main thread. Any exception, not only a missing file, becomes the
                // text "Not Found", so the page still renders.
                lyrics = LyricsFileStore.getLyric(SongDetailActivity.this, "", lyricName, songNumber);
            } catch (Exception e) {
                lyrics = "Not Found";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SongDetailActivity.this);
            // Reads the display style preference, falling back to "normal" when it is unset, and
            // passes it to the HTML template.
            final String STYLE = sharedPref.getString("style_display","normal");

            String lyrics = HtmlTemplate.buildHtmlPage(songName, author, this.lyrics, STYLE);

            // With the assets folder as the base URL, relative links in the generated page resolve
            // to bundled asset files.
            lyricWebView.loadDataWithBaseURL("file:///android_asset/", lyrics, "text/html", "utf-8", null);
// dismiss the progressdialog
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

// Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.screen_lyric_detail);
        ButterKnife.bind(this);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        setupAds();

        // Extras set by the opening screen: SONG_IDX is the lyric file name passed to the loader,
        // and SONG_NO becomes the song-number string.
        String filenameVal = getIntent().getStringExtra("SONG_IDX");
        songId = getIntent().getIntExtra("SONG_ID",0);
        songName = getIntent().getStringExtra("SONG_NAME");
        String authorVal = getIntent().getStringExtra("SONG_AUTHOR");
        isLiked = getIntent().getBooleanExtra("IS_LIKE", false);
        int songNo = getIntent().getIntExtra("SONG_NO", 0);

        setTitle(songName);
        toolbar.setSubtitle("Tác giả: " + authorVal);
        lyricWebView.getSettings().setSupportZoom(true);
        lyricWebView.getSettings().setJavaScriptEnabled(true);
        lyricWebView.setOnLongClickListener(new View.OnLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View v) {
                                                    // Consuming the long press here and turning off
                                                    // long-clicking below keeps a long press from
                                                    // starting text selection in the web view.
                                                    return true;
                                                }
                                            }
        );

        lyricWebView.setLongClickable(false);
        // Lyrics load asynchronously, so the recent-song record below is written while the file is
        // still being read.
        loadLyrics(Integer.toString(songNo), songName, authorVal, filenameVal);

// Lưu lịch sử bài hát đã mở
        recordRecentSong();
    }


    private void updateFavIcon(MenuItem menuItem, boolean isLiked) {
        // Drawables are found by name at runtime; a name with no matching resource gives an
        // identifier of 0.
        int unLikedRid = getResources().getIdentifier("unlike", "drawable", getPackageName());
        int rid = isLiked ? getResources().getIdentifier("like", "drawable", getPackageName()) : unLikedRid;
        menuItem.setIcon(rid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_song_detail, menu);
        // The first icon comes from the intent's IS_LIKE value, not from the database.
        this.updateFavIcon(menu.findItem(R.id.mnuFav), this.isLiked);
        // The broken-song item is inflated but always hidden on this screen.
        menu.findItem(R.id.mnuBroken).setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
/** Called before the activity is destroyed. */
        if (adMobView != null) {
            adMobView.destroy();
        }
        // A load still running ends with the screen, and its dialog goes with it.
        if (lyricLoadTask != null) {
            lyricLoadTask.cancel(true);
            lyricLoadTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnuFav:
                RefreshEvent refreshEvent = new RefreshEvent("Tải lại danh sách để cập nhật bài hát yêu thích");
                // The branch depends on the stored state from SongDao rather than on the isLiked
                // field, so a stale field does not invert the toggle.
                if(SongDao.isLiked(this, songId)) {
                    SongDao.unlike(Integer.toString(songId));
                    this.isLiked = false;
                    Toast.makeText(this, getString(R.string.remove_like, songName), Toast.LENGTH_SHORT).show();
//Gửi thông điệp cho activity chính cập nhật lại danh sách sau khi xóa
                    EventBus.getDefault().postSticky(refreshEvent);
                } else {
                    SongDao.like(Integer.toString(songId));
                    this.isLiked = true;
                    Toast.makeText(this, getString(R.string.add_like, songName), Toast.LENGTH_SHORT).show();
//Gửi thông điệp cho activity chính cập nhật lại danh sách sau khi bật
                    EventBus.getDefault().postSticky(refreshEvent);
                }
                // The icon is updated after the database change, using the new value of the field.
                this.updateFavIcon(menuItem, this.isLiked);
                break;
            default:
                break;
        }
        // Returns true for every item, including unknown ones, so none reach the superclass.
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
}
