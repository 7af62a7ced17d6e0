// Stand-in for the Alibaba OpenIM SDK: builds messages to send (the sender fills in the author).
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {
    public static YWMessage createTextMessage(String text) {
        return new YWMessage(null, text);
    }
}
