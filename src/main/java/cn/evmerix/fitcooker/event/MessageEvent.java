package cn.evmerix.fitcooker.event;

/**
 * 消息事件
 */
public class MessageEvent {
}
