/*
 * Shared base of the app's Robolectric tests. Before each test it nulls the static instance fields
 * of DatabaseManager, AdManager, AppConfig and ApiClient and drops sticky EventBus events, so no
 * state leaks between tests. After each test it destroys whatever MainActivity is held in
 * mainController. The helpers drive the UI as a user does: starting from SplashScreen, switching
 * tabs, long-pressing rows and confirming dialogs. They idle the main looper after each step, so
 * posted work has run before a test checks the result.
 */
package com.beltetec.loibaihat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltetec.loibaihat.database.DatabaseManager;
import com.beltetec.loibaihat.fragments.FragmentFavorite;
import com.beltetec.loibaihat.fragments.FragmentNewSong;
import com.beltetec.loibaihat.fragments.FragmentRecentSong;
import com.beltetec.loibaihat.fragments.FragmentVietnamese;
import com.beltetec.loibaihat.screens.MainActivity;
import com.beltetec.loibaihat.util.AdManager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import dalvik.system.CloseGuard;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does (SplashScreen, its delay, MainActivity) and clears the
 * singletons that outlive one test in Robolectric's shared class loader.
 */
public abstract class AppTestSupport {
    /**
     * Fragment classes in tab order; tabList indexes this array to find a tab's fragment, so it
     * must match the pager's order.
     */
    private static final Class<?>[] TABS = {
            FragmentNewSong.class, FragmentVietnamese.class, FragmentRecentSong.class, FragmentFavorite.class};
    /**
     * Set by startApp or by a test; closeMain destroys it, so a test that replaces it destroys the
     * old one itself first.
     */
    protected ActivityController<MainActivity> mainController;

    @Before
    public void resetSingletons() throws Exception {
        // Turns off CloseGuard, the platform's tracking of resources left unclosed, for the tests.
        CloseGuard.setEnabled(false);
        setStatic(DatabaseManager.class, "instance", null);
        setStatic(AdManager.class, "instance", null);
        setStatic(AppConfig.class, "instance", null);
        setStatic(Class.forName("com.beltetec.loibaihat.api.ApiClient"), "instance", null);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void closeMain() {
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    /**
     * Writes a static field by reflection even when private; getDeclaredField sees only fields
     * declared on type itself and throws NoSuchFieldException for an unknown name.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs only tasks already due; delayed tasks need idleFor with a duration.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads finish. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1500 rounds of a 10 ms sleep, about 15 seconds, each followed by an idle so
        // callbacks posted from the other thread run.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more after the loop, so a condition reached in the last round still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Launches SplashScreen, lets its delay run and starts the MainActivity it opens. */
    protected MainActivity startApp() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.splashDelayMillis));
        // getNextStartedActivity returns the intent the splash started and takes it off the queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return mainController.get();
    }

    protected static String tabQuantity(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.quantity)).getText().toString();
    }

    /** The song list of the main screen's tab at index. */
    protected static ListView tabList(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // false switches without animation; the idle lets the pager create the tab's fragment.
        pager.setCurrentItem(index, false);
        idle();
        // Takes the first fragment of the tab's class among all those the activity holds; get
        // throws when there is none.
        Fragment fragment = main.getSupportFragmentManager().getFragments().stream()
                .filter(TABS[index]::isInstance).findFirst().get();
        return fragment.getView().findViewById(R.id.listSong);
    }

    /** A row view of the list as the adapter builds it. */
    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row, independent of what the ListView
        // has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    protected static String rowName(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.sname)).getText().toString();
    }

    /** Long-presses a row and answers the confirm dialog with yes. */
    protected static void longPressAndConfirm(ListView list, int position) {
        // Calls the listener directly with a freshly built row and an id of 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, 0);
        // Expects the long press to have opened a MaterialDialog as the latest dialog; the cast
        // fails otherwise.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Taps the favourite item of the song detail screen's toolbar menu. */
    protected static MenuItem toggleFavouriteMenu(Activity detail) {
        Toolbar toolbar = detail.findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(R.id.mnuFav, 0);
        idle();
        // Looked up after the idle, so the caller sees the item as it is after the toggle.
        return toolbar.getMenu().findItem(R.id.mnuFav);
    }

    /** Adds count type 0 songs named "Bài số 00" and on, with no author and the oldest updated_at. */
    protected static void addSongs(int count) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            // Numbers start at 100 and names use two digits: i = 7 gives no 107, "Bài số 07" and
            // "bai so 07".
            values.put("no", 100 + i);
            values.put("name", String.format("Bài số %02d", i));
            values.put("name_clear", String.format("bai so %02d", i));
            values.put("author", "");
            values.put("type", 0);
            values.put("updated_at", 0);
            db.insert("songs", null, values);
        }
        // Paired with the openDatabase above.
        DatabaseManager.getInstance().closeDatabase();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
