/*
 * Starts StubApiServer on the sample data and points the app at it through a system property. It
 * then launches MainActivity2 under Robolectric with native graphics, waits for the course type
 * list to fill, and draws the window into a bitmap that is saved as a PNG. The server is stopped
 * in finally, even when a step throws.
 */
package cn.edu.pellazo.gx.chineseculture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.edu.pellazo.gx.chineseculture.activity.MainActivity2;
import cn.edu.pellazo.gx.chineseculture.network.ServerSetting;
import cn.edu.pellazo.gx.chineseculture.stubserver.StubApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the stand-in server on 127.0.0.1 with the sample data, the app
 * pointed at it, the launcher MainActivity2 started, and its screen saved to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubApiServer server = StubApiServer.start("stubs/sample-data.json");
        // Set before the activity is built, so its first requests already go to the stub server.
        System.setProperty(ServerSetting.KEY_SERVER, server.getUrl());
        try {
            MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
            RecyclerView types = activity.findViewById(R.id.rv_major);
            // Up to 200 rounds, each running 50 ms of main-looper time plus a 20 ms real sleep, so
            // that responses from other threads can post back. The loop ends early once any row is
            // laid out; if none appears it just falls through and the screenshot is taken anyway.
            for (int i = 0; i < 200 && types.getChildCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            // NATIVE graphics mode lets the decor view draw real pixels into this ARGB bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/main-screen.png");
            try (OutputStream os = new FileOutputStream(out)) {
                // compress returns false when it fails, and that fails the run.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            System.out.println("Main screen with " + types.getChildCount() + " course types saved to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
