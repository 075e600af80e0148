package com.evrotia.goscreenlock.theme.starlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.starlight.view.ClockView;
import com.evrotia.goscreenlock.theme.starlight.view.PhoneCallPanel;
import com.evrotia.goscreenlock.theme.starlight.view.RootView;
import com.evrotia.goscreenlock.theme.starlight.view.SmsPanel;
import com.evrotia.goscreenlock.theme.starlight.view.StarSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host lock-screen app, which can't be had here: it puts the theme's RootView in
 * an Activity, starts it with the host's settings (missed calls and unread SMS from -Dcall and
 * -Dsms), hands it the counts (and -Dpreview) as monitor bundles, prints what the screen shows and
 * every broadcast the theme sends, and saves a picture of the screen as target/lockscreen.png.
 * Then a finger drags the star up, and the host stops the theme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    /**
     * Keys the host passes to onStart: calls and sms seed the badge counts, and the rest are fixed
     * values with sounds off.
     */
    public static Bundle settings(int calls, int sms) {
        Bundle settings = new Bundle();
        settings.putBoolean("isdisplaydate", true);
        settings.putString("dateformat", "Default");
        settings.putBoolean("islocksound", false);
        settings.putBoolean("isunlocksound", false);
        settings.putBoolean("isquake", true);
        settings.putInt("istime24", 1);
        settings.putInt("call", calls);
        settings.putInt("sms", sms);
        settings.putInt("lockbg", 0);
        settings.putBoolean("isfullscreen", true);
        settings.putInt("batterystate", 0);
        settings.putInt("batterylevel", 100);
        return settings;
    }

    /**
     * A monitor event: a type such as call, sms or themepreview, and its integer parameter.
     */
    public static Bundle monitor(String type, int param) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("param", param);
        return bundle;
    }

    /** As the host does: the theme's view full screen in an Activity, started and resumed. */
    public static RootView startTheme(Bundle settings) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // Set before setup, because an Activity's theme has to be in place before its views are
        // created.
        controller.get().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Activity activity = controller.setup().get();
        RootView root = new RootView(activity);
        activity.setContentView(root);
        // onStart comes before onResume, in the host's order; run with 0 then drains posted
        // messages without advancing time.
        root.onStart(settings);
        root.onResume();
        run(root, 0);
        return root;
    }

    /** Lets the theme's animations and messages run for the given time. */
    public static void run(View root, long millis) {
        // Advances the paused main looper's clock and runs everything that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger put on the view's centre, moved dy pixels down (up when negative) and lifted. */
    public static void drag(View root, View view, int dy) {
        // Window coordinates match root's only while root fills the window from its top-left
        // corner, as startTheme sets it up.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // All events use time 0; the four moves each go a quarter of the way, so dy -200 passes
        // -50, -100, -150 and -200.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + dy * step / 4f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Depth-first with the parent before its children, so list indices follow the tree's child
     * order.
     */
    public static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void runTheme() throws Exception {
        // Prints both the unlock broadcast and the lock broadcast the theme can send.
        IntentFilter filter = new IntentFilter("com.evrotia.goscreenlock.unlock");
        filter.addAction("com.evrotia.intent.action.LAUNCHER_LOCK");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("broadcast: " + intent.getAction() + " type=" + intent.getIntExtra("type", -1)
                        + " action=" + intent.getStringExtra("action") + " extras=" + intent.getExtras());
            }
        }, filter, Context.RECEIVER_EXPORTED);

        // Read from system properties, 0 when unset.
        int calls = Integer.getInteger("call", 0);
        int sms = Integer.getInteger("sms", 0);
        RootView root = startTheme(settings(calls, sms));
        // The counts are sent again as monitor events after the start.
        root.onMonitor(monitor("call", calls));
        root.onMonitor(monitor("sms", sms));
        root.onMonitor(monitor("themepreview", Integer.getInteger("preview", 0)));

        // As a screen would, a frame every 50 ms for three seconds; the renderer that stamps each
        // frame's time on the views is not here, so the example does.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Private View fields: getDrawingTime returns mAttachInfo.mDrawingTime, and the animations
        // read each frame's time from it.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Field drawingTime = attachInfo.getType().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        // 60 frames of 50 ms make 3 seconds; the picture keeps only the last frame.
        for (int frame = 0; frame < 60; frame++) {
            run(root, 50);
            drawingTime.setLong(attachInfo.get(root), SystemClock.uptimeMillis());
            root.draw(new Canvas(picture));
        }
        // Relative to the working directory; if target does not exist, the stream throws.
        File file = new File("target/lockscreen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The clock's TextViews in tree order: time, date, weekday.
        List<TextView> clock = find(find(root, ClockView.class).get(0), TextView.class);
        System.out.println("clock: " + clock.get(0).getText() + ", date: " + clock.get(1).getText()
                + ", weekday: " + clock.get(2).getText());
        badge("missed calls", find(root, PhoneCallPanel.class).get(0));
        badge("unread sms", find(root, SmsPanel.class).get(0));
        System.out.println("picture: " + file.getAbsolutePath());

        StarSlider slider = find(root, StarSlider.class).get(0);
        // The slider's last child is dragged 200 pixels up.
        drag(root, slider.getChildAt(slider.getChildCount() - 1), -200);
        run(root, 0);
        // Host teardown order is pause, stop, destroy; destroy frees the session's bitmaps.
        root.onPause();
        root.onStop();
        root.onDestroy();
    }

    private static void badge(String name, ViewGroup panel) {
        // Child 2 of the panel is the badge, and its first child holds the count.
        View badge = panel.getChildAt(2);
        System.out.println(name + ": " + (badge.getVisibility() == View.VISIBLE
                ? ((TextView) ((ViewGroup) badge).getChildAt(0)).getText() : "no badge"));
    }
}
