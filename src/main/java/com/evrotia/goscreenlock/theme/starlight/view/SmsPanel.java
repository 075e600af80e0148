/*
 * Draws a draggable message icon, a hint image below it and a badge holding the unread-message
 * count. Touches on the icon reach the static handleTouch through TouchRelayImageView. handleTouch
 * moves the icon and badge by editing their shared layout params, arms the panel once the drag
 * passes scaleY(90), and on release springs both back and shows "sms" feedback if armed. onReceive
 * and onViewResume read ScreenMetrics.smsCount, set the badge text and attach a shake animation
 * with an SmsShakeListener for this panel. Fields are package-visible so the static handleTouch
 * and showBadge can work on the panel passed in.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.starlight.R;
import com.evrotia.goscreenlock.theme.starlight.util.UnlockFeedback;

public final class SmsPanel extends FrameLayout implements BundleReceiver, ResumeAware {
    /**
     * Text inside the badge. It starts as "0" and is set from ScreenMetrics.smsCount.
     */
    private TextView countText;
    ImageView smsIcon;
    /**
     * Reused and mutated on each move. The rest topMargin is scaleY(30).
     */
    FrameLayout.LayoutParams iconLayoutParams;
    /**
     * Hint image, shown while pressed and while the drag stays within scaleY(30).
     */
    ImageView pointView;
    /**
     * Hidden until showBadge runs. It follows the icon's drag through badgeLayoutParams.topMargin.
     */
    FrameLayout badgeFrame;
    FrameLayout.LayoutParams badgeLayoutParams;
    /**
     * Raw screen Y at ACTION_DOWN. It is declared float but stored after an int cast, so fractions
     * are dropped.
     */
    float touchStartY;
    /**
     * True while the last accepted drag was past scaleY(90). A release reads it to decide on
     * feedback.
     */
    boolean armed;
    /**
     * Last accepted drag distance. The spring-back animation starts from this offset.
     */
    int dragOffset;

    public SmsPanel(Context context) {
        super(context);

        // This image forwards every touch to handleTouch with this panel as owner.
        this.smsIcon = new TouchRelayImageView(this, context);
        this.smsIcon.setImageResource(R.drawable.sms);
        // 消息图标
        int iconHeight = ScaleUtil.scaleX(90);
        // Both sides use scaleX(90), so the icon stays square whatever the screen ratio.
        int iconWidth = ScaleUtil.scaleX(90);
        this.iconLayoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        iconLayoutParams.topMargin = ScaleUtil.scaleY(30);
        this.addView(smsIcon, iconLayoutParams);

        pointView = new ImageView(context);
        pointView.setVisibility(View.INVISIBLE);
        pointView.setImageResource(R.drawable.point);
        iconHeight = ScaleUtil.scaleX(93);
        iconWidth = ScaleUtil.scaleX(66);
        LayoutParams layoutParams = new LayoutParams(iconWidth, iconHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutParams.topMargin = ScaleUtil.scaleY(150);
        // The hint image is centered with no side offset.
        this.addView(pointView, layoutParams);

        // 未读短信数量
        badgeFrame = new FrameLayout(context);
        badgeFrame.setVisibility(View.INVISIBLE);
        badgeFrame.setBackgroundDrawable(new BitmapDrawable(ScaleUtil.loadBitmap(context, R.drawable.notice)));
        iconHeight = ScaleUtil.scaleY(64);
        iconWidth = ScaleUtil.scaleY(64);
        // The badge sits at the panel's top right, and its topMargin starts at 0.
        badgeLayoutParams = new LayoutParams(iconWidth, iconHeight, Gravity.RIGHT | Gravity.TOP);
        this.addView(badgeFrame, badgeLayoutParams);
        countText = new TextView(context);
        countText.setText("0");
        countText.setTextColor(0xffb8e3fc);
        countText.setTypeface(SlidePanel.font);
        // The size unit is pixels, so the value from scaleY is used as is rather than being
        // treated as scaled text units.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleY(40));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        badgeFrame.addView(countText, textParams);

    }

    /**
     * 短信图标的拖动处理
     */
    static void handleTouch(SmsPanel owner, MotionEvent event) {
        // The default case comes first, but case order has no effect; unlisted actions do nothing.
        switch (event.getAction()) {
        default:
            break;
        case MotionEvent.ACTION_DOWN: {
            owner.smsIcon.setImageResource(R.drawable.sms_select);
            owner.armed = false;
            owner.pointView.setVisibility(View.VISIBLE);
            owner.touchStartY = (int) event.getRawY();
            break;
        }
        case MotionEvent.ACTION_CANCEL:
        // CANCEL is handled like UP: icon and badge return to rest, but only UP shows the feedback
        // when armed was set.
        case MotionEvent.ACTION_UP: {
            owner.smsIcon.setImageResource(R.drawable.sms);
            owner.iconLayoutParams.topMargin = ScaleUtil.scaleY(30);
            owner.smsIcon.setLayoutParams(owner.iconLayoutParams);
            owner.badgeLayoutParams.topMargin = 0;
            owner.badgeFrame.setLayoutParams(owner.badgeLayoutParams);

            // 添加动画，按钮回弹效果
            TranslateAnimation animation = new TranslateAnimation(0, 0, owner.dragOffset, 0);
            animation.setDuration(120);
            animation.setInterpolator(new OvershootInterpolator());
            owner.smsIcon.startAnimation(animation);
            // The same animation object is started on the badge only when it is showing, so both
            // move together.
            if (owner.badgeFrame.getVisibility() == View.VISIBLE) {
                owner.badgeFrame.startAnimation(animation);
            }
            // The action is checked again because CANCEL falls through into this case.
            if (owner.armed && event.getAction() == MotionEvent.ACTION_UP) {
                UnlockFeedback.showFeedback(owner.getContext(), "sms");
            }
            owner.pointView.setVisibility(View.INVISIBLE);
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            int deltaY = (int) (event.getRawY() - owner.touchStartY);
            // Upward moves and moves beyond scaleY(180) return at once. The icon stays at its last
            // accepted position and armed is unchanged.
            if (deltaY < 0 || deltaY > ScaleUtil.scaleY(180)) {
                return;
            } else {
                // The icon moves by deltaY from its rest margin. The badge moves by the same
                // deltaY from 0.
                owner.iconLayoutParams.topMargin = ScaleUtil.scaleY(30) + deltaY;
                owner.smsIcon.setLayoutParams(owner.iconLayoutParams);
                owner.badgeLayoutParams.topMargin = deltaY;
                owner.badgeFrame.setLayoutParams(owner.badgeLayoutParams);
                // Three bands, taking scale as 1. Up to 30 shows the hint and leaves armed as it
                // was. From 31 to 90 disarms. Over 90 arms. For example, 95 arms and a later 40
                // disarms again.
                if (deltaY <= ScaleUtil.scaleY(30)) {
                    owner.pointView.setVisibility(View.VISIBLE);
                } else {
                    owner.pointView.setVisibility(View.INVISIBLE);
                    if (deltaY > ScaleUtil.scaleY(90)) {
                        // playFeedback fires only on entering the armed zone, not on every move,
                        // and only when quake is set.
                        if (!owner.armed) {
                            if (ScreenMetrics.quake)
                                UnlockFeedback.playFeedback(owner.getContext());
                        }
                        owner.armed = true;
                    } else {
                        owner.armed = false;
                    }
                }
                owner.dragOffset = deltaY;
                break;
            }
        }
        }
    }

    /**
     * 未接短信个数改变
     */
    @Override
    public void onReceive(Bundle bundle) {
        // Only bundles whose "type" is "sms" are handled; any other type is ignored.
        if (!bundle.getString("type").equals("sms")) {
            return;
        }
        // A zero count hides the badge.
        if (ScreenMetrics.smsCount > 0) {
            this.invalidate();
            // CycleInterpolator(6) maps progress to a sine of six cycles, so the icon rocks
            // between -30 and +30 degrees around its center six times in 500 ms.
            RotateAnimation animation = new RotateAnimation(0, 30, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setInterpolator(new CycleInterpolator(6));

            animation.setAnimationListener(new SmsShakeListener(this));
            // setAnimation does not start the animation at once; it begins when the icon next
            // draws, which the invalidate above requests.
            this.smsIcon.setAnimation(animation);
            // Only the text is updated here; the badge's visibility is left unchanged.
            countText.setText(String.valueOf(ScreenMetrics.smsCount));
        } else {
            // Any count of zero or less hides the badge.
            this.badgeFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 未接短信变化
     */
    @Override
    public void onViewResume() {
        // Same shake and count update as onReceive, but with no type check and with
        // SmsShakeListener.
        if (ScreenMetrics.smsCount > 0) {
            // Unlike onReceive, a count of zero leaves the badge visibility as it was.
            this.invalidate();
            RotateAnimation animation = new RotateAnimation(0, 30, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setInterpolator(new CycleInterpolator(6));

            animation.setAnimationListener(new SmsShakeListener(this));
            this.smsIcon.setAnimation(animation);
            countText.setText(String.valueOf(ScreenMetrics.smsCount));
        }
    }

    /**
     * 显示数目角标，缩放并旋转出现
     */
    static void showBadge(SmsPanel panel) {
        panel.badgeFrame.setVisibility(View.VISIBLE);
        // The shared-interpolator flag makes both parts accelerate together. The badge grows from
        // nothing to full size while turning 1440 degrees, four full turns, around its center in
        // 1000 ms.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        RotateAnimation rotate = new RotateAnimation(0, 1440, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(scale);
        set.addAnimation(rotate);
        set.setDuration(1000);
        set.setInterpolator(new AccelerateInterpolator());
        panel.badgeFrame.startAnimation(set);
    }
}
