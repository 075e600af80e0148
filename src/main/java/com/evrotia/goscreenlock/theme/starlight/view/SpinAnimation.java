/*
 * Rotates the owner LoadingTipView about its center from -30 to +30 degrees as progress runs from
 * 0 to 1; a progress of 0.5 gives 0 degrees. It holds at 0 while the owner's touchActive is set,
 * keeping the tip upright during a drag.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SpinAnimation extends Animation {
    final LoadingTipView owner;

    SpinAnimation(LoadingTipView owner) {
        this.owner = owner;
    }

    @Override
    protected void applyTransformation(float progress, Transformation transformation) {
        float rotation;
        if (owner.touchActive) {
            rotation = 0.0F;
        } else {
            rotation = -30.0F + 60.0F * progress;
        }
        transformation.getMatrix().setRotate(rotation, 0.5F * owner.tipWidth,
                0.5F * owner.tipHeight);
    }
}
