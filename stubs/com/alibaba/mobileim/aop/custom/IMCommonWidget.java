// Stand-in for the Alibaba OpenIM SDK: advice base class customizing its toasts and dialogs.
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.IYWAlertParams;

public abstract class IMCommonWidget {
    public IMCommonWidget(Pointcut pointcut) {
    }

    public abstract boolean showCustomToast(Context context, String message, int duration);

    public abstract AlertDialog getCustomDialog(Context context, int dlgId, IYWAlertParams alertParams, YWConversation conversation, YWMessage message);

    public abstract boolean needHidePullToRefreshView(Activity activity, YWConversation conversation, int pageId);
}
