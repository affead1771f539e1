package com.beltetec.loibaihat.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Base64;

import com.beltetec.loibaihat.database.DatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class LyricsFileStore {
    /**
     * Copies the database from the assets folder to its storage path by transferring a
     * byte stream. The copy is written beside it and takes its name only when whole, so a failed
     * copy leaves the previous database as it was.
     */
    public static void copyDataToStorage(Context context) throws IOException {
        // Path of the database on storage
        copyAsset(context, DatabaseHelper.databaseName, new File(getDataFilePath(context)));
    }

    /**
     * Copies an asset to target through a part file beside it, which takes target's name only
     * when whole; a failed rename throws.
     */
    private static void copyAsset(Context context, String assetName, File target) throws IOException {
        File partFile = new File(target.getPath() + ".part");

        // Open the asset as the input stream and the part file as the output stream; both are
        // closed however the copy ends
        try (InputStream myInput = context.getAssets().open(assetName);
             OutputStream myOutput = new FileOutputStream(partFile)) {
            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }

        if (!partFile.renameTo(target)) {
            throw new IOException("Cannot replace " + target);
        }
    }

    /**
     * Copies assets/data/<fileName> into the cache dir once; later calls return the existing file
     * by name alone. copyAsset renames the copy only when whole, so a file found by name is
     * complete.
     */
    private static File getCachedFile(Context context, String fileName) throws IOException {
        File outputFile = new File(context.getCacheDir(), fileName);
        if (outputFile.exists()) { //da co roi
            return outputFile;
        }
        copyAsset(context, "data/" + fileName, outputFile);

        return outputFile;
    }

    public static void clearTempFiles(Context context, int songCount) {
        // Rounds songCount up to a multiple of 100: 250 gives 300, deleting 100.tmp, 200.tmp and
        // 300.tmp. This grouping must match the one in getLyric.
        int max = (songCount - 1) / 100 * 100 + 100;
        for (int i = 100; i <= max; i += 100) {
            deleteCacheFile(context, i + ".tmp");
        }
    }

    public static void deleteCacheFile(Context context, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the path of your application's database, as String.
     */
    public static String getDataFilePath(Context context) {
        // This default is returned if the package lookup fails; a null from getExternalFilesDir
        // also ends in the catch and keeps it.
        String data_path = DatabaseHelper.databasePath + DatabaseHelper.databaseName;
        try {
            PackageInfo p = context.getPackageManager().getPackageInfo("com.beltetec.loibaihat", 0);

            // Apps installed on external storage keep the data under the external files dir; all
            // others use the private "lbh" dir.
            boolean runsOnSdcard = (p.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE;
            if (runsOnSdcard) {
                data_path = context.getExternalFilesDir(null).getPath() + File.separator + DatabaseHelper.databaseName;
            } else {
                data_path = context.getDir("lbh", Context.MODE_PRIVATE) + File.separator + DatabaseHelper.databaseName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data_path;
    }

    /**
     * Check if the database file exists.
     *
     * @return true if it exists, false if it doesn't
     */
    public static boolean dataFileExists(Context context) {
        String databaseFull = getDataFilePath(context);
        File file = new File(databaseFull);
        return file.isFile() && file.exists();
    }

    /**
     * length is the compressed byte count starting at startPos; the inflated output can be longer
     * than length.
     */
    private static byte[] readAndInflate(Context context, String file, long startPos, int length) throws IOException, DataFormatException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(getCachedFile(context, file), "r");
        randomAccessFile.seek(startPos);
        byte[] compressed = new byte[length];
        randomAccessFile.read(compressed);
        randomAccessFile.close();

        Inflater decompresser = new Inflater();
        decompresser.setInput(compressed);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(length);
        byte[] buf = new byte[length];
        // buf only bounds each inflate step; the output accumulates across iterations.
        while (!decompresser.finished()) {
            int count = decompresser.inflate(buf);
            outputStream.write(buf, 0, count);
        }
        outputStream.close();
        byte[] output = outputStream.toByteArray();
        decompresser.end();

        return output;
    }

    public static String getLyric(Context context, String lyricIdentifier, String lyricStart, String no) {
        // First digit is the length of the size field; the rest is the offset followed by the size
        int sizeCol = Integer.parseInt(lyricStart.substring(0, 1));
        int sNo = Integer.parseInt(no);

        String beginVal = lyricStart.substring(1, lyricStart.length() - sizeCol);
        String sizeVal = lyricStart.substring(lyricStart.length() - sizeCol);
        // Songs are grouped in files of 100: no 1 to 100 read 100.tmp, no 101 reads 200.tmp.
        int file = (sNo - 1) / 100 * 100 + 100;

        long begin = Long.parseLong(beginVal);
        int size = Integer.parseInt(sizeVal);

        byte[] output;
        try {
            output = readAndInflate(context, file + ".tmp", begin, size);
            // The inflated bytes are Base64 text holding the UTF-8 lyric.
            output = Base64.decode(output, Base64.DEFAULT);
            return new String(output, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DataFormatException e) {
            e.printStackTrace();
        }

        // Only IO and inflate errors reach this fallback; a malformed lyricStart or no, or bad
        // Base64, throws to the caller.
        return "Không tìm thấy lời bài hát. Vui lòng gửi mail về địa chỉ support@mail.example để được khắc phục";
    }

    public static boolean exportLikedSongs(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory() +
                "/loibaihat.lbh");
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Builds a replay script with one UPDATE per liked song, each ending in ";\n\r". With no
        // liked songs the file is written empty and true is still returned.
        Cursor cursor = db.rawQuery("SELECT _id FROM songs WHERE is_like = 1", new String[]{});
        String sqlCommands = "";
        if (cursor.moveToFirst()) {
            do {
                sqlCommands += "UPDATE songs SET is_like = 1 WHERE _id = "
                        + cursor.getString(0) + ";" + "\n\r";
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        byte[] content = sqlCommands.getBytes();
        try {
            // Replaces loibaihat.lbh at the root of external storage; false is returned only when
            // writing fails.
            FileOutputStream fos = new FileOutputStream(folder);
            fos.write(content);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
