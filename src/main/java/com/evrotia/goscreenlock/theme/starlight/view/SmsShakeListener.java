/*
 * Passes the end of the shake animation to SmsPanel.showBadge with the panel given at
 * construction; start and repeat events do nothing.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.view.animation.Animation;

/**
 * When the SMS icon stops shaking the SMS badge shows.
 */
final class SmsShakeListener implements Animation.AnimationListener {
    private final SmsPanel panel;

    SmsShakeListener(SmsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Called once, after the last repeat.
        SmsPanel.showBadge(panel);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
