/*
 * Image view that routes every touch to CameraSwipeView.onCameraTouch with its owner. It returns
 * true so the rest of each gesture keeps arriving after ACTION_DOWN.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that forwards touch events back to the owning CameraSwipeView.
 */
final class TouchForwardImageView extends ImageView {
    final CameraSwipeView owner;

    TouchForwardImageView(CameraSwipeView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CameraSwipeView.onCameraTouch(owner, event);
        return true;
    }
}
