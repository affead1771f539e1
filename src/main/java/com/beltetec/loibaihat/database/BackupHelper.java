package com.beltetec.loibaihat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Restores the favourites that LyricsFileStore.exportLikedSongs saved in loibaihat.lbh. Only the
 * song ids are taken from the file; its text is never run as SQL.
 */
public class BackupHelper {
    private static final Pattern SONG_ID = Pattern.compile("_id\\s*=\\s*(\\d+)");

    /**
     * @param replace true clears the current favourites first, so they become those of the backup
     * @return the number of songs liked, or -1 when there is no backup file
     */
    public static int restore(Context context, SQLiteDatabase db, boolean replace) throws IOException {
        File backup = new File(Environment.getExternalStorageDirectory() + "/loibaihat.lbh");
        if (!backup.isFile()) {
            return -1;
        }
        byte[] content = new byte[(int) backup.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(backup));
        try {
            in.readFully(content);
        } finally {
            in.close();
        }

        ContentValues values = new ContentValues();
        if (replace) {
            values.put("is_like", false);
            db.update("songs", values, "is_like = 1", null);
        }
        values.put("is_like", true);
        int restored = 0;
        Matcher matcher = SONG_ID.matcher(new String(content));
        while (matcher.find()) {
            restored += db.update("songs", values, "_id = ?", new String[]{ matcher.group(1) });
        }
        return restored;
    }
}
