/*
 * Robolectric tests of the main screen's four tabs: new songs (0), the full list with letter and
 * limit spinners (1), recently opened (2) and favourites (3). Each test starts the app, acts on a
 * tab's ListView through row clicks, spinner selections or long presses, and reads the tab's count
 * back through tabQuantity. openRow builds the detail activity from the intent a row click starts;
 * that is how songs get recorded as opened, or liked through the detail menu.
 */
package com.beltetec.loibaihat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.screens.MainActivity;
import com.beltetec.loibaihat.screens.SongDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest extends AppTestSupport {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void newSongsTabListsNewestFirstUpToThePreference() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("num_new_song", "5").commit();
        MainActivity main = startApp();
        ListView list = tabList(main, 0);
        assertEquals("5", tabQuantity(main, 0));
        // Newest first: the first row is the newest song and row 4 the fifth newest.
        assertEquals("Scarborough Fair", rowName(list, 0));
        assertEquals("Mưa chiều quê", rowName(list, 4));
    }

    @Test
    public void songListCombinesLetterAndLimitFilters() {
        MainActivity main = startApp();
        // Thirty added songs bring the full list to the 39 that the "all" selections expect.
        addSongs(30);
        ListView list = tabList(main, 1);
        Spinner letters = main.findViewById(R.id.spn_alphabet);
        Spinner limits = main.findViewById(R.id.spn_limit);
        // Entry 0 is "all", entry 1 random and entry 13 the letter L, as the selections below use.
        assertEquals(28, letters.getCount());
        assertEquals(5, limits.getCount());

        select(limits, 1);      // 25 bài
        assertEquals("25", tabQuantity(main, 1));
        assertEquals("Bài số 00", rowName(list, 0));
        select(letters, 13);    // L
        assertEquals("2", tabQuantity(main, 1));
        // Random order still obeys the 25-song limit.
        select(letters, 1);     // Ngẫu nhiên
        assertEquals("25", tabQuantity(main, 1));
        select(limits, 0);      // Tất cả
        // The letter and limit filters combine: with no limit, L still gives 2 and "all" gives
        // every listed song.
        assertEquals("39", tabQuantity(main, 1));
        select(letters, 13);
        assertEquals("2", tabQuantity(main, 1));
        assertEquals("Lý cây đa", rowName(list, 0));
        select(letters, 0);     // Tất cả
        assertEquals("39", tabQuantity(main, 1));
        assertEquals("type 1 songs are left out", "Bài số 00", rowName(list, 0));
    }

    @Test
    public void openedSongsShowInRecentTabLatestFirst() {
        MainActivity main = startApp();
        // Row 3 of new songs is opened first, then row 0 of the full list; the recent tab must
        // list them in reverse order.
        openRow(main, tabList(main, 0), 3);
        openRow(main, tabList(main, 1), 0);
        ListView recent = tabList(main, 2);
        assertEquals("2", tabQuantity(main, 2));
        assertEquals("Bèo dạt mây trôi", rowName(recent, 0));
        assertEquals("Dòng sông quê", rowName(recent, 1));
    }

    @Test
    public void favouriteTabReloadsWhenDetailScreenLikesASong() {
        MainActivity main = startApp();
        // Row 3 of the full list is song 7, the one liked through the detail menu.
        SongDetailActivity detail = openRow(main, tabList(main, 1), 3);
        toggleFavouriteMenu(detail);
        // The favourites tab is only checked after main passes through stop and resume again.
        mainController.pause().stop();
        mainController.start().resume();
        idle();
        assertEquals("1", tabQuantity(main, 3));
        assertEquals("Hò kéo lưới", rowName(tabList(main, 3), 0));
        assertEquals("the favourite list shows the placeholder for an empty author", "Đang cập nhật",
                ((android.widget.TextView) row(tabList(main, 3), 0).findViewById(R.id.sauthor)).getText().toString());
    }

    @Test
    public void longPressInEveryListTogglesTheFavourite() {
        MainActivity main = startApp();
        // The first new song is liked first, then song 1 from the full list, giving two
        // favourites.
        longPressAndConfirm(tabList(main, 0), 0);
        assertEquals(context.getString(R.string.add_like, "Scarborough Fair"), ShadowToast.getTextOfLatestToast());
        assertEquals("1", tabQuantity(main, 3));
        longPressAndConfirm(tabList(main, 1), 0);
        assertEquals("2", tabQuantity(main, 3));
        assertTrue(SongDao.isLiked(context, 1));

        // Row 0 of the favourites tab holds song 1, so confirming there unlikes it and leaves one
        // favourite.
        longPressAndConfirm(tabList(main, 3), 0);
        assertEquals("1", tabQuantity(main, 3));
        assertEquals(context.getString(R.string.remove_like, "Bèo dạt mây trôi"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, SongDao.getLikedSongs().length);
    }

    /**
     * Selecting fires the spinner's listener; idle() runs before the tab count is read.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /**
     * The click's started intent is taken from main and used to build the detail activity, which
     * records the song as opened.
     */
    private SongDetailActivity openRow(MainActivity main, ListView list, int position) {
        list.performItemClick(row(list, position), position, 0);
        Intent intent = nextStarted(main);
        SongDetailActivity detail = Robolectric.buildActivity(SongDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }
}
