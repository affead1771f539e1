/*
 * Robolectric tests of how the app starts. They cover the splash screen copying the bundled data
 * and handing over to MainActivity, and AppMain opening the database only once the data file
 * exists. Further tests check the drawer's home and rating items with the double-press exit, and a
 * new bundled data version that keeps favourites but clears cached lyrics. Each test begins from
 * the singletons reset in AppTestSupport, and the activity held in mainController is destroyed
 * after it.
 */
package com.beltetec.loibaihat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import com.beltetec.loibaihat.database.DatabaseManager;
import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.screens.MainActivity;
import com.beltetec.loibaihat.util.LyricsFileStore;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void splashCopiesDataAndOpensMainWithFourCountedTabs() {
        // setupActivity runs the splash through create, start and resume; the data file is still
        // absent, so the copy happens only when the delay fires.
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        assertEquals("Phiên bản 1.0", ((TextView) splash.findViewById(R.id.app_version)).getText().toString());
        assertFalse(LyricsFileStore.dataFileExists(context));

        // Idling the main looper for the splash delay runs the delayed task that copies the data
        // and starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.splashDelayMillis));
        assertTrue(LyricsFileStore.dataFileExists(context));
        assertTrue(splash.isFinishing());
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // next is the intent the splash started, so MainActivity gets the same extras it would get
        // at runtime.
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        MainActivity main = mainController.get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        String[] titles = {"MỚI CẬP NHẬT", "DANH SÁCH", "ĐÃ XEM", "YÊU THÍCH"};
        // Counts after a fresh copy: 12 new songs, 9 in the list, and none viewed or liked yet.
        String[] counts = {"12", "9", "0", "0"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.title);
            assertEquals(titles[i], title.getText().toString());
            assertEquals(counts[i], tabQuantity(main, i));
        }
    }

    @Test
    public void appMainInitialisesDatabaseOnlyWhenDataFileExists() throws Exception {
        // Under Robolectric the application context is the app's AppMain, so onCreate can be
        // called on it directly.
        AppMain app = (AppMain) context;
        app.onCreate();
        try {
            // With no data file DatabaseManager has no instance and getInstance throws
            // IllegalStateException; reaching the next line would mean it was initialised anyway.
            DatabaseManager.getInstance();
            throw new AssertionError("initialised without a data file");
        } catch (IllegalStateException expected) {
        }
        LyricsFileStore.copyDataToStorage(context);
        // The second onCreate, after the copy, creates the instance; openDatabase is paired with
        // closeDatabase.
        app.onCreate();
        assertNotNull(DatabaseManager.getInstance().openDatabase());
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void drawerHomeClosesRatingOpensStoreAndBackTwiceExits() {
        MainActivity main = startApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);

        // false opens the drawer without animation, so a single idle settles it.
        drawer.openDrawer(Gravity.START, false);
        idle();
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        // Closing animates, so the looper is idled for a second and computeScroll advances the
        // drawer to its closed state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        nav.getMenu().performIdentifierAction(R.id.nav_rating, 0);
        Intent rate = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating item opens the market page of this app's own package.
        assertEquals("market://details?id=com.beltetec.loibaihat", rate.getDataString());

        // A first back press only shows the exit notice and opens a window for a second press.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_notice), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 2000 ms the window has closed, so the next press again counts as a first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertFalse("the exit window closed after 2 s", main.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // A second press inside the window calls System.exit; this manager allows every other
        // check and turns the exit into a SecurityException, so the JVM keeps running and the
        // status can be checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            throw new AssertionError("second back press did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Put back in finally so later tests run under the usual manager.
            System.setSecurityManager(previous);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void newBundledDataKeepsFavouritesAndClearsLyricCache() throws Exception {
        startApp();
        // The first MainActivity is destroyed before the data changes, which closes its use of the
        // database before the next start.
        mainController.pause().stop().destroy();
        mainController = null;
        // Liking song 3, opening song 5 and a cached lyric file give a new copy something to keep
        // and something to reset.
        SongDao.like("3");
        SongDao.updateLastOpen("5");
        File cached = new File(context.getCacheDir(), "100.tmp");
        assertTrue(cached.createNewFile());
        // Storing 0 makes the saved version differ from the versionCode, so
        // DatabaseChecker.hasNewDatabase reports new data and the next start copies it again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("data_version_code", 0).commit();

        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        assertTrue(SongDao.isLiked(context, 3));
        assertEquals(1, SongDao.getLikedSongs().length);
        assertFalse("lyric cache cleared", cached.exists());
        // Viewed count 0 shows song 5's last open went with the old data, while liked count 1
        // shows song 3 was kept.
        assertEquals("data copied again", "0", tabQuantity(mainController.get(), 2));
        assertEquals("1", tabQuantity(mainController.get(), 3));
    }
}
