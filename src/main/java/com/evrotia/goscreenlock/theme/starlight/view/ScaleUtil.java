package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrotia.goscreenlock.theme.starlight.core.ThemeManager;

/**
 * Sizes laid out for a 720x1280 screen, scaled by ScreenMetrics.baseScaleX and baseScaleY; bitmaps
 * are loaded into the session's ThemeManager, which frees them on destroy.
 */
public final class ScaleUtil {

    public static int scaleX(int value) {
        // Truncates toward zero: with a scale of 0.5, 101 gives 50, not 51.
        return (int) (value * ScreenMetrics.baseScaleX);
    }

    public static int scaleY(int value) {
        return (int) (value * ScreenMetrics.baseScaleY);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        // Needs ThemeInitializer.init first; ThemeManager.release recycles the bitmap, so callers
        // need not.
        return ThemeManager.getInstance().keep(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public static void recycle(Bitmap bitmap) {
        // Accepts null, so a field that was never loaded can be passed.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
