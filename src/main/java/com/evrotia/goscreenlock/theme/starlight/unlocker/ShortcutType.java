package com.evrotia.goscreenlock.theme.starlight.unlocker;

/**
 * The shortcuts that UnlockLauncher.performAction turns into an unlock.
 */
public enum ShortcutType
{
	/**
	 * ShortcutsTest pins the broadcast of each value; GALLERY and MUSIC open a chooser instead.
	 */
	CONTACT, SETTINGS, HOME, PHONE, BROWSER, MESSAGING, ALARM, GALLERY, MAPS, MUSIC, WEATHER,
	CALENDAR, EMAIL, CALCULATOR, MARKET, CAMERA, BATTERY, GUI, GOLOCKER
}
