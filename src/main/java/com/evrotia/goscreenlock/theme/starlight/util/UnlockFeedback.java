package com.evrotia.goscreenlock.theme.starlight.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.evrotia.goscreenlock.theme.starlight.unlocker.UnlockLauncher;

/**
 * What the views give back to the host: the unlock broadcast (built by UnlockLauncher) and a short
 * vibration.
 */
public final class UnlockFeedback {

    // 屏幕宽度
    public static int screenWidth;
    // 屏幕高度
    public static int screenHeight;

    /**
     * Looks the package up with no flags; only a missing package returns false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlocks with an action name alone (type 1), or with nothing (type 0) when it is null.
     */
    public static void showFeedback(Context context, String action) {
        sendFeedback(context, action, null);
    }

    /**
     * Passes both through; which extras the broadcast carries is decided by UnlockLauncher.
     */
    public static void sendFeedback(Context context, String action, Intent intent) {
        UnlockLauncher.sendUnlockBroadcast(context, action, intent);
    }

    public static void playFeedback(Context context) {
        // Vibrating needs the VIBRATE permission; 50 ms gives a short tick.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }
}
