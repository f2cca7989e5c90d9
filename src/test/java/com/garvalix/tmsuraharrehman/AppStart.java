/*
 * texts walks the view tree depth first, collecting visible TextViews that have text and skipping
 * hidden subtrees; show saves the decor view as a PNG named after the activity class. The Config
 * pins a 360x640 dp portrait hdpi screen and native graphics, so each screenshot has a fixed size
 * and real pixels.
 */
package com.garvalix.tmsuraharrehman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in its host, as the README says: the launcher screen, then, after its done button, MainScreen.
 * For each it prints the texts shown and writes a screenshot to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class AppStart extends Host {

    private static void texts(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void show(Activity screen) throws IOException {
        View window = screen.getWindow().getDecorView();
        StringBuilder out = new StringBuilder(screen.getClass().getSimpleName() + " shows:\n");
        texts(window, out);
        File png = new File("target/screenshots", screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        // The bitmap takes the laid-out window size; a full-screen window at 360x640 dp and hdpi
        // scale 1.5 gives 540x960 pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream file = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println(out + "  (screenshot: " + png.getPath() + ")");
    }

    @Test
    public void start() throws IOException {
        OnBoardingActivity launcher = start(OnBoardingActivity.class);
        show(launcher);
        ((androidx.viewpager.widget.ViewPager) launcher.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        click(launcher.findViewById(R.id.btn_selesai));
        // MainScreen is started with the intent the done button launched, not with a blank one.
        show(start(MainScreen.class, nextStarted(launcher)));
    }
}
