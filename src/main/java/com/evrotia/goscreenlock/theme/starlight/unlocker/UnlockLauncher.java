/*
 * Turns a shortcut type into a broadcast with the unlock action, carrying either a named action or
 * an Intent to start. Music and gallery read a package stored through ThemeSettingProvider; when
 * it is empty or can't be resolved, an UnlockPanel in mode 0 or mode 1 is added to the static
 * container so the user can pick an app, and AppChooserView stores that pick. Other types look up
 * an installed app from fixed lists, or build a category or component intent. The container must
 * be set before any panel can appear, and removeOverlays detaches both panels and clears it.
 */
package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.starlight.util.LogHelper;
import com.evrotia.goscreenlock.theme.starlight.util.UnlockFeedback;

import java.util.List;

public final class UnlockLauncher
{
	/**
	 * Parent view for the chooser panels; while it is null, the show methods do nothing.
	 */
	public static ViewGroup container;
	private static UnlockPanel primaryOverlay;
	private static UnlockPanel secondaryOverlay;

	/**
	 * A null intent, as when no listed app is found or when EMAIL and MARKET run below API 15, is
	 * still passed on and becomes type 0 in sendUnlockBroadcast.
	 */
	public static void performAction(Context paramContext, ShortcutType paramType)
	{
		Intent shareIntent = null;

		switch (paramType){
		case CONTACT:
			shareIntent = new Intent(Intent.ACTION_VIEW);
			shareIntent.setData(ContactsContract.Contacts.CONTENT_URI);
			sendUnlockBroadcast(paramContext, null, shareIntent);
			break;
		case SETTINGS:
			shareIntent = new Intent(Settings.ACTION_SETTINGS);
			sendUnlockBroadcast(paramContext, null, shareIntent);
			break;
		case HOME:
			sendUnlockBroadcast(paramContext, "home", null);
			break;
		case PHONE:
			sendUnlockBroadcast(paramContext, "phone", null);
			break;
		case BROWSER:
			sendUnlockBroadcast(paramContext, "browser", null);
			break;
		case MESSAGING:
			sendUnlockBroadcast(paramContext, "sms", null);
			break;
		case ALARM: {
			AlarmConfig aConfig = new AlarmConfig();
			Intent intent = findLaunchIntent(paramContext, aConfig);
			sendUnlockBroadcast(paramContext, null, intent);
		}
			break;
		case GALLERY: {
			// The stored package is launched only if its launch intent resolves; otherwise the
			// image chooser opens so that a new package can be stored with Always.
			String p = ThemeSettingProvider.getGalleryPackage(paramContext);
			LogHelper.log("jdoe", "ThemeSettingProvider  getGallery pkgName" + p);
			if (p != null && !p.equals("")) {
				LogHelper.log("jdoe", "ThemeSettingProvider Gallery get success");
				Intent intent = PackageIntents.getLaunchIntent(paramContext, p);
				if (PackageIntents.canResolve(paramContext, intent)) {
					sendUnlockBroadcast(paramContext, null, intent);
				} else {
					showSecondaryOverlay(paramContext);
				}
			} else {
				showSecondaryOverlay(paramContext);
			}
		}
			break;
		case MAPS: {
			Intent intent = findMapIntent(paramContext);
			sendUnlockBroadcast(paramContext, null, intent);
		}
			break;
		case MUSIC: {
			// Same flow as GALLERY, but it uses the stored music package and the audio chooser
			// panel.
			String p = ThemeSettingProvider.getMusicPackage(paramContext);
			if (p != null && !p.equals("")) {
				Intent intent = PackageIntents.getLaunchIntent(paramContext, p);
				if (PackageIntents.canResolve(paramContext, intent)) {
					sendUnlockBroadcast(paramContext, null, intent);
				} else {
					showPrimaryOverlay(paramContext);
				}
			} else {
				showPrimaryOverlay(paramContext);
			}
		}
			break;
		case WEATHER: {
			Intent intent = findWeatherIntent(paramContext);
			sendUnlockBroadcast(paramContext, null, intent);
		}
			break;
		case CALENDAR:
			CalendarHelper.init();
			Intent intent = CalendarHelper.getCalendarIntent();
			sendUnlockBroadcast(paramContext, null, intent);
			break;
		case EMAIL:
			// The variable declared in the CALENDAR case is still in scope here but is not
			// definitely assigned on this path, so it has to be set before use.
			intent = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				intent = categoryIntent("android.intent.category.APP_EMAIL");
			}
			sendUnlockBroadcast(paramContext, null, intent);
			break;
		case CALCULATOR:
			Intent calculatorIntent = findLaunchIntent(paramContext, new CalculatorConfig());
			sendUnlockBroadcast(paramContext, null, calculatorIntent);
			break;
		case MARKET: {
			Intent marketIntent = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				marketIntent = categoryIntent("android.intent.category.APP_MARKET");
			}
			sendUnlockBroadcast(paramContext, null, marketIntent);
		}
			break;
		case CAMERA:
			sendUnlockBroadcast(paramContext, "camera", null);
			break;
		case BATTERY:{
			Intent batteryIntent = new Intent("android.intent.action.MAIN");
			// Names an explicit activity in the system settings package instead of resolving it by
			// category.
			batteryIntent.setClassName("com.android.settings",
					"com.android.settings.fuelgauge.PowerUsageSummary");
			batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendUnlockBroadcast(paramContext, null, batteryIntent);
		}
			break;
		case GUI:
			sendUnlockBroadcast(paramContext, "themepreview", null);
			break;
		case GOLOCKER:
			// Goes out as a separate broadcast rather than through sendUnlockBroadcast, so it
			// carries none of the unlock extras.
			Intent lockIntent = new Intent("com.evrotia.intent.action.LAUNCHER_LOCK");
			paramContext.sendBroadcast(lockIntent);
			break;
		}
	}


	/**
	 * The type depends on the arguments: an Intent gives 3 and is wrapped in a Bundle under
	 * shareIntent, otherwise a non-null action gives 1, and neither gives 0. The Intent wins when
	 * both are passed; the action extra is always written, even when null, and the package and
	 * class extras are always null.
	 */
	public static void sendUnlockBroadcast(Context paramContext, String paramString, Intent paramIntent)
	{
		Intent localIntent = new Intent("com.evrotia.goscreenlock.unlock");
		localIntent.putExtra("theme", paramContext.getPackageName());

		if (paramIntent != null) {
			localIntent.putExtra("type", 3);
			Bundle localBundle = new Bundle();
			localBundle.putParcelable("shareIntent", paramIntent);
			localIntent.putExtra("shareIntent", localBundle);
		} else if (paramString != null) {
			localIntent.putExtra("type", 1);
		} else {
			localIntent.putExtra("type", 0);
		}

		localIntent.putExtra("action", paramString);
		localIntent.putExtra("pkgname", (String)null);
		localIntent.putExtra("classname", (String)null);
		paramContext.sendBroadcast(localIntent);
	}

	/**
	 * 在已安装的应用中查找配置里的第一个应用，返回其启动Intent
	 */
	private static Intent findLaunchIntent(Context paramContext, AppConfig paramConfig)
	{
		// Walks installed packages in the order the package manager returns them and stops at the
		// first one matching any candidate, so candidate order only decides between candidates
		// that share one package. The intent names the candidate's class explicitly, gets the
		// launcher category when the candidate asks for it, and has NEW_TASK set. Any exception
		// leaves the result null.
		Intent localIntent = null;
		List<PackageInfo> installedPackages = null;
		try {
			LogHelper.log("jdoe", "try");
			installedPackages = paramContext.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
			boolean found = false;
			for (int i = 0; i < installedPackages.size() && !found; i++) {
				String packageName = installedPackages.get(i).packageName;
				LogHelper.log("jdoe", "packageName = " + packageName);
				for (AppConfig candidate : paramConfig.candidates) {
					if (packageName.contentEquals(candidate.getPackageName())) {
						LogHelper.log("jdoe", "packageName equal");
						localIntent = new Intent("android.intent.action.MAIN");
						localIntent.setClassName(candidate.getPackageName(), candidate.getTotalName());
						LogHelper.log("jdoe", "a.getPackageName(), a.getTotalName()="
								+ candidate.getPackageName() + ";" + candidate.getTotalName());
						if (candidate.isLauncherActivity()) {
							localIntent.addCategory("android.intent.category.LAUNCHER");
						}
						localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						found = true;
						break;
					}
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			LogHelper.log("jdoe", "Exception");
		}
		if (installedPackages != null) {
			installedPackages.clear();
		}
		// The candidates are cleared afterwards, so a config object serves one call; performAction
		// builds a new one each time.
		paramConfig.candidates.clear();
		LogHelper.log("jdoe", "mAlarmIntent=" + localIntent);
		return localIntent;
	}

	public static final void removeOverlays()
	{
		// Both panels are detached and the container is dropped, so the container must be set
		// again before another panel can be shown.
		if (container != null) {
			if (primaryOverlay != null) {
				container.removeView(primaryOverlay);
				primaryOverlay = null;
			}

			if (secondaryOverlay != null) {
				container.removeView(secondaryOverlay);
				secondaryOverlay = null;
			}
			container = null;
		}
	}

	public static UnlockPanel getSecondaryOverlay()
	{
		return secondaryOverlay;
	}

	public static UnlockPanel getPrimaryOverlay()
	{
		return primaryOverlay;
	}

	private static void showPrimaryOverlay(Context paramContext)
	{
		if (container != null) {
			// The panel is created once and reused; later calls only make it visible again.
			if (primaryOverlay == null) {
				// Mode 0 makes its chooser list audio players.
				primaryOverlay = new UnlockPanel(paramContext, container, 0);
				if (!primaryOverlay.isAttached()) {
					container.addView(primaryOverlay); // 加入到container视图中
				}
			}
			// 将primaryOverlay变成可见
			primaryOverlay.setVisibility(View.VISIBLE);
		}
	}

	private static void showSecondaryOverlay(Context paramContext)
	{
		if (container != null) {
			if (secondaryOverlay == null) {
				// Mode 1 makes its chooser list image pickers.
				secondaryOverlay = new UnlockPanel(paramContext, container, 1);
				if (!secondaryOverlay.isAttached())
					container.addView(secondaryOverlay);
			}
			secondaryOverlay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 在后台寻找已安装的map应用
	 */
	private static Intent findMapIntent(Context paramContext)
	{
		String mappkgnames[] = {
				"com.google.earth",
				"com.waze",
				"com.mapquest.android.ace",
				"com.mapfactor.navigator",
				"com.whitepages.search",
				"com.sygic.aura",
				"org.microemu.android.se.appello.lp.Lightpilot",
				"com.google.earth",
				"cz.aponia.bor3",
				"com.google.android.apps.maps",
				"com.baidu.BaiduMap",
				"com.google.android.street",
				"com.nhn.android.nmap",
				"net.daum.android.map",
				"com.kt.ollehmap",
				"com.androidhuman.MyDirections"
		};
		// The first installed package in list order wins; if none is installed the result stays
		// null and is sent as type 0.
		Intent localIntent = null;

		for (String pkgname : mappkgnames) {

			if (UnlockFeedback.isAppInstalled(paramContext, pkgname)) {// 是否有安装该应用
				localIntent = paramContext.getPackageManager()
						.getLaunchIntentForPackage(pkgname);
				break;
			}

		}
		return localIntent;
	}

	/**
	 * 当没有安装这些天气软件时，返回下载GO天气插件的Intent
	 */
	private static Intent findWeatherIntent(Context paramContext)
	{
		String weatherpkgnames[] = { "com.gau.go.launcherex.gowidget.weatherwidget",
				"com.macropinch.swan", "com.handmark.expressweather",
				"com.yahoo.mobile.client.android.weather", "com.weather.Weather",
				"com.aws.android", "com.accuweather.android" };

		Intent weatherintent = null;

		// List order sets the priority, and the loop stops at the first installed app.
		for (String pkgname : weatherpkgnames) {
			if (UnlockFeedback.isAppInstalled(paramContext, pkgname)) {
				weatherintent = paramContext.getPackageManager()
						.getLaunchIntentForPackage(pkgname);
				break;
			}
		}

		if (weatherintent == null) {
			weatherintent = new Intent(
					"com.evrotia.goscreenlock.theme.starlight.downloadGOWeater");
		}

		return weatherintent;
	}

	private static Intent categoryIntent(String paramCategory)
	{
		// Builds a MAIN intent for the given category with NEW_TASK set; EMAIL and MARKET use it.
		Intent localIntent = new Intent("android.intent.action.MAIN");
		localIntent.addCategory(paramCategory);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return localIntent;
	}
}
