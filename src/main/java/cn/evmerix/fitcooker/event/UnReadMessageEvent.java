/*
 * Carries a single public int count supplied at construction.
 */
package cn.evmerix.fitcooker.event;

/**
 * 分发未读消息修改事件
 */
public class UnReadMessageEvent {
    public int count;

    public UnReadMessageEvent(int count) {
        this.count = count;
    }
}
