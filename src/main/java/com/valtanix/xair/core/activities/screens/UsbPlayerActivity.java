/*
 * Runs the USB player page: it browses folders on the mixer's USB drive, drives the transport
 * buttons and picks recorder sources. On resume it replaces the meter subscriptions with one meter
 * request, listens to the USB path and file count, queues the path and tape state for the client,
 * restarts the queue's worker thread, and then binds a RecorderSurface to the mixer's media state.
 * The surface reports picks through onValueChanged, which walks up a folder, walks into one, or
 * selects a file. A change to the path or the count reloads the surface, and onPause removes those
 * two listeners.
 */
package com.valtanix.xair.core.activities.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ChannelNodes;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.PathLabel;
import com.valtanix.xair.core.data.b.binding.TimeFormatter;
import com.valtanix.xair.core.data.model.MediaState;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.sync.MixClient;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.surface.controls.transport.FastForwardButton;
import com.valtanix.xair.core.surface.controls.transport.PlayButton;
import com.valtanix.xair.core.surface.controls.transport.RecordButton;
import com.valtanix.xair.core.surface.controls.transport.RewindButton;
import com.valtanix.xair.core.surface.controls.transport.StopButton;
import com.valtanix.xair.core.surface.listener.ValueListener;
import com.valtanix.xair.core.surface.page.RecorderSurface;

public final class UsbPlayerActivity extends BaseScreen implements ChangeListener, ValueListener {
    /**
     * Media state of the current mixer, set on each resume; onPause uses it, so a resume must come
     * first.
     */
    private MediaState fileBrowser;
    private RecorderSurface usbMeters;

    public UsbPlayerActivity(SurfaceActivity activity) {
        super(activity, 14, 0);
        activity.actionBar.setTitle("USB Player");
    }

