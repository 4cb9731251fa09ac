/*
 * Walks the app from its launch intent to its first ordinary screen. start() builds the launcher
 * activity, and while the screen is a MyExcessivePage or MyGuidePage it swipes through any guide
 * pages, clicks the go button, waits for the activity that gets started and builds that one in
 * turn. After the loop it draws the last screen into a bitmap, saves it, and clicks through the
 * tabs printing what each one shows. run() moves time on between steps, and show() prints a screen
 * after each change.
 */
package cn.zendenia.traffic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendenia.traffic.activities.MyExcessivePage;
import cn.zendenia.traffic.activities.MyGuidePage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README: mvn -q test -Dtest=AppStart): the stand-in server, then the launcher
 * activity under Robolectric through the start-up flow to the main screen; prints what each screen
 * shows and writes a PNG of the main screen to target/app-start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server has to be up before the first activity is built, since setup() runs the
        // launcher's start-up code at once.
        TestEnv.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(screen);
        while (screen instanceof MyExcessivePage || screen instanceof MyGuidePage) {
            Activity from = screen;
            if (from instanceof MyGuidePage) {
                ViewPager pager = from.findViewById(R.id.viewpager);
                // Page 0 was already printed by show() above, so the swipe starts at 1; run(300)
                // lets the smooth scroll settle before the page is printed.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, true);
                    run(300);
                    show(from);
                }
                from.findViewById(R.id.btn_home_guide_go).performClick();
            }
            // Polls at most 100 times with 100 ms of app time each, about 10 s in all; peek leaves
            // the intent queued so getNextStartedActivity below can take it.
            for (int i = 0; i < 100 && shadowOf(from).peekNextStartedActivity() == null; i++) {
                run(100);
            }
            Intent next = shadowOf(from).getNextStartedActivity();
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            run(1000);
            show(screen);
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size under the configured qualifiers; drawing
        // yields real pixels because the class runs in native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the screen: " + png.getAbsolutePath());
        // tab_1 comes last so the screen ends back on that tab; after a second of loading, each
        // tab's own label and the texts of the shared fragment container are printed.
        int[] tabs = {R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_1};
        for (int tab : tabs) {
            screen.findViewById(tab).performClick();
            run(1000);
            System.out.println("   tab " + ((TextView) screen.findViewById(tab)).getText() + ": "
                    + TestEnv.texts(screen.findViewById(R.id.fragment_content)));
        }
    }

    /** Lets the app run for about this long, the clock of its main looper keeping pace with real time. */
    private static void run(long millis) throws InterruptedException {
        // The looper clock and the wall clock advance together, so delayed main-thread work and
        // work on other threads both get time; millis is covered in 50 ms steps, so run(300) makes
        // six steps and run(120) makes three.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + TestEnv.texts(screen.getWindow().getDecorView()));
        // Robolectric keeps dismissed dialogs in this list, so only those still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("   dialog: " + TestEnv.texts(dialog.getWindow().getDecorView()));
            }
        }
    }
}
