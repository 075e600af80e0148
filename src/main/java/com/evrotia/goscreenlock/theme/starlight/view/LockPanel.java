/*
 * Builds the main lock layer: a clock plus three equal bottom slots for missed calls, camera and
 * unread messages. The constructor adds only those four children. initViews must be called
 * afterwards to add the star slider and its background panel. The four lifecycle callbacks are
 * empty, so pausing or destroying the panel releases nothing here.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public final class LockPanel extends FrameLayout implements ViewLifecycle {

    // 拖动背景
    private PanelBackground sagittariusPanel;
    // 星星拖动
    private StarSlider centerPanel;

    // 控件宽度
    private int panelWidth = ScaleUtil.scaleX(160);
    // 控件高度
    private int panelHeight = ScaleUtil.scaleY(300);

    /**
     * 构造解锁界面，包括时钟，短信，电话以及拖动图标
     * 
     * @param context
     *            上下文
     */
    public LockPanel(Context context) {
        super(context);

        // 添加时钟界面
        this.addView(new ClockView(context));
        // 添加未接电话
        LayoutParams params = new LayoutParams(panelWidth, panelHeight, Gravity.BOTTOM | Gravity.LEFT);
        // Each slot gets its own LayoutParams of 160x300 scaled, anchored to the bottom. The left
        // and right slots are inset by scaleX(70) from their edges, and the middle slot is
        // centered.
        params.leftMargin = ScaleUtil.scaleX(70);
        this.addView(new PhoneCallPanel(context), params);
        // 添加相机
        params = new LayoutParams(panelWidth, panelHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.addView(new CameraSwipeView(context), params);
        // 添加未读短信
        params = new LayoutParams(panelWidth, panelHeight, Gravity.BOTTOM | Gravity.RIGHT);
        params.rightMargin = ScaleUtil.scaleX(70);
        this.addView(new SmsPanel(context), params);
    }

    @Override
    public void initViews() {
        sagittariusPanel = new PanelBackground(this.getContext());
        // StarSlider is handed the background panel it works against.
        centerPanel = new StarSlider(this.getContext(), sagittariusPanel);
        // Each call adds two new children, so calling initViews more than once duplicates them.
        this.addView(centerPanel);
        // Added last, so it draws above StarSlider. It carries its own FrameLayout params from its
        // constructor, and addView(View) uses those instead of defaults.
        this.addView(sagittariusPanel);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
