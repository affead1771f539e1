/*
 * Installs MultiDex as soon as the base context is attached. At process start it opens the
 * database only when the lyrics data file is already on storage.
 */
package com.beltetec.loibaihat;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.beltetec.loibaihat.database.DatabaseManager;
import com.beltetec.loibaihat.util.LyricsFileStore;

public class AppMain extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Enable MultiDex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On first launch the file is missing, so SplashScreen copies it and calls
        // DatabaseManager.init itself.
        if (LyricsFileStore.dataFileExists(this)) {
            DatabaseManager.init(this);
        }
    }
}
