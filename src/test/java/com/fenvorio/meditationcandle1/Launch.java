package com.fenvorio.meditationcandle1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, not a test: launches the app the way the launcher does, follows each screen it opens
 * a few steps, prints each screen's name and saves a picture of it under target/screens/.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * At most four screens are opened in all, the launch screen included, however many each one
     * starts.
     */
    private static final int STEPS = 4;

    @Test
    public void start() throws Exception {
        // The raw files are placeholders: give every media file a length so MediaPlayer.create works.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        File screens = new File("target/screens");
        screens.mkdirs();

        Deque<Intent> toOpen = new ArrayDeque<>();
        // Class names already queued, so a screen started by several others is opened and pictured
        // only once.
        Set<String> shown = new HashSet<>();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shown.add(launch.getComponent().getClassName());
        toOpen.add(launch);
        for (int step = 1; step <= STEPS && !toOpen.isEmpty(); step++) {
            Intent intent = toOpen.poll();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // Runs what the screen posted while starting, so a start it makes right away is seen
            // by the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // A screen that opened another is covered by it, as on a device.
            if (shadowOf(app).peekNextStartedActivity() != null) {
                controller.pause().stop();
            }
            // Past the splash wait, so the screen moves on by itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            System.out.println(step + ". " + screen.getSimpleName());
            // The step prefix keeps the pictures in visiting order.
            save(controller.get().getWindow().getDecorView(), new File(screens, step + "-" + screen.getSimpleName() + ".png"));

            // The host hands back the newest start first: take them in the order they were made.
            List<Intent> started = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            for (Intent each : started) {
                // An intent with no component, such as a store or web link, is only printed and
                // never opened.
                if (each.getComponent() == null) {
                    System.out.println("   opens " + each.getData());
                } else if (shown.add(each.getComponent().getClassName())) {
                    toOpen.add(each);
                }
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // A view that was never laid out has width or height 0, and createBitmap throws on 0, so
        // each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
