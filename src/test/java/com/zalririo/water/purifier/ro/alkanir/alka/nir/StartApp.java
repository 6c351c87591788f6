/*
 * A single Robolectric test that opens the launcher screen at a fixed 360×640 dp xhdpi size, with
 * native graphics so drawing produces real pixels. It prints the backend URL and the visible
 * texts, draws the window's decor view into a bitmap and saves it as a PNG. It then checks that
 * the phone sign-in option is shown.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the backend stand-in, then the launcher screen in Robolectric. Prints what the
 * screen shows and writes it to target/screenshots/login1.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void launcherShows() throws Exception {
        System.out.println("backend stand-in on " + Flow.backend.url());
        Activity launcher = Robolectric.buildActivity(login1.class).setup().get();
        System.out.println("login1 shows: " + Flow.texts(launcher));
        View root = launcher.getWindow().getDecorView();
        // The decor view's size comes from the qualifiers: 360×640 dp at xhdpi's 2× density is
        // 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/login1.png");
        // Creates the screenshots folder relative to the working directory. The result is ignored
        // because the folder may already exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false if writing fails. PNG is lossless, so the quality value of
            // 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        assertTrue(Flow.texts(launcher).contains("Sign in with phone"));
    }
}
