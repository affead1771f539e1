/*
 * Tests the help screen, the more-apps list and AppOpener.openApp. Screens are opened as a user
 * opens them, from the drawer of a MainActivity started by startApp, and each test checks the
 * started intent or the built views. openApp is checked through Robolectric's package manager
 * shadow. The first case has a resolvable launcher intent; the second has only a web page handler,
 * with activity checks turned on.
 */
package com.beltetec.loibaihat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.beltetec.loibaihat.screens.HelpActivity;
import com.beltetec.loibaihat.screens.MainActivity;
import com.beltetec.loibaihat.screens.MoreAppActivity;
import com.beltetec.loibaihat.ui.BabushkaText;
import com.beltetec.loibaihat.util.AppOpener;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestSupport {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * The returned intent is the one MainActivity started, so the target screen is built with the
     * same extras.
     */
    private Intent openFromDrawer(int itemId) {
        MainActivity main = startApp();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        return nextStarted(main);
    }

    @Test
    public void helpShowsFourColouredSectionsWithTheVersion() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, openFromDrawer(R.id.nav_about)).setup().get();
        int[] titles = {R.id.txt_info_title, R.id.txt_search_title, R.id.txt_favorite_title, R.id.txt_setting_title};
        String[] names = {"  1.   Thông tin ", "  2.   Tìm kiếm ", "  3.   Yêu thích ", "  4.   Thiết lập "};
        // Section titles alternate between two background colours; every title's text is white.
        int[] colours = {0xFF073680, 0xFF800736, 0xFF073680, 0xFF800736};
        for (int i = 0; i < 4; i++) {
            BabushkaText title = help.findViewById(titles[i]);
            assertEquals(names[i], title.getText().toString());
            Spanned spanned = (Spanned) title.getText();
            // Spans over character 0 give the colours that start the title.
            assertEquals(colours[i], spanned.getSpans(0, 1, BackgroundColorSpan.class)[0].getBackgroundColor());
            assertEquals(Color.WHITE, spanned.getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
        }
        String info = ((TextView) help.findViewById(R.id.txt_info_content)).getText().toString();
        assertTrue(info, info.contains("\tPhiên bản: \t\t1.0\n"));
        assertTrue(((TextView) help.findViewById(R.id.txt_setting_content)).getText().toString().endsWith("sao lưu bài hát yêu thích."));
    }

    @Test
    public void moreAppsListsFiveAppsAndOpensTheStorePageOfOneNotInstalled() {
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, openFromDrawer(R.id.nav_moreapp)).setup().get();
        RecyclerView list = more.findViewById(R.id.list_more_apps);
        assertEquals(5, list.getAdapter().getItemCount());
        // Creates and binds a holder directly for position 4, the last of five, without laying out
        // the RecyclerView.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 4);
        assertEquals("Ca dao tục ngữ Việt Nam", ((TextView) holder.itemView.findViewById(R.id.txt_name)).getText().toString());
        holder.itemView.performClick();
        Intent store = nextStarted(more);
        assertEquals(Uri.parse("market://details?id=com.beltetec.cadao"), store.getData());
    }

    @Test
    public void openAppStartsAnInstalledAppOrFallsBackToTheWebPage() {
        MoreAppActivity more = Robolectric.setupActivity(MoreAppActivity.class);
        // A launcher entry for the first package makes getLaunchIntentForPackage return an intent,
        // so openApp starts that app directly.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.beltetec.sachnoi";
        info.activityInfo.name = "Main";
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.beltetec.sachnoi");
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, info);
        AppOpener.openApp(more, "com.beltetec.sachnoi");
        assertEquals("com.beltetec.sachnoi", nextStarted(more).getComponent().getPackageName());

        // Only the web link gets a resolver; with checkActivities(true), starting an intent no
        // activity handles throws ActivityNotFoundException, so the market link fails and openApp
        // falls back to this URL.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.beltetec.cadao"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, info);
        shadowOf((Application) context).checkActivities(true);
        AppOpener.openApp(more, "com.beltetec.cadao");
        assertEquals("no store installed", web.getData(), nextStarted(more).getData());
    }
}
