/*
 * Robolectric tests that start the theme as HostExample does, fake installed apps through the
 * shadow package manager, press shortcuts and read back the broadcasts the application recorded.
 * Most checks go through shared(), the intent in the last broadcast, which must be type 3. Chooser
 * tests tap a cell by its package tag, press a chooser button, then check the overlay, the saved
 * pick and the launched package.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

import static com.evrotia.goscreenlock.theme.starlight.HostExample.find;
import static com.evrotia.goscreenlock.theme.starlight.HostExample.run;
import static com.evrotia.goscreenlock.theme.starlight.HostExample.settings;
import static com.evrotia.goscreenlock.theme.starlight.HostExample.startTheme;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.starlight.view.RootView;
import com.evrotia.goscreenlock.theme.starlight.view.ShortcutBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortcutsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());
    private RootView root;
    private ShortcutBar bar;

    @Before
    public void start() {
        // No missed calls or unread SMS; the bar is the first ShortcutBar found depth-first.
        root = startTheme(settings(0, 0));
        bar = find(root, ShortcutBar.class).get(0);
    }

    @After
    public void destroy() {
        // Guards against a second onDestroy after a test has destroyed and cleared the root.
        if (root != null) {
            root.onDestroy();
        }
    }

    /** Installs a launchable app whose activity answers the given filter, if any. */
    private void install(String pkg, IntentFilter filter) {
        install(pkg, pkg, filter);
    }

    private void install(String pkg, String label, IntentFilter filter) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        packages.installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        // The label sets where the app sorts in a chooser, which orders cells by label.
        packages.addActivityIfNotPresent(activity).nonLocalizedLabel = label;
        // MAIN with LAUNCHER makes the app launchable, so it has a launch intent.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(activity, launcher);
        if (filter != null) {
            // Implicit intents only resolve to filters with CATEGORY_DEFAULT; the caller's filter
            // is changed in place.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(activity, filter);
        }
    }

    private IntentFilter picksImages() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addDataType("image/*");
        return filter;
    }

    private List<Intent> sent() {
        return shadowOf(app).getBroadcastIntents();
    }

    /** The intent that the last unlock broadcast carries. */
    private Intent shared() {
        Intent last = sent().get(sent().size() - 1);
        // Fails unless the last broadcast is type 3, the kind that carries an intent; an empty
        // list throws.
        assertEquals(3, last.getIntExtra("type", -1));
        // The intent sits in a bundle extra, under the same key inside it.
        return last.getBundleExtra("shareIntent").getParcelable("shareIntent");
    }

    private void click(int shortcut) {
        // The index is the shortcut's position in the bar; running the looper lets posted work
        // finish.
        bar.getChildAt(shortcut).performClick();
        run(root, 0);
    }

    /** Turns the chooser to the page, taps the app's cell and presses Always (0) or Once (2). */
    private void choose(UnlockPanel overlay, int page, String pkg, int button) {
        ((ViewPager) overlay.chooserView.getChildAt(1)).setCurrentItem(page, false);
        // AppGridView tags each cell with its package, so this finds the cell and the click
        // selects it.
        overlay.findViewWithTag(pkg).performClick();
        ((ViewGroup) overlay.chooserView.getChildAt(4)).getChildAt(button).performClick();
    }

    @Test
    public void calendarSettingsAndAlarmShortcutsUnlockWithTheirIntents() {
        click(0);
        assertTrue(shared().getData().toString().startsWith("content://com.android.calendar/time/"));
        click(1);
        assertEquals("android.settings.SETTINGS", shared().getAction());
        install("com.example.notes", null);
        // Neither of the first two AlarmConfig candidates is installed, so the shared component is
        // the third candidate's class.
        install("com.sec.android.app.clockpackage", null);
        click(2);
        assertEquals("com.sec.android.app.clockpackage.ClockPackage", shared().getComponent().getClassName());
        assertTrue(shared().hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void photoChooserPagesSixAppsAndAlwaysSavesAndLaunchesThePick() throws Exception {
        // Labels run opposite to package numbers: gallery1 is Gallery 7 and gallery7 is Gallery 1,
        // so label order starts with gallery7.
        for (int i = 1; i <= 7; i++) {
            install("com.example.gallery" + i, "Gallery " + (8 - i), picksImages());
        }
        click(3);
        UnlockPanel overlay = UnlockLauncher.getSecondaryOverlay();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertSame(root, overlay.getParent());
        // Seven apps at six a page make two pages, and chooser child 2 holds two children.
        assertEquals(2, ((ViewGroup) overlay.chooserView.getChildAt(2)).getChildCount());
        assertEquals(2, find(overlay, AppGridView.class).size());
        ViewGroup firstPage = (ViewGroup) overlay.findViewWithTag("com.example.gallery7").getParent().getParent();
        // Row 0, cell 1 is second in label order: Gallery 2, which is gallery6.
        assertEquals("com.example.gallery6", ((ViewGroup) firstPage.getChildAt(0)).getChildAt(1).getTag());
        // Two rows of three hold the first six apps; gallery1, labelled Gallery 7, is on page 2.
        assertEquals(2, firstPage.getChildCount());
        assertNull(firstPage.findViewWithTag("com.example.gallery1"));

        // Page 1 is the second page; button 0 is Always.
        choose(overlay, 1, "com.example.gallery1", 0);
        assertEquals(View.GONE, overlay.getVisibility());
        // Always both saves the pick and unlocks with its launch intent.
        assertEquals("com.example.gallery1", ThemeSettingProvider.getGalleryPackage(app));
        assertEquals("com.example.gallery1", shared().getComponent().getPackageName());

        // With a pick saved, the next press sends exactly one broadcast and the chooser stays
        // hidden.
        int count = sent().size();
        click(3);
        assertEquals(count + 1, sent().size());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void musicChooserOnceLaunchesWithoutSaving() throws Exception {
        IntentFilter plays = new IntentFilter(Intent.ACTION_VIEW);
        plays.addDataScheme("file");
        plays.addDataType("audio/*");
        install("com.example.player", plays);
        click(4);
        // The music chooser is the primary overlay; the photo one is the secondary.
        UnlockPanel overlay = UnlockLauncher.getPrimaryOverlay();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Button 2 is Once: it launches the pick but saves nothing.
        choose(overlay, 0, "com.example.player", 2);
        assertEquals("com.example.player", shared().getComponent().getPackageName());
        assertNull(ThemeSettingProvider.getMusicPackage(app));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void savedAppThatNoLongerLaunchesBringsTheChooserBackAndPauseAndDestroyClearIt() {
        // The saved package is never installed, so it can't be launched.
        ThemeSettingProvider.setGalleryPackage(app, "com.example.removed");
        click(3);
        UnlockPanel overlay = UnlockLauncher.getSecondaryOverlay();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(sent().isEmpty());
        // No app picks images, so the chooser has no page: Always only closes it.
        ((ViewGroup) overlay.chooserView.getChildAt(4)).getChildAt(0).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(sent().isEmpty());
        click(3);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Pausing hides the overlay; destroying detaches it and clears the secondary overlay.
        root.onPause();
        assertEquals(View.GONE, overlay.getVisibility());
        root.onDestroy();
        assertNull(overlay.getParent());
        assertNull(UnlockLauncher.getSecondaryOverlay());
        root = null;
    }

    @Test
    public void performActionSendsTheBroadcastOfEveryShortcut() {
        StringBuilder got = new StringBuilder();
        for (ShortcutType type : ShortcutType.values()) {
            if (type == ShortcutType.GALLERY || type == ShortcutType.MUSIC) {
                continue;
            }
            UnlockLauncher.performAction(app, type);
            // Reads the newest broadcast, so each call must send one; one that sends nothing would
            // repeat the last entry.
            Intent last = sent().get(sent().size() - 1);
            // GOLOCKER's broadcast uses the lock action and prints as lock; the rest print
            // type:action.
            got.append(type).append('=').append(last.getAction().equals("com.evrotia.intent.action.LAUNCHER_LOCK")
                    ? "lock" : last.getIntExtra("type", -1) + ":" + last.getStringExtra("action")).append(' ');
        }
        // Type 1 carries an action name, type 3 an intent and type 0 neither; with no apps
        // installed ALARM, MAPS and CALCULATOR come out as 0.
        assertEquals("CONTACT=3:null SETTINGS=3:null HOME=1:home PHONE=1:phone BROWSER=1:browser "
                + "MESSAGING=1:sms ALARM=0:null MAPS=0:null WEATHER=3:null CALENDAR=3:null EMAIL=3:null "
                + "CALCULATOR=0:null MARKET=3:null CAMERA=1:camera BATTERY=3:null GUI=1:themepreview GOLOCKER=lock",
                got.toString().trim());
    }

    @Test
    public void weatherFallsBackToTheDownloadActionUntilAWeatherAppIsInstalled() {
        UnlockLauncher.performAction(app, ShortcutType.WEATHER);
        // With no weather app, the shared intent has the theme's download action; once the package
        // is installed its launch intent is shared instead.
        assertEquals("com.evrotia.goscreenlock.theme.starlight.downloadGOWeater", shared().getAction());
        install("com.accuweather.android", null);
        UnlockLauncher.performAction(app, ShortcutType.WEATHER);
        assertEquals("com.accuweather.android", shared().getComponent().getPackageName());
    }
}
