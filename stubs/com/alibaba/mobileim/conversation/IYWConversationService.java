// Stand-in for the Alibaba OpenIM SDK: the conversations of one account and their unread counts.
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {
    int getAllUnreadCount();

    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    YWConversationCreater getConversationCreater();
}
