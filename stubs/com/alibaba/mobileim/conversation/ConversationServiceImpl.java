// Stand-in part of the Alibaba OpenIM SDK: the in-memory conversation service of one account.
// Listeners hear of unread changes on the main thread; with notifications on, each received
// message also shows a system notification.
package com.alibaba.mobileim.conversation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationServiceImpl implements IYWConversationService {
    final String userId;
    private final Context context;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final List<IYWConversationUnreadChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean notificationEnabled;

    public ConversationServiceImpl(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    @Override
    public int getAllUnreadCount() {
        int count = 0;
        for (YWConversation conversation : conversations.values()) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    @Override
    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public YWConversationCreater getConversationCreater() {
        return targetId -> conversations.computeIfAbsent(targetId, id -> new YWConversation(this, id));
    }

    void notifyUnreadChange() {
        for (IYWConversationUnreadChangeListener listener : listeners) {
            listener.onUnreadChange();
        }
    }

    void received(YWConversation conversation, YWMessage message) {
        notifyUnreadChange();
        if (notificationEnabled && context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("openim", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            manager.notify(Objects.hashCode(conversation.getConversationId()), new Notification.Builder(context, "openim")
                    .setSmallIcon(android.R.drawable.sym_action_chat)
                    .setContentTitle(conversation.getConversationId())
                    .setContentText(message.getContent())
                    .setAutoCancel(true)
                    .build());
        }
    }
}
