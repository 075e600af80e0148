/*
 * Top-level view that builds a SlidePanel and forwards the host's lifecycle and monitor callbacks
 * to it while keeping ScreenMetrics current. onStart copies the host's settings bundle into
 * ScreenMetrics and only then has the panel build its children. onStart with a non-null bundle
 * must therefore come before onResume. onPause and onDestroy also hide or remove the overlays
 * tracked by UnlockLauncher.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.starlight.core.ThemeInitializer;
import com.evrotia.goscreenlock.theme.starlight.core.ThemeManager;
import com.evrotia.goscreenlock.theme.starlight.unlocker.ThemeSettingProvider;
import com.evrotia.goscreenlock.theme.starlight.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.starlight.unlocker.UnlockPanel;

public class RootView extends FrameLayout
{
	
	public RootView(Context context)
	{
		super(context);
		init(context);
	}

	public RootView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private SlidePanel contentView;
	private void init(Context context)
	{
		// Config is loaded before ThemeInitializer and SlidePanel are built, since both read
		// ScreenMetrics values such as screen size.
		ScreenMetrics.initScreenMetrics(context);
		ThemeInitializer.init(context);

		contentView = new SlidePanel(context);
		// -1 is MATCH_PARENT for both width and height.
		addView(contentView, -1, -1);
		ScreenMetrics.themePreview = false;


		// Only the first RootView to be built becomes UnlockLauncher.container; later instances
		// leave it as it is.
		if (UnlockLauncher.container == null)
		{
			UnlockLauncher.container = this;
		}
	}

	/**
	 * The pref argument is ignored and the background is always black.
	 */
	public void updateBG(int pref)
	{
		this.setBackgroundColor(Color.BLACK);
	}

	/**
	 * The bundle must carry a "type" string because equals is called on it. Unknown types still
	 * reach the panel. For example, type "sms" with param 3 sets ScreenMetrics.smsCount to 3
	 * before the panel sees the bundle.
	 */
	public void onMonitor(Bundle value)
	{
		String type = value.getString("type");
		if (type.equals("call"))
		{
			ScreenMetrics.callCount = value.getInt("param");
		} else if (type.equals("sms"))
		{
			ScreenMetrics.smsCount = value.getInt("param");
		} else if (type.equals("batterystate"))
		{
			ScreenMetrics.batteryState = value.getInt("param");
		} else if (type.equals("batterylevel"))
		{
			ScreenMetrics.batteryLevel = value.getInt("param");
		} else if (type.equals("themepreview"))
		{
			ScreenMetrics.themePreview = value.getInt("param") != 0;
		}
		contentView.setMonitorData(value);
	}

	public void onStart(Bundle bundle)
	{
		// A null bundle skips setup entirely, so contentView.initViews() never runs and later resume
		// or pause calls would find drawerParams null.
		if (bundle != null)
		{
			ScreenMetrics.displayDate = bundle.getBoolean("isdisplaydate");
			ScreenMetrics.dateFormat = bundle.getString("dateformat");
			ScreenMetrics.lockSound = bundle.getBoolean("islocksound");
			ScreenMetrics.unlockSound = bundle.getBoolean("isunlocksound");
			ScreenMetrics.quake = bundle.getBoolean("isquake");
			ScreenMetrics.time24 = bundle.getInt("istime24");
			ScreenMetrics.callCount = bundle.getInt("call");
			ScreenMetrics.smsCount = bundle.getInt("sms");
			// lockbg only reaches updateBG, which does not use it.
			int lock_background = bundle.getInt("lockbg");
			ScreenMetrics.statusBarHidden = bundle.getBoolean("isfullscreen");
			ScreenMetrics.batteryState = bundle.getInt("batterystate");
			ScreenMetrics.batteryLevel = bundle.getInt("batterylevel");
			// Config is reloaded after the host values are copied in, then the panel's children
			// are built by initViews().
			ScreenMetrics.initScreenMetrics(getContext());
			updateBG(lock_background);
			contentView.initViews();
		}
	}

	public void onResume()
	{
		contentView.onResume();
	}

	public void onPause()
	{
		if (contentView != null)
		{
			contentView.onPause();
		}
		// Both overlays are only hidden here; onDestroy removes them.
		UnlockPanel overlay = UnlockLauncher.getSecondaryOverlay();
		if (overlay != null)
		{
		    overlay.setVisibility(View.GONE);
		}
		
		UnlockPanel primaryOverlay = UnlockLauncher.getPrimaryOverlay();
		if (primaryOverlay != null)
        {
            primaryOverlay.setVisibility(View.GONE);
        }
	}

	public void onStop()
	{

	}

	/**
	 * Theme state and settings are released before the panel's children get the destroy call, and
	 * SlidePanel.onDestroy resets ThemeSettingProvider a second time.
	 */
	public void onDestroy()
	{
		ThemeManager.getInstance().release();
		ThemeSettingProvider.reset();

		if (contentView != null)
			contentView.onDestroy();
		UnlockLauncher.removeOverlays();
	}

}
