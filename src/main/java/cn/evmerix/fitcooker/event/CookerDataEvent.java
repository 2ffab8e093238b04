/*
 * Wraps one string payload, readable through the public field or getData.
 */
package cn.evmerix.fitcooker.event;

/**
 * 电磁炉控制板实时发送的数据
 */
public class CookerDataEvent {
    public String data;

    public CookerDataEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
