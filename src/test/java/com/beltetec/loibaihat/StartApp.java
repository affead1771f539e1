/*
 * Renders the started main screen into a 1080×1920 bitmap under native graphics mode, writes it as
 * a PNG and prints the count of each of the four tabs. The decor view is measured and laid out at
 * that size by hand before drawing, because nothing else gives it a size here. Without that step
 * it would draw at zero size.
 */
package com.beltetec.loibaihat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.beltetec.loibaihat.screens.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README): SplashScreen, its delay, then MainActivity, saved
 * as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {
    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < 4; i++) {
            System.out.println("Tab " + i + ": " + tabQuantity(main, i));
        }
        System.out.println("Main screen saved to " + file);
    }
}
