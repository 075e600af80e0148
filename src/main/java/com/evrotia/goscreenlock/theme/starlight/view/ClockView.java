/*
 * Shows the current time, date and weekday in three text views and registers a broadcast receiver
 * for time ticks and date changes when it is constructed. onViewStart lays out the text views and
 * fills them, and onViewDestroy unregisters the receiver. SlidePanel.dispatchEvent calls these on
 * flags 1 and 4 for views in its tree that implement the matching interfaces. Text uses
 * SlidePanel.font, which SlidePanel's constructor loads.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ClockView extends FrameLayout implements ScreenStateListener, ReceiverLifecycle
{
	private FrameLayout.LayoutParams layoutParams;
	private BroadcastReceiver timeReceiver;
	private TextView timeText;
	private TextView dateText;
	private TextView weekText;

	public ClockView(Context context)
	{
		super(context);
		int clockHeight = ScaleUtil.scaleX(410);

		layoutParams = new FrameLayout.LayoutParams(ScreenMetrics.screenWidth,
				clockHeight, Gravity.TOP);
		layoutParams.topMargin = ScaleUtil.scaleX(60);

		timeText = new TextView(context);
		timeText.setTextColor(0xffb8e3fc);
		timeText.setTypeface(SlidePanel.font);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleX(210));
		addView(timeText);

		dateText = new TextView(context);
		dateText.setTextColor(0xffb8e3fc);
		dateText.setTypeface(SlidePanel.font);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleX(62));
		addView(dateText);

		weekText = new TextView(context);
		weekText.setTextColor(0xffb8e3fc);
		weekText.setTypeface(SlidePanel.font);
		weekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleX(52));
		addView(weekText);

		// The receiver stays registered until onViewDestroy. Unregistering a receiver that is not
		// registered throws IllegalArgumentException, so onViewDestroy must run once per instance.
		timeReceiver = new TimeChangeReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_TICK);
		getContext().registerReceiver(timeReceiver, filter);

	}

	@Override
	public final void onViewStart()
	{

		FrameLayout.LayoutParams timeParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.CENTER_HORIZONTAL);
		timeParams.topMargin = ScaleUtil.scaleX(25);
		timeText.setLayoutParams(timeParams);

		FrameLayout.LayoutParams dateParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.CENTER_HORIZONTAL);
		dateParams.topMargin = ScaleUtil.scaleX(230);
		// The date and weekday are centred horizontally and then shifted by their left margins.
		// The date moves by scaleY(-60) and the weekday by scaleY(120), so the two sit side by
		// side under the time.
		dateParams.leftMargin = ScaleUtil.scaleY(0 - 60);

		dateText.setLayoutParams(dateParams);

		FrameLayout.LayoutParams weekParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.CENTER_HORIZONTAL);
		weekParams.topMargin = ScaleUtil.scaleX(240);
		weekParams.leftMargin = ScaleUtil.scaleY(120);
		weekText.setLayoutParams(weekParams);

		updateTime();
	}

	@SuppressLint("SimpleDateFormat")
	final void updateTime()
	{
		Date now = new Date();

		SimpleDateFormat format = new SimpleDateFormat();
		// The time is always shown as 24-hour HH:mm; ScreenMetrics.time24 is not consulted.
		format.applyPattern("HH:mm");
		String time = format.format(now);
		timeText.setText(time);

		// A null, empty, "Default" or "default" setting falls back to yyyy.MM.dd, which is a
		// four-digit year and a two-digit month and day joined by dots. Any other value is used as
		// the pattern, and applyPattern throws IllegalArgumentException if the pattern is invalid.
		if (ScreenMetrics.dateFormat == null
				|| ScreenMetrics.dateFormat.equals("")
				|| ScreenMetrics.dateFormat.equals("Default")
				|| ScreenMetrics.dateFormat.equals("default"))
		{
			format.applyPattern("yyyy.MM.dd");
			String date = format.format(now);
			dateText.setText(date);
		} else
		{
			format.applyPattern(ScreenMetrics.dateFormat);
			String date = format.format(now);
			dateText.setText(date);
		}
		// "EE" gives the abbreviated weekday name in the default locale.
		format = new SimpleDateFormat("EE");
		String week = format.format(now);
		weekText.setText(week);
	}

	@Override
	public final void onViewDestroy()
	{
		getContext().unregisterReceiver(timeReceiver);
	}
}
