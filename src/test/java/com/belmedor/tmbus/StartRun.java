/*
 * Walks the app's start the way the launcher would, then captures the main screen. start resolves
 * the launch intent and alternates follow, which runs the main looper until the current screen
 * starts another, with open, which builds that activity from the intent; each finished screen is
 * destroyed in between. The loop ends at MainActivity. It then waits for the home tab's text and
 * news rows, prints every visible text and draws the decor view into a PNG. The fixed 360×720 dp
 * xhdpi qualifiers and native graphics give the window real bounds to draw.
 */
package com.belmedor.tmbus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.tmbus.activity.AdvertisingActivity;
import com.belmedor.tmbus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program as the launcher starts it: the launcher intent opens the splash, and each screen's
 * next screen is opened as the system would, until the main screen has loaded its home tab. Run
 * by StartProgram (not a test): prints the texts on the screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartRun {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns an intent for the package's launcher activity, so the
        // walk begins there.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> screen = open(launch);
        // Each pass needs the current screen to start another within follow's 20 s, or follow
        // throws and the run stops.
        while (!(screen.get() instanceof MainActivity)) {
            Intent next = follow(screen.get());
            // The system destroys a finished screen.
            screen.pause().stop().destroy();
            screen = open(next);
        }
        Activity main = screen.get();
        // Waits up to 20 s for 公交新闻 to be on screen and for at least one news row. On timeout
        // idleUntil returns without failing, and the capture goes ahead with whatever has loaded.
        idleUntil(() -> texts(main.getWindow().getDecorView()).contains("公交新闻")
                && hasNews(main.getWindow().getDecorView()), 20000);
        View root = main.getWindow().getDecorView();
        System.out.println("---- " + main.getClass().getSimpleName() + " ----");
        for (String text : texts(root)) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out width and height. The PNG goes to a path
        // relative to the working directory, so the target directory must already exist for the
        // FileOutputStream to open.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream png = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen written to target/start-screen.png");
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("-> " + type.getSimpleName());
        // setup drives the activity through create, start and resume and makes it visible, so the
        // screen is live when it is returned.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits (the splash counts down) for the screen to start the next one; on the introduction, taps its last page's button. */
    private static Intent follow(Activity activity) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // When the screen has a tv_start, the pager is moved to its third page. Only the shown
            // tv_start views are then tapped, because other pages may hold copies that are not
            // visible.
            View start = activity.findViewById(R.id.tv_start);
            if (start != null) {
                ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
                idle();
                for (View button : visible(activity.getWindow().getDecorView(), R.id.tv_start)) {
                    System.out.println("   tap " + ((TextView) button).getText());
                    button.performClick();
                }
            }
        }
        // Reached when 20 s pass without the screen starting any activity.
        throw new AssertionError(activity.getClass().getSimpleName() + " started no screen");
    }

    private static List<View> visible(View view, int id) {
        List<View> found = new ArrayList<>();
        // isShown requires the view and all its ancestors to be visible, so copies on hidden pages
        // are skipped.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(visible(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A fully transparent view is skipped together with its whole subtree.
        if (view.getAlpha() == 0) {
            return texts;
        }
        // Only shown, non-empty TextViews are collected. Buttons and edit fields are TextViews
        // too, so their labels are included.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static boolean hasNews(View root) {
        android.widget.ListView news = (android.widget.ListView) root.findViewById(R.id.home_bus_notice);
        // Stays false until the news list exists, has an adapter and that adapter holds a row.
        return news != null && news.getAdapter() != null && news.getAdapter().getCount() > 0;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
        }
    }

    private static void idle() {
        // Each step runs the main looper's pending tasks, then sleeps 20 ms of real time so that
        // work on other threads can post its results.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
