/*
 * A frame whose only job is to draw the sagittarius bitmap as its background. It is sized 577x713
 * and placed 290 below the top, centered horizontally, with every value scaled through ScaleUtil.
 * The constructor sets its own FrameLayout layout params, so a parent FrameLayout can add it
 * without passing any.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.starlight.R;

public final class PanelBackground extends FrameLayout {

    // 图片宽度
    private int panelWidth = ScaleUtil.scaleX(577);
    // 图片高度
    private int panelHeight = ScaleUtil.scaleY(713);

    /**
     * 构造函数
     * 
     * @param context
     *            上下文对象
     */
    public PanelBackground(Context context) {
        super(context);
        FrameLayout.LayoutParams layoutParamsPanel = new FrameLayout.LayoutParams(panelWidth, panelHeight,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutParamsPanel.topMargin = ScaleUtil.scaleY(290);
        this.setLayoutParams(layoutParamsPanel);
        this.setBackgroundDrawable(new BitmapDrawable(ScaleUtil.loadBitmap(context, R.drawable.sagittarius)));
    }
}
