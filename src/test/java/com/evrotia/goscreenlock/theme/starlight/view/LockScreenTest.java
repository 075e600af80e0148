/*
 * Robolectric tests that start the lock screen through the HostExample helpers and drive it with
 * drags, simulated time, lifecycle calls and monitor bundles, then check view state and the
 * broadcasts it sends. Each test builds a fresh RootView through start, which keeps it in a field
 * so the After hook can destroy it. Broadcast checks read the application's recorded broadcast
 * list: the latest intent must carry the unlock action, and its "action" extra names the unlock
 * target.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import static com.evrotia.goscreenlock.theme.starlight.HostExample.drag;
import static com.evrotia.goscreenlock.theme.starlight.HostExample.find;
import static com.evrotia.goscreenlock.theme.starlight.HostExample.monitor;
import static com.evrotia.goscreenlock.theme.starlight.HostExample.run;
import static com.evrotia.goscreenlock.theme.starlight.HostExample.settings;
import static com.evrotia.goscreenlock.theme.starlight.HostExample.startTheme;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The qualifiers fix a 360x640dp xhdpi screen, so the pixel distances and margins asserted below
 * depend on that density; one test overrides it with hdpi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {
    /**
     * Serves as broadcast sender and receiver host, and its shadow records sent broadcasts and
     * registered receivers.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and read by one and destroy; a test that tears the screen down itself sets it
     * back to null.
     */
    private RootView root;

    private RootView start(Bundle settings) {
        root = startTheme(settings);
        return root;
    }

    /**
     * Releases the screen after each test so receivers and animations do not carry into the next
     * one.
     */
    @After
    public void destroy() {
        if (root != null) {
            root.onDestroy();
        }
    }

    /**
     * All broadcasts sent through the application since the test began, in send order.
     */
    private List<Intent> sent() {
        return shadowOf(app).getBroadcastIntents();
    }

    /**
     * Fails with an index error if nothing was sent; the plain star unlock carries no "action"
     * extra and so returns null.
     */
    private String lastAction() {
        Intent last = sent().get(sent().size() - 1);
        assertEquals("com.evrotia.goscreenlock.unlock", last.getAction());
        return last.getStringExtra("action");
    }

    /**
     * Takes the first match under root and throws if there is none.
     */
    private <T> T one(Class<T> type) {
        return find(root, type).get(0);
    }

    @Test
    public void startBuildsTheWholeScreenAndResumeStartsItsAnimations() {
        start(settings(0, 0));
        SlidePanel panel = one(SlidePanel.class);
        assertNotNull(panel.getBackground());
        // Each listed part must occur exactly once; the class name becomes the failure message.
        for (Class<?> part : new Class<?>[] {ShortcutBar.class, DrawerHandleView.class, LockPanel.class,
                ClockView.class, PhoneCallPanel.class, CameraSwipeView.class, SmsPanel.class, StarSlider.class,
                PanelBackground.class, LoadingTipView.class}) {
            assertEquals(part.getSimpleName(), 1, find(root, part).size());
        }
        StarSlider slider = one(StarSlider.class);
        // Pausing then resuming checks that resume restarts the animations on its own.
        root.onPause();
        root.onResume();
        assertSame(slider.blinkAnimation, slider.starView.getAnimation());
        assertNotNull(slider.lightImage.getAnimation());
        assertNotNull(panel.handle.getAnimation());
        // After 4000 ms of simulated time the light sweep has ended and hidden its image.
        run(root, 4000);
        assertEquals(View.INVISIBLE, slider.lightImage.getVisibility());
    }

    @Test
    public void clockShowsTimeDateInHostFormatAndWeekdayAndFollowsTimeTicks() {
        Bundle settings = settings(0, 0);
        settings.putString("dateformat", "dd/MM/yyyy");
        start(settings);
        List<TextView> labels = find(one(ClockView.class), TextView.class);
        Date now = new Date();
        assertEquals(new SimpleDateFormat("HH:mm").format(now), labels.get(0).getText().toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now), labels.get(1).getText().toString());
        assertEquals(new SimpleDateFormat("EE").format(now), labels.get(2).getText().toString());

        // Clearing the label first proves the tick receiver rewrote it, since the text would
        // otherwise already match.
        labels.get(1).setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // A zero-length run flushes pending main-looper work so the broadcast is delivered.
        run(root, 0);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now), labels.get(1).getText().toString());
    }

    @Test
    public void dateFormatFallsBackWhenTheHostGivesNone() {
        Bundle settings = settings(0, 0);
        settings.remove("dateformat");
        start(settings);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()),
                find(one(ClockView.class), TextView.class).get(1).getText().toString());
    }

    @Test
    public void starDraggedPastArmingUnlocksAndVibrates() {
        start(settings(0, 0));
        // A 200-pixel upward drag goes well past the arming point.
        drag(root, one(StarImageView.class), -200);
        assertNull(lastAction());
        // Type 0 marks a star unlock, and the theme extra carries this package's name.
        assertEquals(0, sent().get(0).getIntExtra("type", -1));
        assertEquals(app.getPackageName(), sent().get(0).getStringExtra("theme"));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void starArmsAtItsThresholdAndSpringsBackBelowIt() {
        Bundle settings = settings(0, 0);
        // With quake off, the arming drag at the end must not vibrate.
        settings.putBoolean("isquake", false);
        start(settings);
        StarSlider slider = one(StarSlider.class);
        // A 110-pixel pull stays short: nothing is sent, the margin is back at 360, and progress
        // is still above zero until 1000 ms of simulated time brings it, the arrow alpha and the
        // offset to zero and restores the blink.
        drag(root, slider.starView, -110);
        assertTrue(sent().isEmpty());
        assertEquals(360, slider.starParams.topMargin);
        assertTrue(slider.progress > 0);
        run(root, 1000);
        assertEquals(0f, slider.progress, 0f);
        assertEquals(0f, slider.arrowLayer.getAlpha(), 0f);
        assertEquals(0, slider.verticalOffset);
        assertSame(slider.blinkAnimation, slider.starView.getAnimation());

        // 115 pixels arms and sends one broadcast, so the threshold lies between 110 and 115
        // pixels at xhdpi.
        drag(root, slider.starView, -115);
        assertEquals(1, sent().size());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void cameraDraggedDownPastItsScaledArmingPointUnlocksWithCamera() {
        start(settings(0, 0));
        CameraSwipeView camera = one(CameraSwipeView.class);
        drag(root, camera.cameraImage, 67);
        assertTrue(sent().isEmpty());
        drag(root, camera.cameraImage, 68);
        assertEquals("camera", lastAction());
        assertEquals(1, sent().get(0).getIntExtra("type", -1));
    }

    @Test
    public void missedCallsShakeThenShowTheBadgeAndThePhoneIconUnlocks() {
        // A nonzero first settings value gives the phone panel pending calls, so its badge is
        // visible once the 2000 ms shake has run.
        start(settings(2, 0));
        PhoneCallPanel phone = one(PhoneCallPanel.class);
        run(root, 2000);
        assertEquals(View.VISIBLE, phone.badgeFrame.getVisibility());
        // A "call" update replaces the badge text with the new count.
        root.onMonitor(monitor("call", 5));
        assertEquals("5", ((TextView) phone.badgeFrame.getChildAt(0)).getText().toString());
        // 60 pixels is short of the icon's unlock distance; 120 passes it.
        drag(root, phone.phoneIcon, 60);
        assertTrue(sent().isEmpty());
        drag(root, phone.phoneIcon, 120);
        assertEquals("phone", lastAction());
    }

    @Test
    public void unreadSmsShakeThenShowTheBadgeAndTheSmsIconUnlocks() {
        start(settings(0, 0));
        SmsPanel sms = one(SmsPanel.class);
        run(root, 2000);
        // With no unread count the badge stays hidden even after the shake time.
        assertEquals(View.INVISIBLE, sms.badgeFrame.getVisibility());
        root.onMonitor(monitor("sms", 3));
        run(root, 2000);
        assertEquals(View.VISIBLE, sms.badgeFrame.getVisibility());
        assertEquals("3", ((TextView) sms.badgeFrame.getChildAt(0)).getText().toString());
        drag(root, sms.smsIcon, 120);
        assertEquals("sms", lastAction());
    }

    @Test
    public void monitorTypesReachOnlyTheirOwnValuesAndPanels() {
        start(settings(0, 0));
        // Battery values land in static ScreenMetrics fields, and the sms count must leave the
        // phone badge hidden at "0".
        root.onMonitor(monitor("batterystate", 2));
        root.onMonitor(monitor("batterylevel", 40));
        root.onMonitor(monitor("sms", 4));
        run(root, 2000);
        assertEquals(2, ScreenMetrics.batteryState);
        assertEquals(40, ScreenMetrics.batteryLevel);
        PhoneCallPanel phone = one(PhoneCallPanel.class);
        assertEquals(View.INVISIBLE, phone.badgeFrame.getVisibility());
        assertEquals("0", ((TextView) phone.badgeFrame.getChildAt(0)).getText().toString());
    }

    @Test
    public void handleOpensAndClosesTheDrawerWithItsShortcuts() {
        start(settings(0, 0));
        SlidePanel panel = one(SlidePanel.class);
        ShortcutBar bar = one(ShortcutBar.class);
        // A zero-distance drag acts as a tap; 1500 ms lets the opening finish with the drawer at
        // margin 0 and the fifth shortcut shown.
        drag(root, panel.handle, 0);
        run(root, 1500);
        assertEquals(0, panel.drawerParams.leftMargin);
        assertEquals(View.VISIBLE, bar.getChildAt(4).getVisibility());

        // A second tap closes the drawer back to minus the handle width and hides the shortcuts.
        drag(root, panel.handle, 0);
        run(root, 1000);
        assertEquals(-SlidePanel.handleWidth, panel.drawerParams.leftMargin);
        assertEquals(View.INVISIBLE, bar.getChildAt(0).getVisibility());

        // After reopening, a tap on the clock must also close the drawer.
        drag(root, panel.handle, 0);
        run(root, 1500);
        drag(root, one(ClockView.class), 0);
        run(root, 1000);
        assertEquals(-SlidePanel.handleWidth, panel.drawerParams.leftMargin);
        assertEquals(View.INVISIBLE, bar.getChildAt(0).getVisibility());
    }

    @Test
    public void previewTipShowsPullsToUnlockAndHides() {
        start(settings(0, 0));
        LoadingTipView tip = one(LoadingTipView.class);
        assertEquals(View.INVISIBLE, tip.getVisibility());
        // A themepreview value of 1 shows the tip and 0 hides it.
        root.onMonitor(monitor("themepreview", 1));
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Pause drops the tip's animation and resume restarts it.
        root.onPause();
        assertNull(tip.getAnimation());
        root.onResume();
        assertNotNull(tip.getAnimation());
        // 40 pixels is short; 50 unlocks with the themepreview action.
        drag(root, tip, 40);
        assertTrue(sent().isEmpty());
        drag(root, tip, 50);
        assertEquals("themepreview", lastAction());
        // A tap with no movement sends nothing more, so the count stays 1.
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1, sent().size());
        root.onMonitor(monitor("themepreview", 0));
        assertEquals(View.INVISIBLE, tip.getVisibility());
    }

    @Test
    public void pauseResetsTheStarAndClosesTheDrawer() {
        start(settings(0, 0));
        StarSlider slider = one(StarSlider.class);
        SlidePanel panel = one(SlidePanel.class);
        drag(root, panel.handle, 0);
        run(root, 1500);
        StarImageView star = one(StarImageView.class);
        // Raw y moving from 500 to 300 arms the star without releasing it.
        star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 300, 0));
        assertTrue(slider.armed);
        // Pause disarms the star, resets its margin and closes the drawer at once, with no
        // simulated time needed.
        root.onPause();
        assertFalse(slider.armed);
        assertEquals(360, slider.starParams.topMargin);
        assertEquals(-SlidePanel.handleWidth, panel.drawerParams.leftMargin);
    }

    @Test
    public void destroyFreesBitmapsAndUnregistersTheClock() {
        start(settings(0, 0));
        // The bitmap is taken before destroy so its recycled state can be checked afterwards.
        Bitmap background = ((BitmapDrawable) one(SlidePanel.class).getBackground()).getBitmap();
        root.onDestroy();
        assertTrue(background.isRecycled());
        // An empty receiver list shows the clock's time-tick receiver was removed.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        // Clearing the field keeps the After hook from destroying the screen a second time.
        root = null;
    }
}
