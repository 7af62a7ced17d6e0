// Stand-in for the Alibaba OpenIM SDK: a text message and the account that wrote it.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final String content;
    String authorId;

    YWMessage(String authorId, String content) {
        this.authorId = authorId;
        this.content = content;
    }

    public String getAuthorUserId() {
        return authorId;
    }

    public String getContent() {
        return content;
    }
}
