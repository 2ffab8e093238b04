/*
 * A boolean buz flag and an int volume, each with a setter only.
 */
package com.pribenia.ricecooker;

/**
 * Read back as VolumeBean.
 */
public class VolumeData {
    public boolean buz;
    public int volume;

    public void setBuz(boolean buz) {
        this.buz = buz;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
