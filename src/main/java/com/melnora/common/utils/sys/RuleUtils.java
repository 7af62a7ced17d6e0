package com.melnora.common.utils.sys;

import android.content.Context;

/**
 * 系统尺寸规则
 */
public class RuleUtils {

    /** the status bar height in px, as the system declares it; 0 when it declares none */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
