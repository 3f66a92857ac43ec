package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.FilterSettings;
import com.valtanix.xair.core.surface.page.panels.GateSurface;

/**
 * Binds every gate control of the current channel. acceptChannel guarantees gate is not null,
 * which all binds below rely on.
 */
public final class GateActivity extends ChannelPresetActivity {
    private GateSurface gateView;

    /**
     * channelId is passed to super in the menu id position.
     */
    public GateActivity(SurfaceActivity activity, int channelId) {
        super(activity, 2, channelId);
    }

    @Override
    protected final boolean supportsChannelNav() {
        return true;
    }

    @Override
    protected final boolean supportsExpertMode() {
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.activity.actionBar.setSubtitle("Gate");
        this.mixService.client.subscribeMeters(this.channelIndex);
        if (this.gateView == null) {
            this.gateView = new GateSurface(this.activity.surface);
        }
        GateSurface gateSurface = this.gateView;
        ChannelSettingsBase channelSettingsBase = this.currentPreset;
        MixerBase mixerBase = this.mixService.mixer;
        MixBuses mixBuses = this.mixService.buses;
        gateSurface.onButton.bind(channelSettingsBase.gate.on);
        gateSurface.channelButton.bind(channelSettingsBase.gate.channelOn);
        gateSurface.thresholdKnob.bind(channelSettingsBase.gate.threshold, mixerBase.scenes.gateThreshold(), "Thr");
        gateSurface.rangeKnob.bind(channelSettingsBase.gate.range, mixerBase.scenes.range, "Range");
        gateSurface.attackKnob.bind(channelSettingsBase.gate.attack, mixerBase.scenes.attack, "Attack");
        gateSurface.holdKnob.bind(channelSettingsBase.gate.hold, mixerBase.scenes.hold, "Hold");
        gateSurface.releaseKnob.bind(channelSettingsBase.gate.release, mixerBase.scenes.release, "Release");
        // The labels are positional, so the mode node's values must line up with these five
        // entries.
        gateSurface.keySourceSelect.bind(channelSettingsBase.gate.mode, new String[]{"EXP 2", "EXP 3", "EXP 4", "Gate", "Duck"});
        gateSurface.curveView.bind(channelSettingsBase.gate, mixerBase.scenes);
        gateSurface.keyFreqKnob.bind(channelSettingsBase.gate.keyFilter.frequency, mixerBase.scenes.keyFreq, "Key Freq");
        gateSurface.keyTypeSelect.bind(channelSettingsBase.gate.keyFilter.type, FilterSettings.typeLabels);
        gateSurface.keyListen.bind(channelSettingsBase.gate.keyFilter.listen);
        gateSurface.sourceSelect.bind(channelSettingsBase.gate.keySource, mixerBase.getChannelLabels());
        // Expert controls follow masterBus. The current value is applied now, so visibility is
        // right before the first change.
        mixBuses.masterBus.addListener(gateSurface, false);
        gateSurface.setExpertVisible(((Boolean) mixBuses.masterBus.getValue()).booleanValue());
        this.activity.surface.showPage(this.gateView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.gateView != null) {
            this.gateView.update();
        }
    }

    @Override
    protected final boolean acceptChannel(ChannelSettingsBase channel, int index) {
        return channel.gate != null;
    }
}
