/*
 * Holds screen size, scale factors, user settings and notification counts in static fields that
 * the views share; nothing here is per instance. initScreenMetrics must run before anything relies
 * on screenWidth, screenHeight or the base scales, which otherwise keep their defaults. It reads
 * DisplayMetrics, copies the raw size into UnlockFeedback, removes the status bar height unless
 * statusBarHidden is set, and derives baseScaleX and baseScaleY against a 720x1280 layout.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evrotia.goscreenlock.theme.starlight.util.UnlockFeedback;

public final class ScreenMetrics {

    // 屏宽比例
    public static float widthScale = 1;
    // 屏高比例
    public static float heightScale = 1;

    // 相对720x1280的缩放比例
    public static float baseScaleX = 1, baseScaleY = 1;

    // 屏幕宽度
    public static int screenWidth = 480;
    // 屏幕高度
    public static int screenHeight = 800;
    // 状态栏高度
    public static int statusBarHeight = 0;
    // 显示日期
    public static boolean displayDate = true;
    // 日期格式
    public static String dateFormat = "yyyy-MM-dd";
    // 锁屏声音
    public static boolean lockSound = false;
    // 解锁声音
    public static boolean unlockSound = true;
    // 震动
    public static boolean quake = true;
    // 24小时制
    public static int time24 = 1;
    // 未接来电
    public static int callCount = 0;
    // 短信数目
    public static int smsCount = 0;
    // 全屏标记
    public static boolean statusBarHidden = false;
    // 电池状态
    public static int batteryState = 0;
    // 电池电量
    public static int batteryLevel = 50;
    // 主题预览
    public static boolean themePreview = false;
    // 屏幕密度
    public static float density = 1;

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        // Once a positive height is cached, the reflective lookup is skipped.
        if (statusBarHeight > 0)
            return statusBarHeight;
        try {
            // Looks up the status bar dimension id by reflection. On any exception it prints the
            // trace and returns the current value, 0 unless already cached, so screenHeight then
            // keeps the full display height.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            java.lang.reflect.Field field = c.getField("status_bar_height");
            int id = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(id);
            return statusBarHeight;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 初始化屏幕参数
     */
    public static void initScreenMetrics(Context context) {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // UnlockFeedback receives the raw display size, before any status bar is removed.
        UnlockFeedback.screenWidth = display.widthPixels;
        UnlockFeedback.screenHeight = display.heightPixels;
        screenWidth = UnlockFeedback.screenWidth;
        density = display.density;
        // statusBarHidden is read here, so it must be set before this call for the height to be
        // right.
        if (statusBarHidden) {
            screenHeight = UnlockFeedback.screenHeight;
        } else {
            screenHeight = UnlockFeedback.screenHeight - getStatusBarHeight(context);
        }

        // Dividing by float constants keeps the fraction. An int division would drop it.
        baseScaleX = screenWidth / 720.0F;
        baseScaleY = screenHeight / 1280.0F;

    }
}
