package com.evrotia.goscreenlock.theme.starlight.view;

import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.starlight.util.ViewAlphaHelper;

/**
 * At the end of the fade-back the arrow layer stays hidden and the drag progress is 0.
 */
final class ArrowFadeListener implements Animation.AnimationListener {
    private final StarSlider slider;

    ArrowFadeListener(StarSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A view Animation changes only drawing, so alpha is set here to keep the layer hidden
        // after the fade.
        ViewAlphaHelper.setAlpha(slider.arrowLayer, 0f);
        // Reset so the next drag starts from 0.
        slider.progress = 0f;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
