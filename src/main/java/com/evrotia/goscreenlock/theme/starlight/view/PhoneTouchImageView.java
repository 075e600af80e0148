/*
 * Image view that routes every touch to PhoneCallPanel.handleTouch with its owner. It returns true
 * so the whole gesture keeps arriving here.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

final class PhoneTouchImageView extends ImageView {
    final PhoneCallPanel owner;

    PhoneTouchImageView(PhoneCallPanel owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PhoneCallPanel.handleTouch(owner, event);
        return true;
    }
}
