package com.pribenia.ricecooker;

/**
 * Outer message {"id":N,"content":"..."}, read back as ReceiveBlueDataInfo.
 */
public class ResponseMsg {
    public int id;
    public String content;

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
