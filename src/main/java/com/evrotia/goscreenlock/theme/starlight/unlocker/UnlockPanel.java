package com.evrotia.goscreenlock.theme.starlight.unlocker;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

/**
 * Full-screen overlay over the lock screen that holds the app chooser: mode 0 lists the apps that
 * play audio, mode 1 those that pick images.
 */
public final class UnlockPanel extends FrameLayout
{
	final int mode;
	final AppChooserView chooserView;
	private final ViewGroup container;

	public UnlockPanel(Context context, ViewGroup container, int mode)
	{
		super(context);
		this.container = container;
		this.mode = mode;
		setBackgroundColor(0xcc000000);
		// Touches on the overlay stay off the lock screen below it.
		setClickable(true);
		chooserView = new AppChooserView(this, context);
		// Wrap content and centred: the chooser sizes itself over the dimmed overlay.
		addView(chooserView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public boolean isAttached()
	{
		// Attached means a child of the given container, not merely having some parent.
		return container.indexOfChild(this) >= 0;
	}

	/**
	 * Hides the overlay; with a package, unlocks with that package's launch intent.
	 */
	void onAppChosen(String packageName)
	{
		// Hidden before any broadcast; a null or empty package, as from Always with no pick,
		// closes the overlay without unlocking.
		setVisibility(View.GONE);
		if (packageName != null && !packageName.equals("")) {
			UnlockLauncher.sendUnlockBroadcast(getContext(), null,
					PackageIntents.getLaunchIntent(getContext(), packageName));
		}
	}

	/**
	 * Sorts the apps by their label.
	 */
	static void prepareAppList(List list, Context context)
	{
		// Sorts in place, so the caller's own list is reordered; the raw List type accepts any
		// list of ResolveInfo.
		Collections.sort(list, new ResolveInfo.DisplayNameComparator(context.getPackageManager()));
	}
}
