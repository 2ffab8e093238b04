/*
 * Holds one FM channel as two raw signed bytes, upper then lower, which the parser reads from
 * consecutive frame bytes.
 */
package com.pribenia.ricecooker;

public class FmChannelMsg {
    public byte upperChannel;
    public byte lowerChannel;

    public byte getUpperChannel() {
        return upperChannel;
    }

    public void setUpperChannel(byte upperChannel) {
        this.upperChannel = upperChannel;
    }

    public byte getLowerChannel() {
        return lowerChannel;
    }

    public void setLowerChannel(byte lowerChannel) {
        this.lowerChannel = lowerChannel;
    }
}
