/*
 * Calls the clock's updateTime on each broadcast it gets, whatever the action; which broadcasts
 * arrive is set by the filter it is registered with.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the clock on the time-tick and date-change broadcasts.
 */
final class TimeChangeReceiver extends BroadcastReceiver {
    private final ClockView clock;

    TimeChangeReceiver(ClockView clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clock.updateTime();
    }
}
