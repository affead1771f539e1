/*
 * Robolectric tests of the song detail screen and of LyricsFileStore. The store reads a lyric from
 * a file chosen by grouping song ids by the hundred; the lyric's size and offset come from an
 * index code, and the cache dir holds .tmp files named after those groups. The detail test opens a
 * song from the new-songs tab and waits for the web view to receive generated HTML. It then checks
 * the style, the toolbar, the recent-songs count, and the favourite menu with its toast and sticky
 * RefreshEvent.
 */
package com.beltetec.loibaihat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.events.RefreshEvent;
import com.beltetec.loibaihat.screens.MainActivity;
import com.beltetec.loibaihat.screens.SongDetailActivity;
import com.beltetec.loibaihat.ui.MarqueeToolbar;
import com.beltetec.loibaihat.util.LyricsFileStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SongDetailTest extends AppTestSupport {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void detailShowsStyledLyricsRecordsTheSongAndTogglesFavourite() throws Exception {
        // The "large" display style must show up as a link to css/large.css in the generated page.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("style_display", "large").commit();
        MainActivity main = startApp();
        // Row 5 of the new-songs tab is song 7, the one checked below.
        tabList(main, 0).performItemClick(row(tabList(main, 0), 5), 5, 0);
        Intent intent = nextStarted(main);
        SongDetailActivity detail = Robolectric.buildActivity(SongDetailActivity.class, intent).setup().get();

        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.lyricWebView));
        // The HTML may reach the web view after setup returns, so the test waits for it.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        // Loading with the asset base URL lets the relative stylesheet link resolve inside the
        // app's assets.
        assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(html.contains("href='css/large.css'"));
        assertTrue(html.contains("<h2 class=\"title\">Hò kéo lưới</h2>"));
        // Line breaks in the stored lyric become <br/> tags.
        assertTrue(html.contains("Hò dô ta nào kéo lưới lên<br/>Biển xanh cá bạc đầy khoang"));
        MarqueeToolbar toolbar = detail.findViewById(R.id.tool_bar);
        assertEquals("Hò kéo lưới", toolbar.getTitle().toString());
        // An empty author leaves only the label prefix in the subtitle.
        assertEquals("Tác giả: ", toolbar.getSubtitle().toString());
        assertEquals("recorded as opened", "1", tabQuantity(main, 2));

        MenuItem favourite = toolbar.getMenu().findItem(R.id.mnuFav);
        assertFalse(toolbar.getMenu().findItem(R.id.mnuBroken).isVisible());
        // Icons are compared through their constant state, since the drawable objects themselves
        // differ on each call.
        Object unlikedIcon = favourite.getIcon().getConstantState();
        favourite = toggleFavouriteMenu(detail);
        assertTrue(SongDao.isLiked(context, 7));
        assertEquals(context.getString(R.string.add_like, "Hò kéo lưới"), ShadowToast.getTextOfLatestToast());
        assertNotEquals(unlikedIcon, favourite.getIcon().getConstantState());
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshEvent.class));

        // Clears sticky events so the later check can only pass if the unlike posts a new one.
        EventBus.getDefault().removeAllStickyEvents();
        favourite = toggleFavouriteMenu(detail);
        assertFalse(SongDao.isLiked(context, 7));
        assertEquals(context.getString(R.string.remove_like, "Hò kéo lưới"), ShadowToast.getTextOfLatestToast());
        assertEquals(unlikedIcon, favourite.getIcon().getConstantState());
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshEvent.class));
    }

    @Test
    public void lyricIndexCodeGivesSizeDigitsOffsetAndSize() {
        // "3365114": a 3-digit size, offset 365, size 114 (song 5); "2095": offset 0, size 95.
        assertEquals("Ngựa ô anh thắng kiệu vàng<br/>Anh tra khớp bạc đưa nàng về dinh",
                LyricsFileStore.getLyric(context, "", "3365114", "5"));
        // Song 100 still falls in the first group, so offset 0 gives the first lyric in that
        // group's file.
        assertEquals("Bèo dạt mây trôi chốn xa xôi<br/>Anh ơi, anh có nhớ chăng",
                LyricsFileStore.getLyric(context, "", "2095", "100"));
    }

    @Test
    public void lyricsAreGroupedByHundredAndAMissingFileGivesTheFallback() {
        // Song 101 starts the next group, named 200, which has no data here. The fallback text
        // comes back and no 200.tmp is left behind.
        String lyric = LyricsFileStore.getLyric(context, "", "2095", "101");
        assertTrue(lyric, lyric.startsWith("Không tìm thấy lời bài hát."));
        assertFalse(new File(context.getCacheDir(), "200.tmp").exists());
    }

    @Test
    public void clearTempFilesRoundsTheCountUpToWholeFiles() throws Exception {
        for (int i = 100; i <= 400; i += 100) {
            assertTrue(new File(context.getCacheDir(), i + ".tmp").createNewFile());
        }
        // 250 is rounded up to 300, so 300.tmp and 100.tmp must be gone while 400.tmp, past that
        // bound, stays.
        LyricsFileStore.clearTempFiles(context, 250);
        assertFalse(new File(context.getCacheDir(), "300.tmp").exists());
        assertFalse(new File(context.getCacheDir(), "100.tmp").exists());
        assertTrue(new File(context.getCacheDir(), "400.tmp").exists());
    }
}
