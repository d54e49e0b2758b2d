// Stand-in for the Alibaba IM SDK's chat message: a text message kept in memory.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final String author;
    private final String content;

    YWMessage(String author, String content) {
        this.author = author;
        this.content = content;
    }

    /** Always 0: the stand-in's only kind of message is text. */
    public int getSubType() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    /** The author's IM id (the stand-in has no nicknames). */
    public String getAuthorUserName() {
        return author;
    }
}
