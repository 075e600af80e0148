/*
 * Sends a debug-level message to the Android log under the tag.
 */
package com.evrotia.goscreenlock.theme.starlight.util;

import android.util.Log;

public final class LogHelper {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
