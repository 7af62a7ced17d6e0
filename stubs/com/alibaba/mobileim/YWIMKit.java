// Stand-in for the Alibaba OpenIM SDK's IM kit of one account: in-memory conversations, a login
// that accepts the kit's own account with any non-empty password (answered on the main thread),
// and the stand-in's chat screen (com.alibaba.mobileim.ui.WxChattingActivity).
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.conversation.ConversationServiceImpl;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.ui.WxChattingActivity;

public class YWIMKit {
    private final String userId;
    private final String appKey;
    private final ConversationServiceImpl conversationService;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        conversationService = new ConversationServiceImpl(YWAPI.sApplication, userId);
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWLoginService getLoginService() {
        return (id, password, callback) -> new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty() || !id.equals(userId) || password == null || password.isEmpty()) {
                callback.onError(-1, "账号或密码错误");
            } else {
                callback.onSuccess();
            }
        });
    }

    public Intent getChattingActivityIntent(String targetId, String targetAppKey) {
        return new Intent(YWAPI.sApplication, WxChattingActivity.class)
                .putExtra(WxChattingActivity.EXTRA_USER, userId)
                .putExtra(WxChattingActivity.EXTRA_APP_KEY, appKey)
                .putExtra(WxChattingActivity.EXTRA_TARGET, targetId);
    }

    public void setEnableNotification(boolean enable) {
        conversationService.setNotificationEnabled(enable);
    }
}
