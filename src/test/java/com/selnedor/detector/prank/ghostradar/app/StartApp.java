/*
 * Runs the app under Robolectric and saves a picture of each screen it reaches, stepping from one
 * activity to the next. start() first builds the opening intent, from either the launcher entry or
 * the -Dscreen name. It then loops: set up the activity, advance the main looper, call write() for
 * a PNG, and take the next intent the activity started. write() draws the decor view into a
 * bitmap, so the saved image is whatever the window shows after the idle period.
 */
package com.selnedor.detector.prank.ghostradar.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, as the README's start command does (it is left out of the test run):
 * the launcher activity, or the activity named by -Dscreen=ClassName, runs its main looper for a few seconds,
 * each activity it starts is followed, and a PNG of every screen reached is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Both restricts the launcher query to this app and qualifies every class name put into an
     * intent.
     */
    private static final String PACKAGE = "com.selnedor.detector.prank.ghostradar.app";

    @Test
    public void start() throws Exception {
        // An empty value means the launcher activity is used; -Dseconds sets how long each
        // screen's looper runs, 4 by default.
        String screen = System.getProperty("screen", "");
        int seconds = Integer.getInteger("seconds", 4);
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent;
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
            // Takes whichever activity the package manager resolves for MAIN/LAUNCHER in this
            // package.
            ActivityInfo launcher = packageManager.resolveActivity(intent, 0).activityInfo;
            intent.setClassName(PACKAGE, launcher.name);
        } else {
            String name = screen;
            // Matches on the simple-name suffix, so -Dscreen=MainActivity finds the class in
            // whatever subpackage it lives. If several match, the last one wins, and if none match
            // the raw value is used, so a fully qualified name also works.
            for (ActivityInfo info : packageManager.getPackageInfo(PACKAGE, PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith("." + screen)) name = info.name;
            }
            intent = new Intent().setClassName(PACKAGE, name);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of 12 steps ends chains where activities keep starting one another, such as a
        // splash that restarts itself.
        for (int step = 1; intent != null && step <= 12; step++) {
            // asSubclass throws if the named class is not an Activity, which stops the run at that
            // step.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            // Advances virtual time so delayed posts run, such as splash timers that start the
            // next activity.
            ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
            write(activity, new File(dir, step + "-" + type.getSimpleName() + ".png"));
            // Only the first activity started during the idle is followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("screen " + step + ": " + type.getName() + (next == null ? "" : " -> " + next.getComponent()));
            // Intents with no component, such as implicit or chooser intents, end the walk.
            intent = next != null && next.getComponent() != null ? next : null;
        }
    }

    private static void write(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view can measure 0, so 320x480 keeps createBitmap from getting a
        // zero size.
        int width = root.getWidth() > 0 ? root.getWidth() : 320;
        int height = root.getHeight() > 0 ? root.getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
