/*
 * Common-widget advice for the IM SDK. Its toast override shows the message with the given
 * duration, centred on screen. The dialog hook returns null, and the pull-to-refresh hook returns
 * false, so that view is not asked to hide.
 */
package com.melnora.microshop.openim.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMCommonWidget;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.IYWAlertParams;

public class CommonWidgetSample extends IMCommonWidget {

    public CommonWidgetSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean showCustomToast(Context context, String message, int duration) {
        Toast toast=Toast.makeText(context, message , duration);
        // Offsets of 0, 0 place the toast exactly at the screen centre, with no shift.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Returning true reports that this method displayed the toast itself.
        return true;
    }

    @Override
    public AlertDialog getCustomDialog(Context context, int dlgId, IYWAlertParams alertParams, YWConversation conversation, YWMessage message) {
        return null;
    }

    @Override
    public boolean needHidePullToRefreshView(Activity activity, YWConversation conversation, int pageId) {
        return false;
    }
}
