/*
 * Static helpers that read and write the like flag and the last-open time of rows in the songs
 * table, and that count its rows. Each method takes the shared handle from DatabaseManager with
 * openDatabase and returns it with closeDatabase, which keeps the manager's count balanced.
 * DatabaseManager.init must have run first.
 */
package com.beltetec.loibaihat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltetec.loibaihat.models.SongItem;

import java.util.Date;

public class SongDao {

    /**
     * Add song to favorites
     * @param id songId
     */
    public static void like(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        // Android binds a Boolean as 1 or 0, and 1 is the value the is_like = 1 queries below
        // match.
        values.put("is_like", true);
        // An id that matches no row updates nothing and raises no error.
        db.update("songs", values, "_id = ?", new String[] { id });
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Like Multiple Songs
     */
    public static void likeAll(SongItem[] items) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("is_like", true);
        // Runs one UPDATE per item, each reusing the same values; an empty array still opens and
        // closes the database.
        for (int i=0; i < items.length; i++) {
            db.update("songs", values, "_id = ?", new String[] { String.valueOf(items[i].getId()) });
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Remove Song from favorite
     * @param id songId
     */
    public static void unlike(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("is_like", false);
        db.update("songs", values, "_id = ?", new String[] { id });
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Get all songs that have been liked
     * @return an array of SongItem
     */
    public static SongItem[] getLikedSongs() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor;
        try {
            // If this query throws, for example because there is no songs table, the other layout
            // is read instead: table loibaihat with songname and songauthor columns.
            cursor = db.rawQuery("SELECT " +
                    "_id, name, author FROM songs WHERE is_like = 1", null);
        } catch (Exception e) {
            cursor = db.rawQuery("SELECT " +
                    "_id, songname, songauthor " +
                    "FROM loibaihat WHERE is_like = 1", null);
        }
        int songLength = cursor.getCount();
        // The array is sized from the row count, so each row fills one slot; zero liked songs give
        // an empty array.
        SongItem[] items = new SongItem[songLength];
        int i = 0;
        try {
            while(cursor.moveToNext()) {
                int _id = cursor.getInt(0);
                String name = cursor.getString(1);
                String author = cursor.getString(2);
                // Only id, name and author come from the row; the remaining constructor arguments
                // get empty strings.
                items[i] = new SongItem(_id, name, "", author, "");
                i++;
            }
        } catch (Exception e) {
            // If reading fails partway, the slots not yet filled stay null and the partly filled
            // array is still returned.
            e.printStackTrace();
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return items;
    }

    /**
     * Check if a song has been liked?
     * @param id songId
     * @return true|false
     */
    public static boolean isLiked(Context context, int id) {
        // The int id is turned into a string for the bind argument, e.g. 42 becomes "42".
        Cursor cursor = DatabaseManager.getInstance().openDatabase()
                .rawQuery("SELECT _id FROM songs WHERE " +
                    "_id = ? AND is_like = 1", new String[]{ id + "" });
        // True only when a row has this id and is_like = 1; an unknown id or an unliked song gives
        // false.
        boolean ret = cursor.getCount() > 0;
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return ret;
    }


    /**
     * Update last open song
     * @param id songId
     */
    public static void updateLastOpen(String id) {
        Date date = new Date();
        // Seconds since the epoch, truncated by integer division: 5,999 ms gives 5.
        int now = (int)(date.getTime() / 1000);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("last_open_at", now);
        db.update("songs", values, "_id = ?", new String[] { id });
        DatabaseManager.getInstance().closeDatabase();
    }

    // Counts every row in songs, liked or not.
    public static int getLikedCount() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int count = 0;
        try {
            // COUNT returns exactly one row; if the query throws, count stays 0 and 0 is returned.
            Cursor cursor = db.rawQuery("SELECT COUNT(_id) FROM songs", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
