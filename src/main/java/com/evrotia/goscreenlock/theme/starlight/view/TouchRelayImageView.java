package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Hands every touch to SmsPanel and always consumes it so later events in the gesture arrive
 * here too.
 */
final class TouchRelayImageView extends ImageView
{
	final SmsPanel owner;

	TouchRelayImageView(SmsPanel target, Context context)
	{
		super(context);
		owner = target;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		SmsPanel.handleTouch(owner, event);
		return true;
	}
}
