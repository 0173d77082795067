/*
 * Walks the app's launch path under Robolectric. It starts from the package manager's launch
 * intent, builds each screen through setup, drains the main looper, prints the screen's name, and
 * follows the next started intent until a screen starts nothing. On PolicyAgreementActivity it
 * clicks roundLabel once to agree. The last screen's decor view is then laid out at 1080 by 1920
 * and drawn with native graphics into a PNG under target.
 */
package com.zennelor.videowallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.norbelia.total.R;
import com.norbelia.total.activity.PolicyAgreementActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start command (mvn -B test -Dtest=Launch): the stand-in server comes up, Robolectric
 * creates the Application from the manifest, and the launcher activity starts as the home screen
 * starts it. The user accepts the consent page once; each screen reached is printed and the last
 * one is saved as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // Prints whatever start returns, so the run log shows it.
        System.out.println("stand-in server: " + server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @Test
    public void start() throws Exception {
        System.out.println("application: " + ApplicationProvider.getApplicationContext().getClass().getName());
        Intent intent = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(ApplicationProvider.getApplicationContext().getPackageName());
        Activity screen = null;
        // The loop ends when the screen just built started no further activity, since
        // getNextStartedActivity then returns null.
        while (intent != null) {
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(next, intent).setup().get();
            // Draining the looper lets screens that start their successor from a posted task do so
            // before the next intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + next.getName());
            if (screen instanceof PolicyAgreementActivity) {
                // Without this click the consent page starts nothing and the walk would stop
                // there.
                screen.findViewById(R.id.roundLabel).performClick();   // the user agrees once
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("reached: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out at exactly 1080 by 1920 gives the view tree the same size as
        // the bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory of the test run.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
