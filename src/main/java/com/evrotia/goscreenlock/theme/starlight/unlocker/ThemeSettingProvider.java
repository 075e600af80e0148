package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The music and gallery apps chosen with Always, kept in the theme's preferences across restarts.
 */
public final class ThemeSettingProvider
{
	/**
	 * Cached from the first context passed in; later contexts are not used until reset.
	 */
	private static SharedPreferences preferences;

	private static SharedPreferences preferences(Context context)
	{
		if (preferences == null) {
			// A fixed file name and private mode, so values survive restarts and stay within this
			// app.
			preferences = context.getSharedPreferences("theme_settings", Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public static String getMusicPackage(Context context)
	{
		// Null when nothing has been chosen with Always.
		return preferences(context).getString("music", null);
	}

	public static void setMusicPackage(Context context, String packageName)
	{
		// commit writes synchronously, so a read right after sees the new value.
		preferences(context).edit().putString("music", packageName).commit();
	}

	public static String getGalleryPackage(Context context)
	{
		return preferences(context).getString("gallery", null);
	}

	public static void setGalleryPackage(Context context, String packageName)
	{
		preferences(context).edit().putString("gallery", packageName).commit();
	}

	/**
	 * Drops the preferences taken from the host's context; the next call takes them anew.
	 */
	public static void reset()
	{
		preferences = null;
	}
}
