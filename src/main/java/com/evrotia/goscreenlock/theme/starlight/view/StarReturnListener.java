/*
 * Writes the slider's fields directly when the return animation ends: both drag offsets become 0,
 * then the blink restarts on the star view.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.view.animation.Animation;

/**
 * When the star is home its drag offsets are 0 and it blinks again.
 */
final class StarReturnListener implements Animation.AnimationListener {
    private final StarSlider slider;

    StarReturnListener(StarSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slider.horizontalOffset = 0;
        slider.verticalOffset = 0;
        // The same blink animation object is reused each time.
        slider.starView.startAnimation(slider.blinkAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
