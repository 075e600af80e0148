/*
 * Hides the slider's light image when its animation ends; INVISIBLE, unlike GONE, keeps the
 * image's layout space, so nothing around it moves. Start and repeat are ignored.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * After its sweeps the light hides.
 */
final class LightSweepListener implements Animation.AnimationListener {
    private final StarSlider slider;

    LightSweepListener(StarSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slider.lightImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
