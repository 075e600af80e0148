/*
 * Touch target on the drawer edge that opens or closes SlidePanel's drawer on release. It works
 * directly on the panel's package-private drawer, handle and arrow fields.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

final class DrawerHandleView extends FrameLayout
{
	final SlidePanel panel;

	DrawerHandleView(SlidePanel slidePanel, Context context)
	{
		super(context);
		panel = slidePanel;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{

		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A negative margin means closed. Opening sets the final margin at once and
				// animates from -handleWidth, so the drawer appears to slide in from where it was;
				// the panel's onAnimationEnd then shows the shortcut items.
				if (panel.drawerParams.leftMargin < 0)
				{
					panel.drawerParams.leftMargin = 0;
					panel.drawer.setLayoutParams(panel.drawerParams);
					TranslateAnimation translate = new TranslateAnimation(
							0 - SlidePanel.handleWidth, 0, 0, 0);
					translate.setDuration(450);
					translate.setInterpolator(new OvershootInterpolator());
					translate.setAnimationListener(panel);
					panel.drawer.startAnimation(translate);
					
					
					
					RotateAnimation rotate = new RotateAnimation(0, 180,
							Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
							0.5F);
					rotate.setDuration(240);
					rotate.setFillAfter(true);
                    panel.arrowIcon.startAnimation(rotate);
					

				} else if (panel.drawerParams.leftMargin == 0)
					panel.closeDrawer();
				break;
			case MotionEvent.ACTION_DOWN:
				panel.handleParams.leftMargin = SlidePanel.handleWidth
						- ScaleUtil.scaleY(20);
				panel.handle.setLayoutParams(panel.handleParams);
				break;
		}
		// Consuming every event, touch down included, keeps the rest of the gesture coming here so
		// the release is seen.
		return true;
	}
}
