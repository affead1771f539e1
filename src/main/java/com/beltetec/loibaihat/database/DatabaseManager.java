/*
 * Process-wide holder of one shared SQLiteDatabase handle, counted across callers. init must run
 * before getInstance, which otherwise throws; later init calls keep the first instance. Each
 * openDatabase must be paired with a closeDatabase: the first open fetches the writable database,
 * and only the close that brings the count back to zero closes it.
 */
package com.beltetec.loibaihat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private SQLiteDatabase database;
    private DatabaseHelper helper;

    private static DatabaseManager instance;

    private AtomicInteger openCount = new AtomicInteger();

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("Instance still not initial yet!");
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    public synchronized void closeDatabase() {
        // A close with no matching open is ignored, which keeps the count from going negative.
        if (openCount.get() == 0) return;
        // Example: two opens give a count of 2; the first close drops it to 1 and leaves the
        // handle open, and the second reaches 0 and closes it.
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Counted only once the handle is open, so a failed open leaves the count as it was.
        if (openCount.get() == 0) {
            database = helper.getWritableDatabase();
        }
        openCount.incrementAndGet();
        return database;
    }
}
