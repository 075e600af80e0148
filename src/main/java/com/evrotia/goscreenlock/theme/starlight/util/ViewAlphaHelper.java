/*
 * Sets a view's opacity, 0 transparent through 1 opaque.
 */
package com.evrotia.goscreenlock.theme.starlight.util;

import android.view.View;

public final class ViewAlphaHelper {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
