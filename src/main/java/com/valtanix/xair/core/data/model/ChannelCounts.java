package com.valtanix.xair.core.data.model;

/**
 * Console layout: how many strips of each kind there are and where each range starts in the
 * channels array.
 */
public final class ChannelCounts {
    public int channelCount;
    public int extraInputCount;
    public int extraInputStart;
    public int auxReturnCount;
    public int auxReturnStart;
    public int fxReturnCount;
    public int fxReturnStart;
    public int busCount;
    public int busStart;
    public int fxSendCount;
    public int fxSendStart;
    public int mainCount;
    public int mainIndex;
    public int reservedCount;
    public int dcaCount;
    public int dcaStart;
    public int baseOffset;
    public int stride;
    public int headampCount;
    public int usbInputs;
    public int usbOutputs;
    public int p16Count;

    public final int totalCount() {
        return channelCount + extraInputCount + auxReturnCount + fxReturnCount + busCount
                + fxSendCount + mainCount + dcaCount;
    }
}
