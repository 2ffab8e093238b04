/*
 * Carries a byte array; getData returns the stored reference itself, not a copy.
 */
package cn.evmerix.fitcooker.event;

/**
 * 升级电磁炉控制板
 */
public class CookerUpdateEvent {
    public byte[] data;

    public CookerUpdateEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