    @Override
    public final void onCreateMenu(Menu menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void onResume() {
        if (this.usbMeters == null) {
            this.usbMeters = new RecorderSurface(this.activity.surface, this);
        }
        MixClient client = this.mixService.session;
        // Existing subscriptions are cleared before the meter request is sent, and the same bytes
        // are also added to outgoing.
        client.clearSubscriptions();
        byte[] s = OscParser.padWithString("/meters", "/meters/9");
        client.transport.sendToTarget(s);
        client.outgoing.add(s);
        this.fileBrowser = this.mixService.mix.mediaState;
        this.fileBrowser.usbPath.addListener(this, false);
        this.fileBrowser.usbCount.addListener(this, false);
        client.queue.enqueue(this.fileBrowser.usbPath);
        client.queue.enqueue(this.fileBrowser.tapeState);
        // Each resume replaces the queue's worker: the old one is stopped, then a new thread is
        // started on the same queue.
        client.queue.stopWorker();
        Thread thread = new Thread(client.queue);
        client.queue.worker = thread;
        thread.start();
        RecorderSurface recorderSurface = this.usbMeters;
        MixerBase mixerBase = this.mixService.mix;
        recorderSurface.mediaState = mixerBase.mediaState;
        // The five transport buttons all bind the same tapeState node: each gets it as its
        // binding, listens with true, and is set to the current Integer value at once.
        PlayButton toggleBar = recorderSurface.toggleBar;
        ValueNode toggleState = recorderSurface.mediaState.tapeState;
        toggleBar.binding = toggleState;
        toggleState.addListener(toggleBar, true);
        toggleBar.setState((Integer) toggleState.getValue());
        StopButton folderPicker = recorderSurface.folderPicker;
        ValueNode pickerState = recorderSurface.mediaState.tapeState;
        folderPicker.binding = pickerState;
        pickerState.addListener(folderPicker, true);
        folderPicker.setState((Integer) pickerState.getValue());
        RewindButton meterView = recorderSurface.meterView;
        ValueNode meterState = recorderSurface.mediaState.tapeState;
        meterView.binding = meterState;
        meterState.addListener(meterView, true);
        meterView.setState((Integer) meterState.getValue());
        FastForwardButton indicatorBar = recorderSurface.indicatorBar;
        ValueNode indicatorState = recorderSurface.mediaState.tapeState;
        indicatorBar.binding = indicatorState;
        indicatorState.addListener(indicatorBar, true);
        indicatorBar.setState((Integer) indicatorState.getValue());
        RecordButton actionButton = recorderSurface.actionButton;
        ValueNode actionState = recorderSurface.mediaState.tapeState;
        actionButton.binding = actionState;
        actionState.addListener(actionButton, true);
        actionButton.setState((Integer) actionState.getValue());
        // The surface itself also listens to tapeState.
        recorderSurface.mediaState.tapeState.addListener(recorderSurface, false);
        recorderSurface.playFolderButton.bind(recorderSurface.mediaState.playNext);
        recorderSurface.folderLabel.bind(recorderSurface.mediaState.usbPath);
        // The file name and both times go through PathLabel and TimeFormatter; the remaining-time
        // formatter gets an extra true.
        recorderSurface.fileNameLabel.bind(new PathLabel(recorderSurface.mediaState.tapeFile));
        recorderSurface.elapsedLabel.bind(new TimeFormatter(recorderSurface.mediaState.elapsedTime));
        recorderSurface.remainingLabel.bind(new TimeFormatter(recorderSurface.mediaState.remainingTime, true));
        // Recorder sources use the routing bundle at offset + 2 and the one after it; with offset
        // 4, these are bundles 6 and 7 for left and right.
        int routeIndex = mixerBase.sendRouting.offset + 2;
        String[] sourceLabels = mixerBase.sendRouting.getNamesForSource(mixerBase.bundle.settings);
        recorderSurface.rewindButton.bindWithOptions(mixerBase.sendRouting.bundles[routeIndex].srcStore, sourceLabels);
        recorderSurface.fastForwardButton.bindWithOptions(mixerBase.sendRouting.bundles[routeIndex + 1].srcStore, sourceLabels);
        recorderSurface.recLeftButton.bindWithOptions(mixerBase.sendRouting.bundles[routeIndex].posStore, mixerBase.sendRouting.getDefaultNames());
        recorderSurface.recRightButton.bindWithOptions(mixerBase.sendRouting.bundles[routeIndex + 1].posStore, mixerBase.sendRouting.getDefaultNames());
        recorderSurface.leftSlider.setData(mixerBase.mediaState.tapeTimerA);
        recorderSurface.midLeftSlider.setData(mixerBase.mediaState.tapeTimerB);
        recorderSurface.midRightSlider.setData(mixerBase.mediaState.tapeTimerC);
        recorderSurface.rightSlider.setData(mixerBase.mediaState.tapeTimerD);
        // The surface loads its settings only after all binds are done.
        recorderSurface.loadSettings();
        this.activity.surface.setScene(this.usbMeters);
    }

    @Override
    public final void onPause() {
        // Relies on onResume having set fileBrowser.
        this.fileBrowser.usbPath.removeListener(this);
        this.fileBrowser.usbCount.removeListener(this);
        if (this.usbMeters != null) {
            this.usbMeters.update();
        }
    }

    @Override
    public final void onValueChanged(int index) {
        String playFolder;
        String selectPath;
        // -1 selects the parent folder
        if (index == -1) {
            // Walking up keeps all but the last component: "/a/b" splits into "", "a", "b",
            // rebuilds "/a/" and trims it to "/a", while a path of two parts or fewer, such as
            // "/a", becomes the empty string.
            String[] pathComps = ((String) this.fileBrowser.usbPath.getValue()).split("/");
            playFolder = "";
            if (pathComps.length > 2) {
                selectPath = "";
                for (int i = 0; i < pathComps.length - 1; i++) {
                    selectPath = selectPath + pathComps[i] + "/";
                }
                playFolder = selectPath.substring(0, selectPath.length() - 1);
            }
            this.fileBrowser.usbPath.update(playFolder, this);
            return;
        }
        ChannelNodes chan = this.fileBrowser.usbFiles[index];
        // When typeNode holds true, the entry's name is appended to usbPath, and the path listener
        // answers that by reloading.
        if (((Boolean) chan.typeNode.getValue()).booleanValue()) {
            playFolder = ((String) this.fileBrowser.usbPath.getValue()) + '/' + ((String) chan.nameNode.getValue());
            this.fileBrowser.usbPath.update(playFolder, this);
            return;
        }
        // Otherwise the entry's full path is written to tapeFile.
        selectPath = ((String) this.fileBrowser.usbPath.getValue()) + '/' + ((String) chan.nameNode.getValue());
        this.fileBrowser.tapeFile.update(selectPath, this);
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        // Fires for both usbPath and usbCount; usbMeters exists because onResume creates it before
        // adding these listeners.
        this.usbMeters.loadSettings();
    }
}
