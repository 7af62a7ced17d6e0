// Stand-in for the Alibaba OpenIM SDK: opens the one-to-one conversation with a contact.
package com.alibaba.mobileim.conversation;

public interface YWConversationCreater {
    YWConversation createConversationIfNotExist(String targetId);
}
