/*
 * Unlock slider in which the user drags a star up a diagonal track. Arrow images crossfade with an
 * outside PanelBackground layer as the drag advances. StarImageView writes the drag state into the
 * package-private fields here, and resetPosition animates the star and layers back from that
 * state. SlidePanel's dispatch calls onViewResume, which restarts the light sweep and star blink,
 * and onViewPause, which stops them and sends the star home.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.starlight.R;
import com.evrotia.goscreenlock.theme.starlight.util.ViewAlphaHelper;

public final class StarSlider extends FrameLayout implements PauseAware, ResumeAware
{

	/**
	 * progress is the crossfade level last set during a drag, downX and downY are the raw
	 * touch-down coordinates, and pxPerStep is the vertical distance per pixel of sideways travel.
	 */
	float progress, downX, downY, pxPerStep;
	int horizontalOffset;
	PanelBackground arrowLayer;
	FrameLayout arrowContainer;
	ImageView lightImage;
	ImageView starView;
	FrameLayout.LayoutParams starParams;
	boolean armed;
	int verticalOffset;
	private ImageView arrowImage;
	AlphaAnimation blinkAnimation;

	public StarSlider(Context context, PanelBackground arrowLayer)
	{
		super(context);
		// The screen-height factors cancel, leaving 520 / 420, about 1.238, for any non-zero
		// screen height.
		pxPerStep = (520f * (ScreenMetrics.screenHeight / 1280f)) / (420f * (ScreenMetrics.screenHeight / 1280f));

		this.arrowLayer = arrowLayer;
		int sliderSize = ScaleUtil.scaleX(500);
		FrameLayout.LayoutParams sliderParams = new FrameLayout.LayoutParams(sliderSize, sliderSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		sliderParams.topMargin = ScaleUtil.scaleX(355);
		setLayoutParams(sliderParams);

		// Arrow

		arrowContainer = new FrameLayout(context);
		FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP);
		addView(arrowContainer, frameparams);
		ImageView arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.arrow);
		FrameLayout.LayoutParams imageparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
		imageparams.bottomMargin = ScaleUtil.scaleX(30);
		arrowContainer.addView(arrowView, imageparams);

		arrowImage = new ImageView(context);
		arrowImage.setImageResource(R.drawable.arrowstring);

		FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP);
		addView(arrowImage, arrowParams);

		lightImage = new ImageView(context);
		lightImage.setImageResource(R.drawable.light);
		FrameLayout.LayoutParams lightParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP);
		lightParams.rightMargin = ScaleUtil.scaleX(5);

		addView(lightImage, lightParams);

		// Starting state: the arrow layer is hidden and the arrow container fully shown, which
		// matches a progress of zero.
		ViewAlphaHelper.setAlpha(arrowLayer, 0f);
		ViewAlphaHelper.setAlpha(arrowContainer, 1f);

		// Star
		starView = new StarImageView(this, context);
		starView.setImageResource(R.drawable.star);
		int starWidth = ScaleUtil.scaleX(124);
		int starHeight = ScaleUtil.scaleX(126);
		starParams = new FrameLayout.LayoutParams(starWidth, starHeight, Gravity.TOP | Gravity.LEFT);
		starParams.leftMargin = ScaleUtil.scaleX(85);
		starParams.topMargin = ScaleUtil.scaleX(360);
		// The star is added last, so it is drawn above the arrows and the light.
		addView(starView, starParams);

		// Fades between full and one-tenth opacity, 700 ms each way, repeating until cleared.
		blinkAnimation = new AlphaAnimation(1.0f, 0.1f);
		blinkAnimation.setDuration(700);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		starView.startAnimation(blinkAnimation);
	}

	final void resetPosition()
	{
		// A progress of zero means no crossfade happened, so the fades are skipped. Otherwise each
		// layer fades over 300 ms from its current level: arrowLayer from progress to 0 and
		// arrowContainer from 1 - progress to 1.
		if (progress != 0F)
		{
			AlphaAnimation layerFade = new AlphaAnimation(progress, 0f);
			layerFade.setDuration(300);
			arrowLayer.startAnimation(layerFade);
			layerFade.setAnimationListener(new ArrowFadeListener(this));

			ViewAlphaHelper.setAlpha(arrowContainer, 1f);
			AlphaAnimation arrowFade = new AlphaAnimation(1 - progress, 1f);
			arrowFade.setDuration(300);
			arrowContainer.startAnimation(arrowFade);
		}

		starParams.leftMargin = ScaleUtil.scaleX(85);
		starParams.topMargin = ScaleUtil.scaleX(360);
		starView.setLayoutParams(starParams);
		// The layout is already home, so the translation starts at the last drag offsets. With
		// offsets (80, -100) the star slides from 80 right and 100 up back to zero in 120 ms.
		TranslateAnimation translate = new TranslateAnimation(horizontalOffset, 0, verticalOffset, 0);
		translate.setDuration(120);
		translate.setInterpolator(new OvershootInterpolator());
		translate.setAnimationListener(new StarReturnListener(this));
		starView.startAnimation(translate);

	}

	@Override
	public final void onViewResume()
	{
		lightImage.setVisibility(VISIBLE);
		TranslateAnimation translate = new TranslateAnimation(0, ScaleUtil.scaleX(273), 0,
				-ScaleUtil.scaleX(338));
		translate.setDuration(1000);
		// A repeat count of 2 runs the sweep three times, 1000 ms each.
		translate.setRepeatCount(2);
		lightImage.setAnimation(translate);
		translate.setAnimationListener(new LightSweepListener(this));
		starView.startAnimation(blinkAnimation);
	}

	@Override
	public final void onViewPause()
	{
		// After a pause armed is false, so a later release springs the star back instead of
		// unlocking.
		starView.clearAnimation();
		resetPosition();
		armed = false;
	}
}
