/*
 * Passes the end of the shake animation to PhoneCallPanel.showBadge with the panel given at
 * construction; start and repeat events do nothing.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.view.animation.Animation;

/**
 * When the phone icon stops shaking the call badge shows.
 */
final class CallShakeListener implements Animation.AnimationListener {
    private final PhoneCallPanel panel;

    CallShakeListener(PhoneCallPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Called once, after the last repeat.
        PhoneCallPanel.showBadge(panel);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
