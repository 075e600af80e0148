/*
 * init stores an intent viewing the calendar provider's time path; getCalendarIntent returns it,
 * or null before init.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.CalendarContract;

/**
 * Builds the intent that opens the calendar at the present time.
 */
final class CalendarHelper
{
	private static Intent calendarIntent;

	static void init()
	{
		// Time is read once here; the intent keeps the last init's moment.
		calendarIntent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(
				CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build(),
				System.currentTimeMillis()));
		calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	static Intent getCalendarIntent()
	{
		return calendarIntent;
	}
}
