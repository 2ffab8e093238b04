package com.pribenia.ricecooker;

import java.util.List;

/**
 * The writes of one frame, each at most 20 bytes, in sending order.
 */
public class SendPack {
    public List<byte[]> list;

    public List<byte[]> getList() {
        return list;
    }

    public void setList(List<byte[]> list) {
        this.list = list;
    }
}
