/*
 * Robolectric tests of SongDao's favourite flag and last-opened time, and of DatabaseManager's
 * open counting. Before each test the data is copied to storage and the manager is initialised.
 * The tests then read values back through SongDao or a raw query on the songs table.
 */
package com.beltetec.loibaihat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.beltetec.loibaihat.database.DatabaseManager;
import com.beltetec.loibaihat.database.SongDao;
import com.beltetec.loibaihat.models.SongItem;
import com.beltetec.loibaihat.util.LyricsFileStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongDaoTest extends AppTestSupport {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void copyData() throws Exception {
        LyricsFileStore.copyDataToStorage(context);
        DatabaseManager.init(context);
    }

    @Test
    public void likeUnlikeAndLikeAllSetTheFlag() {
        SongDao.like("3");
        assertTrue(SongDao.isLiked(context, 3));
        assertFalse(SongDao.isLiked(context, 4));
        assertFalse("unknown id", SongDao.isLiked(context, 999));
        // Only the ids of these items matter here; the other fields are left empty.
        SongDao.likeAll(new SongItem[]{new SongItem(4, "", "", "", ""), new SongItem(10, "", "", "", "")});
        SongDao.unlike("3");
        assertFalse(SongDao.isLiked(context, 3));
        SongItem[] liked = SongDao.getLikedSongs();
        // After song 3 is unliked, songs 4 and 10 remain, in id order.
        assertEquals(2, liked.length);
        assertEquals("id=4 | name= Cò lả | author= Dân ca đồng bằng Bắc Bộ", liked[0].toString());
        assertEquals("counts every song", 12, SongDao.getLikedCount());
    }

    @Test
    public void updateLastOpenStoresSecondsNow() {
        // The time is stored in whole seconds, so the check allows a five-second window from this
        // point.
        long before = System.currentTimeMillis() / 1000;
        SongDao.updateLastOpen("6");
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT last_open_at FROM songs WHERE _id = 6", null);
        cursor.moveToFirst();
        long stored = cursor.getLong(0);
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        assertTrue(stored >= before && stored <= before + 5);
    }

    @Test
    public void databaseClosesOnlyWhenEveryOpenIsClosed() {
        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase first = manager.openDatabase();
        // A second open returns the same database and raises the count to two. One close leaves
        // the database open; the second close closes it.
        assertSame(first, manager.openDatabase());
        manager.closeDatabase();
        assertTrue(first.isOpen());
        manager.closeDatabase();
        assertFalse(first.isOpen());
        // A close with the count already at zero must not throw or go negative, so the next open
        // still reopens the database.
        manager.closeDatabase();
        SQLiteDatabase reopened = manager.openDatabase();
        assertTrue("an extra close leaves the count at zero", reopened.isOpen());
        manager.closeDatabase();
        assertFalse(reopened.isOpen());
    }
}
