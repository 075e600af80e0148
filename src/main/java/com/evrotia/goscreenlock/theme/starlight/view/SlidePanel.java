/*
 * Main lock panel with a sliding drawer. The drawer is a frame one handleWidth wider than the
 * screen: the ShortcutBar sits in its left strip, the handle at the strip's edge and a full-screen
 * LockPanel on the right. A leftMargin of -handleWidth means closed and 0 means open;
 * DrawerHandleView, closeDrawer and onAnimationEnd read and write drawerParams.leftMargin to move
 * between the two. dispatchEvent passes RootView's lifecycle calls to every descendant, so
 * initViews must build the tree first.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.starlight.R;
import com.evrotia.goscreenlock.theme.starlight.unlocker.ThemeSettingProvider;

public final class SlidePanel extends FrameLayout implements Animation.AnimationListener,
		ViewLifecycle
{
	/**
	 * Width of the shortcut strip and the distance the drawer slides; it is static so
	 * DrawerHandleView can read it. Both sizes are recomputed in the constructor, so they take
	 * ScaleUtil's values at construction time rather than at class load.
	 */
	public static int handleWidth = ScaleUtil.scaleY(180);
	public static int drawerHeight = ScaleUtil.scaleX(980);
	FrameLayout drawer;
	FrameLayout.LayoutParams drawerParams;
	FrameLayout.LayoutParams handleParams;
	FrameLayout handle;
	ImageView arrowIcon;
	private ShortcutBar content;
	private Bundle monitorBundle;
	private Bundle lastBundle;
	/**
	 * Loaded from assets on first construction only and then shared with other views such as
	 * ClockView.
	 */
	public static Typeface font;

	public SlidePanel(Context context)
	{
		super(context);

		if (font == null)
		{
			font = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/font.ttf");
		}
		handleWidth = ScaleUtil.scaleY(180);
		drawerHeight = ScaleUtil.scaleX(980);
	}

	/**
	 * Slides the drawer back to leftMargin -handleWidth, which closes it,
	 * and turns the arrow icon back.
	 */
	final void closeDrawer()
	{
		drawerParams.leftMargin = 0 - handleWidth;
		drawer.setLayoutParams(drawerParams);
		// The margin has already jumped to closed, so the animation starts handleWidth to the
		// right and slides left to keep the motion smooth. The panel is the listener, so
		// onAnimationEnd hides the items afterwards.
		TranslateAnimation translate = new TranslateAnimation(handleWidth, 0,
				0, 0);
		translate.setDuration(450);
		translate.setInterpolator(new OvershootInterpolator());
		translate.setAnimationListener(this);
		drawer.startAnimation(translate);
		RotateAnimation rotate = new RotateAnimation(180, 0,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotate.setDuration(240);
		rotate.setFillAfter(true);
        arrowIcon.startAnimation(rotate);
		
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The choice is made from the final margin, not from which animation ended, so one
		// listener serves both opening and closing.
		if (drawerParams.leftMargin == 0)
		{
			content.showItems();

		} else if (drawerParams.leftMargin < 0)
		{
			content.hideItems();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// A touch down that no child consumed closes an open drawer; the event still goes
				// on to FrameLayout's own handling.
				if (drawerParams.leftMargin == 0)
					closeDrawer();
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Children are added in drawing order: the drawer, then the loading tip above it. Flag 1 is
	 * sent last so each child starts only after the whole tree exists.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public final void initViews()
	{
		// All children are built here rather than in the constructor; resume, pause and touch
		// handling need initViews() to have run first.
		setBackgroundDrawable(new BitmapDrawable(ScaleUtil.loadBitmap(
				getContext(), R.drawable.bg_starlight)));
		Context context = getContext();

		drawerParams = new FrameLayout.LayoutParams(ScreenMetrics.screenWidth
				+ SlidePanel.handleWidth, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.TOP | Gravity.LEFT);
		// The drawer starts closed. If handleWidth is 180, the drawer spans screen x -180 to
		// screenWidth, its left 180 pixels are off-screen and the LockPanel exactly covers the
		// screen.
		drawerParams.leftMargin = 0 - SlidePanel.handleWidth;
		drawer = new FrameLayout(context);
		addView(drawer, drawerParams);

		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				SlidePanel.handleWidth, SlidePanel.drawerHeight,
				Gravity.RIGHT);
		// RIGHT gravity with a right margin of screenWidth places the bar at drawer x 0 to
		// handleWidth, which is the part hidden while the drawer is closed.
		contentParams.rightMargin = ScreenMetrics.screenWidth;
		contentParams.topMargin = ScaleUtil.scaleX(115);

		content = new ShortcutBar(getContext());
		drawer.addView(content, contentParams);

		handle = new DrawerHandleView(this, context);

		int handleViewHeight = ScaleUtil.scaleY(120);
		int handleViewWidth = ScaleUtil.scaleY(120);
		handleParams = new FrameLayout.LayoutParams(handleViewWidth,
				handleViewHeight, Gravity.TOP | Gravity.LEFT);
		// If handleWidth is 180 and scaleY(20) is 20, the handle starts at drawer x 160. That is
		// screen x -20 while the drawer is closed, so most of the handle shows at the left edge.
		handleParams.leftMargin = SlidePanel.handleWidth
				- ScaleUtil.scaleY(20);
		handleParams.topMargin = ScaleUtil.scaleX(850);
		drawer.addView(handle, handleParams);

        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.probeout);
        
        
		int arrowHeight = ScaleUtil.scaleY(56);
		int arrowWidth = ScaleUtil.scaleY(56);
		FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(
		        arrowWidth, arrowHeight,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		handle.addView(arrowIcon, arrowParams);
		

		FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(
				 ScreenMetrics.screenWidth,
				ScreenMetrics.screenHeight, Gravity.TOP | Gravity.RIGHT);
		drawer.addView(new LockPanel(context), backgroundParams);
		LoadingTipView previewTip = new LoadingTipView(getContext());
		addView(previewTip);
		dispatchEvent(this, 1);
	}

	@Override
	public final void onResume()
	{
		dispatchEvent(this, 2);
		// While the drawer is closed, the handle is put back at its rest spot and nudged
		// scaleY(20) right and back. One repeat in REVERSE mode gives two 300 ms legs.
		if (drawerParams.leftMargin < 0)
		{
			handleParams.leftMargin = SlidePanel.handleWidth
					- ScaleUtil.scaleY(20);
			handle.setLayoutParams(handleParams);
			TranslateAnimation translate = new TranslateAnimation(0, ScaleUtil.scaleY(20), 0,
					0);
			translate.setDuration(300);
			translate.setRepeatMode(Animation.REVERSE);
			translate.setRepeatCount(1);
			handle.startAnimation(translate);
		}

		if (drawerParams.leftMargin == 0)
			closeDrawer();

	}

	@Override
	public final void onPause()
	{
		// The drawer is closed before the children get the pause call.
		if (drawerParams.leftMargin == 0)
			closeDrawer();
		dispatchEvent(this, 3);
	}

	@Override
	public final void onDestroy()
	{
		ThemeSettingProvider.reset();
		dispatchEvent(this, 4);
	}

	/**
	 * Stores the bundle in monitorBundle and hands it at once to every BundleReceiver in the tree.
	 */
	public final void setMonitorData(Bundle value)
	{
		monitorBundle = value;
		dispatchEvent(this, 6);
	}

	// Walks the whole view tree: 1 start, 2 resume, 3 pause, 4 destroy, 5 and 6 hand over monitor data
	@SuppressWarnings("incomplete-switch")
	private void dispatchEvent(ViewGroup viewgroup, int flag)
	{
		// The count is read when each group is entered. Because recursion into a child runs after
		// that child's own callback, views the callback adds to that child are still visited.
		int childcount = viewgroup.getChildCount();
		for (int i = 0; i < childcount; i++)
		{
			View view = viewgroup.getChildAt(i);
			ViewGroup viewgroup1 = null;
			if (view instanceof ViewGroup)
				viewgroup1 = (ViewGroup) view;
			// Each view gets at most one callback per walk, and ViewLifecycle takes precedence
			// over the narrower interface. An exception from any callback is caught and dropped so
			// the rest of the tree is still walked.
			try
			{
				switch (flag)
				{
					default:
						break;
					case 1:
						if (view instanceof ViewLifecycle)
						{
							((ViewLifecycle) view).initViews();
							break;
						}
						if (view instanceof ReceiverLifecycle)
						{
							((ReceiverLifecycle) view).onViewStart();
							break;
						}
						break;
					case 2:
						if (view instanceof ViewLifecycle)
						{
							((ViewLifecycle) view).onResume();
							break;
						}
						if (view instanceof ResumeAware)
						{
							((ResumeAware) view).onViewResume();
							break;
						}
						break;
					case 3:
						if (view instanceof ViewLifecycle)
						{
							((ViewLifecycle) view).onPause();
							break;
						}
						if (view instanceof PauseAware)
						{
							((PauseAware) view).onViewPause();
							break;
						}
						break;
					case 4:
						if (view instanceof ViewLifecycle)
						{
							((ViewLifecycle) view).onDestroy();
							break;
						}
						if (view instanceof ScreenStateListener)
						{
							((ScreenStateListener) view).onViewDestroy();
							break;
						}
						break;
					case 5:
						if ((view instanceof Tagged) && (lastBundle != null))
						{
							Bundle bundle = lastBundle;
						}
						// falls through: monitor data is handed over as well
					case 6:
						if (view instanceof BundleReceiver)
						{
							BundleReceiver br = (BundleReceiver) view;
							// If no monitor data has been stored yet, delivery is skipped.
							if (monitorBundle != null)
							{
								br.onReceive(monitorBundle);
							}
						}
						break;

				}

			} catch (Exception e)
			{

			}
			// Recursion happens whether or not the view got a callback, so the walk reaches every
			// descendant depth first.
			if (viewgroup1 != null)
			{
				dispatchEvent(viewgroup1, flag);
			}
		}
	}

}
