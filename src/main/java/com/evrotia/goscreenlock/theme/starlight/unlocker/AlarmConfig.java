/*
 * Collects alarm-clock activities as AppConfig candidates in lookup order; the config itself names
 * no package or class, and each candidate is marked as a launcher activity.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

/**
 * Well-known alarm-clock apps.
 */
final class AlarmConfig extends AppConfig
{
	AlarmConfig()
	{
		super(null, null, false);
		candidates.add(new AppConfig("com.android.deskclock", "com.android.deskclock.DeskClock", true));
		// Same activity class as the line above, under a different package.
		candidates.add(new AppConfig("com.google.android.deskclock", "com.android.deskclock.DeskClock", true));
		candidates.add(new AppConfig("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage", true));
		candidates.add(new AppConfig("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl", true));
		candidates.add(new AppConfig("com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock", true));
		candidates.add(new AppConfig("com.lge.clock", "com.lge.clock.AlarmClockActivity", true));
	}
}
