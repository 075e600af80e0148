/*
 * Single callback that hands a Bundle to its implementer; the panels here filter it by its "type"
 * string.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.os.Bundle;

public interface BundleReceiver {

    public void onReceive(Bundle bundle);
}
