/*
 * Starts Firebase Analytics and the ad manager, shows the app version, and waits
 * AppConfig.splashDelayMillis before deciding whether the data file needs copying. It then opens
 * MainActivity and finishes the splash screen.
 */
package com.beltetec.loibaihat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.beltetec.loibaihat.database.DatabaseManager;
import com.beltetec.loibaihat.screens.MainActivity;
import com.beltetec.loibaihat.util.AdManager;
import com.beltetec.loibaihat.util.AppOpener;
import com.beltetec.loibaihat.util.LyricsFileStore;

import java.io.IOException;

/**
 * Màn hình splash; nếu chưa có file dữ liệu thì sao chép nó và khởi tạo CSDL
 * trước khi mở màn hình chính.
 */
public class SplashScreen extends Activity {

    @BindView(R.id.app_version)
    TextView txtAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(this);
        AdManager.getInstance().init(getApplicationContext());
        setContentView(R.layout.splash_screen);
        // Binding must follow setContentView so app_version exists; until then txtAppVersion is
        // null and the setText below would throw.
        ButterKnife.bind(this);

        // hien thi phien ban
        String appVersion = AppOpener.getVersionName(this);
        txtAppVersion.setText("Phiên bản " + appVersion);



        // Handlerで遅延させて後の処理を行う
        Handler mHandler = new Handler();
        // The no-argument Handler uses the main thread's looper, so run, including the file copy,
        // executes on the UI thread after the delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LyricsFileStore.dataFileExists(SplashScreen.this)) {
                    try {
                        // If the copy throws, only a stack trace is printed and
                        // DatabaseManager.init is skipped, but MainActivity is still started.
                        LyricsFileStore.copyDataToStorage(SplashScreen.this);
                        DatabaseManager.init(SplashScreen.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                Intent intentMain = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intentMain);

                // メイン画面スタート後、スプラッシュはもう必要ないので終了
                finish();
            }
        }, AppConfig.splashDelayMillis);

    }
}
