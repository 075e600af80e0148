/*
 * Lets the user drag a camera icon downward and, on a release far enough down, asks UnlockFeedback
 * to act on "camera". The constructor places the icon and a hidden point image. onCameraTouch
 * takes the view as an argument and keeps the drag state in its package-private fields across one
 * gesture. Touch down records the start, a move pushes the icon down and sets armed, and release
 * or cancel springs it back.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.starlight.R;
import com.evrotia.goscreenlock.theme.starlight.util.UnlockFeedback;

public final class CameraSwipeView extends FrameLayout
{
	/**
	 * startY is the raw screen Y at touch down; currentOffset is the last accepted drag distance
	 * and is where the spring-back animation starts.
	 */
	int startY, currentOffset;
	ImageView cameraImage;
	FrameLayout.LayoutParams cameraParams;
	ImageView pointImage;
	boolean armed;

	public CameraSwipeView(Context context)
	{
		super(context);

		cameraImage = new TouchForwardImageView(this, context);
		cameraImage.setImageResource(R.drawable.camera);

		int iconSize = ScaleUtil.scaleY(100);
		cameraParams = new FrameLayout.LayoutParams(
				iconSize, iconSize, Gravity.TOP
						| Gravity.CENTER_HORIZONTAL);
		cameraParams.topMargin = ScaleUtil.scaleX(30);
		addView(cameraImage, cameraParams);

		 pointImage = new ImageView(context);
		 pointImage.setVisibility(View.INVISIBLE);
		 pointImage.setImageResource(R.drawable.point);
		int pointHeight = ScaleUtil.scaleY(93);
		int pointWidth = ScaleUtil.scaleY(66);
		FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(pointWidth,pointHeight, Gravity.TOP
						| Gravity.CENTER_HORIZONTAL);
		pointParams.topMargin = ScaleUtil.scaleX(150);
		addView(pointImage, pointParams);
	}

	static void onCameraTouch(CameraSwipeView swipe, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				swipe.cameraParams.topMargin = ScaleUtil.scaleX(30);
				swipe.cameraImage.setLayoutParams(swipe.cameraParams);
				// The margin is already back at rest, so the animation starts currentOffset pixels
				// lower and slides up to zero, making the jump look like a spring-back.
				TranslateAnimation translate = new TranslateAnimation(0, 0,
						swipe.currentOffset, 0);
				translate.setDuration(120);
				translate.setInterpolator(new OvershootInterpolator());
				swipe.cameraImage.startAnimation(translate);
				// armed is left true after an unlocking release; the next touch down clears it. A
				// cancel is no release and never unlocks.
				if (swipe.armed && event.getAction() == MotionEvent.ACTION_UP)
				{
					UnlockFeedback.showFeedback(swipe.getContext(), "camera");
				}
				swipe.cameraImage.setImageResource(R.drawable.camera);
				swipe.pointImage.setVisibility(View.INVISIBLE);
				break;
			case MotionEvent.ACTION_DOWN:
				swipe.armed = false;
				swipe.pointImage.setVisibility(View.VISIBLE);
				swipe.startY = (int) event.getRawY();
				swipe.cameraImage.setImageResource(R.drawable.camera_select);
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves down. Moves above the start point or beyond
				// scaleX(180) are ignored, so the icon and currentOffset keep their last accepted
				// values.
				int offset = (int) (event.getRawY() - swipe.startY);
				if (offset >= 0
						&& offset <= ScaleUtil.scaleX(180))
				{
					swipe.cameraParams.topMargin = ScaleUtil.scaleX(30) + offset;
					swipe.cameraImage.setLayoutParams(swipe.cameraParams);
					if (offset > ScaleUtil.scaleX(30))
					{
						swipe.pointImage.setVisibility(View.INVISIBLE);
						if (offset > ScaleUtil.scaleX(90))
						{
							// Feedback plays only on the transition into the armed state, not on
							// every move past the threshold, and only when ScreenMetrics.quake is
							// set.
							if (!swipe.armed)
							{
								if (ScreenMetrics.quake)
								{
									UnlockFeedback.playFeedback(swipe.getContext());
								}
							}
							swipe.armed=true;
						}
						else 
						{
							// Moving back up to between scaleX(30) and scaleX(90) disarms, so a
							// release there does not unlock.
							swipe.armed=false;
						}
					} else
					{
						swipe.pointImage.setVisibility(View.VISIBLE);
					}
					swipe.currentOffset = offset;
				}
				break;
		}
	}

}
