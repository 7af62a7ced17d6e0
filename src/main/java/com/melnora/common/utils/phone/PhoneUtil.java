/*
 * Gives screen, status bar and title bar sizes in pixels; width, height and status bar come from
 * SystemUtil and RuleUtils.
 */
package com.melnora.common.utils.phone;

import android.content.Context;
import android.util.TypedValue;

import com.melnora.common.utils.sys.RuleUtils;
import com.melnora.common.utils.sys.SystemUtil;

/**
 * 屏幕尺寸 (px)
 */
public class PhoneUtil {

    public static int getDisplayWidth(Context context) {
        return SystemUtil.getDisplayWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return SystemUtil.getDisplayHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return RuleUtils.getStatusBarHeight(context);
    }

    /** the title bar height: the theme's action bar size, else the standard 48dp */
    public static int getTitleBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // Converts the theme dimension to pixels for this screen's density.
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        // Example: at density 3.0, 48 * 3 + 0.5 = 144.5, which truncates to 144; adding 0.5 rounds
        // to the nearest pixel.
        return (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
