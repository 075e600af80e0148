/*
 * Static helpers around the package manager that turn failures into plain results. canResolve
 * returns false when no activity matches or when any exception is thrown, and getLaunchIntent
 * returns null when the lookup throws. UnlockLauncher uses them together to check a stored package
 * before launching it.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public final class PackageIntents
{
	public static boolean canResolve(Context paramContext, Intent paramIntent)
	{
		boolean bool = false;
		try {
			List localList = paramContext.getPackageManager().queryIntentActivities(paramIntent,
					PackageManager.MATCH_DEFAULT_ONLY);
			if (localList.size() > 0) {
				bool = true;
			}
		} catch (Exception localException) {
		}

		return bool;
	}

	public static Intent getLaunchIntent(Context paramContext, String paramString)
	{
		Intent localIntent = null;
		try {
			localIntent = paramContext.getPackageManager().getLaunchIntentForPackage(paramString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localIntent;
	}
}
