// Stand-in for the Alibaba OpenIM SDK: a one-to-one conversation kept in memory. Sending keeps the
// message and reports success on the main thread. When the system property openim.reply is set,
// the contact answers each sent message with that text, which stays unread until markRead.
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    private final ConversationServiceImpl service;
    private final String conversationId;
    private final List<YWMessage> messages = new ArrayList<>();
    private int unreadCount;

    YWConversation(ConversationServiceImpl service, String conversationId) {
        this.service = service;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<YWMessage> getMessages() {
        return messages;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void markRead() {
        if (unreadCount > 0) {
            unreadCount = 0;
            service.notifyUnreadChange();
        }
    }

    public IYWMessageSender getMessageSender() {
        return (message, timeout, callback) -> {
            message.authorId = service.userId;
            messages.add(message);
            Handler handler = new Handler(Looper.getMainLooper());
            if (callback != null) {
                handler.post(() -> callback.onSuccess(message));
            }
            String reply = System.getProperty("openim.reply");
            if (reply != null && !reply.isEmpty()) {
                handler.post(() -> {
                    YWMessage answer = new YWMessage(conversationId, reply);
                    messages.add(answer);
                    unreadCount++;
                    service.received(this, answer);
                });
            }
        };
    }
}
