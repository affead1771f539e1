/*
 * SQLite open helper for the song database at the path LyricsFileStore.getDataFilePath gives, at
 * version 1; no callback creates or alters tables, so the tables queried elsewhere must already
 * exist in that file.
 */
package com.beltetec.loibaihat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltetec.loibaihat.util.LyricsFileStore;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static String databasePath = "/data/data/com.beltetec.loibaihat/files/";
    public static String databaseName = "loibaihat.db";

    public DatabaseHelper(Context context) {
        super(context, LyricsFileStore.getDataFilePath(context), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Overriding with an empty body replaces the default downgrade, which throws, so a file with a
     * higher version still opens.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
