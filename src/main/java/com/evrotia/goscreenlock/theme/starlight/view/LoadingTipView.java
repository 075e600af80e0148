/*
 * Shows a hanging tip image at the top right that swings and stays visible only while
 * ScreenMetrics.themePreview is set, and that can be pulled down by touch. refreshAnimation is the
 * one switch between the swinging, visible state and the hidden, still state. The constructor,
 * onResume and onReceive all call it, so a change to themePreview shows at the next of those
 * calls. onTouchEvent moves the tip through the shared layoutParams and sets touchActive, which
 * SpinAnimation reads on every frame to hold the tip upright while a finger is down.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.starlight.R;
import com.evrotia.goscreenlock.theme.starlight.util.UnlockFeedback;

/**
 * Pull-down tip, visible only in preview mode. Dragging it down past a quarter of its height and
 * releasing calls sendFeedback with "themepreview".
 */
public final class LoadingTipView extends ImageView implements ViewLifecycle, BundleReceiver {

    // 图位图
    private Bitmap tipBitmap;
    // 上下文
    private Context context = null;
    // 旋转动画
    Animation spinAnimation;
    // 图片高度
    int tipHeight = ScaleUtil.scaleY(178);
    // 图片宽度
    int tipWidth = ScaleUtil.scaleY(50);
    // 布局参数
    private FrameLayout.LayoutParams layoutParams;

    // 下拉到位标记
    private boolean armed = false;

    /**
     * Raw screen Y at ACTION_DOWN. Raw coordinates are used because the view itself moves during
     * the drag, which would shift view-relative positions.
     */
    float touchStartY;

    /**
     * Package-visible so SpinAnimation can read it. It is true from ACTION_DOWN until ACTION_UP.
     */
    boolean touchActive = false;

    /**
     * 构造函数
     */
    public LoadingTipView(Context context) {
        super(context);
        this.context = context;
        this.tipBitmap = ScaleUtil.loadBitmap(this.context, R.drawable.juhua_tip);
        this.layoutParams = new FrameLayout.LayoutParams(this.tipWidth, this.tipHeight);
        // At rest, half the tip hangs above the parent's top edge, and dragging pulls it down from
        // there.
        this.layoutParams.topMargin = -this.tipHeight / 2;
        this.layoutParams.rightMargin = tipWidth / 2 + ScaleUtil.scaleX(70);
        this.layoutParams.gravity = Gravity.RIGHT;
        this.setLayoutParams(layoutParams);
        this.setImageBitmap(this.tipBitmap);
        this.refreshAnimation();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onResume() {
        this.refreshAnimation();
    }

    @Override
    public void onPause() {
        this.clearAnimation();
    }

    @Override
    public void onDestroy() {
        ScaleUtil.recycle(tipBitmap);
    }

    /***
     * 接收刷新请求
     */
    @Override
    public void onReceive(Bundle bundle) {
        this.refreshAnimation();
    }

    /**
     * 刷新提示属性
     */
    private void refreshAnimation() {
        // In preview mode the tip swings endlessly, back and forth every 800 ms; otherwise it is
        // hidden and stopped.
        if (ScreenMetrics.themePreview) {
            // A new SpinAnimation is built on every call and replaces whatever was set before, so
            // repeated refreshes never stack animations.
            this.spinAnimation = new SpinAnimation(this);
            this.spinAnimation.setDuration(800);
            this.spinAnimation.setRepeatMode(Animation.REVERSE);
            this.spinAnimation.setRepeatCount(Animation.INFINITE);
            this.setAnimation(spinAnimation);
            this.spinAnimation.startNow();
            this.setVisibility(View.VISIBLE);
        } else {
            this.clearAnimation();
            this.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.touchStartY = event.getRawY();
            this.touchActive = true;
            this.armed = false;
            break;
        case MotionEvent.ACTION_UP:
            this.touchActive = false;
            // When armed, the tip is left at its dragged margin and stops swinging. Otherwise it
            // snaps back to the rest margin.
            if (this.armed) {
                UnlockFeedback.sendFeedback(this.getContext(), "themepreview", null);
                this.clearAnimation();
            } else {
                this.layoutParams.topMargin = -this.tipHeight / 2;
                this.setLayoutParams(this.layoutParams);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float diff = event.getRawY() - this.touchStartY;
            // Moves are tracked only while diff is under half the tip height. If tipHeight were
            // 178, the limits are 89 and 44 by integer division. A diff of 60 arms the tip and
            // sets topMargin to -89 + 60 = -29. A diff of 100 is ignored and leaves the last
            // position and armed value as they were.
            if (diff < this.tipHeight / 2) {
                if (diff > this.tipHeight / 4) {
                    armed = true;
                } else {
                    armed = false;
                }
                // A negative diff, from a finger moving upward, counts as 0, so the tip never
                // rises above its rest position.
                this.layoutParams.topMargin = -this.tipHeight / 2 + Math.round(diff >= 0 ? diff : 0);
                this.setLayoutParams(this.layoutParams);
                this.requestLayout();

            }
            break;
        default:
            break;
        }
        // Returning true for every action keeps this view receiving the whole gesture after
        // ACTION_DOWN.
        return true;
    }

}
