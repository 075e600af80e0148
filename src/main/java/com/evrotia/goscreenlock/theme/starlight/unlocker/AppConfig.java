package com.evrotia.goscreenlock.theme.starlight.unlocker;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's launch activity; a config for a kind of app lists the known apps of that kind in
 * candidates, in the order they are looked for.
 */
public class AppConfig
{
	private final String packageName;
	private final String className;
	/**
	 * Every candidate listed in the configs passes true.
	 */
	private final boolean launcherActivity;
	/**
	 * Empty for a single app; subclass constructors fill it in lookup order.
	 */
	final List<AppConfig> candidates = new ArrayList<AppConfig>();

	AppConfig(String packageName, String className, boolean launcherActivity)
	{
		this.packageName = packageName;
		this.className = className;
		this.launcherActivity = launcherActivity;
	}

	public String getPackageName()
	{
		return packageName;
	}

	/**
	 * The activity's fully qualified class name.
	 */
	public String getTotalName()
	{
		return className;
	}

	public boolean isLauncherActivity()
	{
		return launcherActivity;
	}
}
