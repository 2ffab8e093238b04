/*
 * Holds an FM report: status and selected channel index taken as signed bytes, plus the channel
 * list, which the parser fills with exactly nine FmChannelMsg entries.
 */
package com.pribenia.ricecooker;

import java.util.List;

public class FmData {

    public int status;

    public int channelIndex;

    public List<FmChannelMsg> channels;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public List<FmChannelMsg> getChannels() {
        return channels;
    }

    public void setChannels(List<FmChannelMsg> channels) {
        this.channels = channels;
    }
}
