/*
 * Builds the tape and USB status model. Value nodes for play-next, tape elapsed and remaining
 * time, tape state and file, and USB path and count are each registered with the client as
 * pending. It also creates four meter levels that are not passed to the client, and 200
 * ChannelNodes entries under /-stat/usb.
 */
package com.valtanix.xair.core.data.model;

import com.valtanix.xair.core.data.binding.ChannelNodes;
import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public final class MediaState {
    public ValueNode elapsedTime;
    public ValueNode playNext;
    public ValueNode remainingTime;
    public ValueNode tapeFile;
    public ValueNode tapeState;
    public MeterLevel tapeTimerA;
    public MeterLevel tapeTimerB;
    public MeterLevel tapeTimerC;
    public MeterLevel tapeTimerD;
    public ValueNode usbCount;
    public ValueNode usbPath;
    public ChannelNodes[] usbFiles;

    public MediaState(MixClient client) {
        // The array is sized at 200 before the loop at the end fills it, so every slot from 0
        // through 199 receives an entry.
        this.usbFiles = new ChannelNodes[200];
        this.playNext = new ValueNode("/-prefs/playnext", Boolean.valueOf(false));
        this.tapeTimerA = new MeterLevel();
        this.tapeTimerB = new MeterLevel();
        this.tapeTimerC = new MeterLevel();
        this.tapeTimerD = new MeterLevel();
        client.addPendingNode(this.playNext);
        this.elapsedTime = new ValueNode("/-stat/tape/etime", Integer.valueOf(0));
        client.addPendingNode(this.elapsedTime);
        this.remainingTime = new ValueNode("/-stat/tape/rtime", Integer.valueOf(0));
        client.addPendingNode(this.remainingTime);
        this.tapeState = new ValueNode("/-stat/tape/state", Integer.valueOf(0));
        client.addPendingNode(this.tapeState);
        // Unlike the other nodes, the file starts as a placeholder string rather than an empty or
        // zero value.
        this.tapeFile = new ValueNode("/-stat/tape/file", "/[No File]");
        client.addPendingNode(this.tapeFile);
        this.usbPath = new ValueNode("/-stat/usb/path", "");
        client.addPendingNode(this.usbPath);
        this.usbCount = new ValueNode("/-stat/usb/count", Integer.valueOf(0));
        client.addPendingNode(this.usbCount);
        // Each entry receives the client, the shared /-stat/usb prefix and its own index i.
        for (int i = 0; i < this.usbFiles.length; i++) {
            this.usbFiles[i] = new ChannelNodes(client, "/-stat/usb", i);
        }
    }
}
