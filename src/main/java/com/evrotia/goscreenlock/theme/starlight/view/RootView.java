package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.starlight.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.starlight.core.ThemeInitializer;
import com.evrotia.goscreenlock.theme.starlight.core.ThemeManager;
import com.evrotia.goscreenlock.theme.starlight.unlocker.UnlockLauncher;
import com.evrotia.goscreenlock.theme.starlight.unlocker.UnlockPanel;

/**
 * Root of the lock-screen theme; the host drives it through onStart, onResume, onPause, onDestroy
 * and forwards monitor bundles to onMonitor.
 */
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
		// ThemeConfig values such as screen size.
		ThemeConfig.loadConfig(context);
		ThemeInitializer.init(context);

		contentView = new SlidePanel(context);
		addView(contentView, -1, -1);
		ThemeConfig.themePreview = false;


		// Only the first RootView registers itself as the container; later instances leave the
		// existing one in place.
		if (UnlockLauncher.container == null)
		{
			UnlockLauncher.container = this;
		}
	}

	/**
	 * The pref argument is ignored; the background is always black and SlidePanel draws its own
	 * bitmap over it.
	 */
	public void updateBG(int pref)
	{
		this.setBackgroundColor(Color.BLACK);
	}

	/**
	 * Expects a non-null bundle whose "type" is non-null; every bundle, known type or not, is
	 * still passed on to the panel.
	 */
	public void onMonitor(Bundle value)
	{
		String type = value.getString("type");
		if (type.equals("call"))
		{
			ThemeConfig.callState = value.getInt("param");
		} else if (type.equals("sms"))
		{
			ThemeConfig.smsState = value.getInt("param");
		} else if (type.equals("batterystate"))
		{
			ThemeConfig.batteryState = value.getInt("param");
		} else if (type.equals("batterylevel"))
		{
			ThemeConfig.batteryLevel = value.getInt("param");
		} else if (type.equals("themepreview"))
		{
			ThemeConfig.themePreview = value.getInt("param") != 0;
		}
		contentView.setMonitorData(value);
	}

	public void onStart(Bundle bundle)
	{
		// A null bundle skips setup entirely, so contentView.start() never runs and later resume
		// or pause calls would find drawerParams null.
		if (bundle != null)
		{
			ThemeConfig.displayDate = bundle.getBoolean("isdisplaydate");
			ThemeConfig.dateFormat = bundle.getString("dateformat");
			ThemeConfig.lockSound = bundle.getBoolean("islocksound");
			ThemeConfig.unlockSound = bundle.getBoolean("isunlocksound");
			ThemeConfig.quake = bundle.getBoolean("isquake");
			ThemeConfig.time24 = bundle.getInt("istime24");
			ThemeConfig.callState = bundle.getInt("call");
			ThemeConfig.smsState = bundle.getInt("sms");
			int lock_background = bundle.getInt("lockbg");
			ThemeConfig.fullScreen = bundle.getBoolean("isfullscreen");
			ThemeConfig.batteryState = bundle.getInt("batterystate");
			ThemeConfig.batteryLevel = bundle.getInt("batterylevel");
			// Config is reloaded after the host values are copied in, then the panel's children
			// are built by start().
			ThemeConfig.loadConfig(getContext());
			updateBG(lock_background);
			contentView.start();
		}
	}

	public void onResume()
	{
		contentView.resume();
	}

	/**
	 * Both unlock overlays are hidden on pause so none stays visible when the screen returns.
	 */
	public void onPause()
	{
		if (contentView != null)
		{
			contentView.pause();
		}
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

	public void onDestroy()
	{
		getContext();
		ThemeManager.getInstance().release();
		ThemeSetProvider.reset();

		if (contentView != null)
			contentView.destroy();
		UnlockLauncher.removeOverlays();
	}

}
