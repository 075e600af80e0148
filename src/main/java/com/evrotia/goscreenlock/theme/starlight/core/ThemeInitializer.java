package com.evrotia.goscreenlock.theme.starlight.core;

import android.content.Context;

/**
 * Starts the theme's session: what a RootView loads from here on is freed by its onDestroy.
 */
public final class ThemeInitializer {

    /**
     * Replaces any earlier session's manager; that manager's bitmaps are freed only by its own
     * release.
     */
    public static void init(Context context) {
        ThemeManager.instance = new ThemeManager();
    }
}
