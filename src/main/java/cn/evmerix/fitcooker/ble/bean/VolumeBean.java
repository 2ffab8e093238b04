/*
 * Holds a volume level as an int and a buz flag, with getters and setters that store values
 * unchanged.
 */
package cn.evmerix.fitcooker.ble.bean;

public class VolumeBean {
    public int volume;
    public boolean buz;

    public boolean isBuz() {
        return buz;
    }

    public void setBuz(boolean buz) {
        this.buz = buz;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
