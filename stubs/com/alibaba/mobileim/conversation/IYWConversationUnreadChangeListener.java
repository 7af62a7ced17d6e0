// Stand-in for the Alibaba OpenIM SDK: told when the total unread count may have changed.
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {
    void onUnreadChange();
}
