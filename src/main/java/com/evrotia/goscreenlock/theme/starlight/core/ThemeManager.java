package com.evrotia.goscreenlock.theme.starlight.core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the theme loads in one session, from ThemeInitializer.init to release.
 */
public final class ThemeManager {

    /**
     * Null until ThemeInitializer.init runs, so getInstance callers need init first.
     */
    static ThemeManager instance;

    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public static ThemeManager getInstance() {
        return instance;
    }

    /**
     * Returns its argument so a decode can be wrapped inline.
     */
    public Bitmap keep(Bitmap bitmap) {
        bitmaps.add(bitmap);
        return bitmap;
    }

    /**
     * Frees every bitmap loaded in this session.
     */
    public void release() {
        // Recycled bitmaps must not be drawn again; the clear empties the session so later keeps
        // start fresh.
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
