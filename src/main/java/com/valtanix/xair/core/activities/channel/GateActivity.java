/*
 * Shows the gate page for one channel, built like the compressor page. Each resume binds a
 * GatePanel to the channel's gate group: threshold, range, attack, hold and release knobs, a mode
 * selector, the gate curve, the key filter and the sidechain source. Expert-only controls follow
 * expertMode. The panel is built once and reused, so each resume rebinds it to the current
 * channel.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.FilterSettings;
import com.valtanix.xair.core.surface.panels.dynamics.GatePanel;

public final class GateActivity extends ChannelPresetActivity {
    private GatePanel gateView;

    public GateActivity(SurfaceActivity activity, int channelId) {
        super(activity, 2, channelId);
    }

    @Override
    protected final boolean supportsPresets() {
        return true;
    }

    @Override
    protected final boolean supportsExpertMode() {
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mixMissing()) {
            return;
        }
        this.activity.actionBar.setSubtitle("Gate");
        this.mixService.session.subscribeMeters(this.channelIndex);
        // Built once; because onPause keeps it, later resumes only rebind.
        if (this.gateView == null) {
            this.gateView = new GatePanel(this.activity.surface);
        }
        GatePanel gateSurface = this.gateView;
        ChannelSettingsBase channelSettingsBase = this.currentPreset;
        MixerBase mixerBase = this.mixService.mix;
        MixBuses mixBuses = this.mixService.routing;
        gateSurface.onButton.bind(channelSettingsBase.gate.enabled);
        gateSurface.gainMeter.setData(channelSettingsBase.gate.params);
        gateSurface.thresholdKnob.bind(channelSettingsBase.gate.threshold, mixerBase.scenes.fade, "Thr");
        gateSurface.rangeKnob.bind(channelSettingsBase.gate.range, mixerBase.scenes.input, "Range");
        gateSurface.attackKnob.bind(channelSettingsBase.gate.attack, mixerBase.scenes.sendLevel, "Attack");
        gateSurface.holdKnob.bind(channelSettingsBase.gate.hold, mixerBase.scenes.busSend, "Hold");
        gateSurface.releaseKnob.bind(channelSettingsBase.gate.release, mixerBase.scenes.name, "Release");
        // The five mode labels are given inline, in the order the selector offers them.
        gateSurface.modeSelector.bindWithOptions(channelSettingsBase.gate.mode, new String[]{"EXP 2", "EXP 3", "EXP 4", "Gate", "Duck"});
        // Unlike the compressor curve, the gate curve takes only the group and the scenes.
        gateSurface.gateCurve.bind(channelSettingsBase.gate, mixerBase.scenes);
        gateSurface.sidechainKnob.bind(channelSettingsBase.gate.filter.frequency, mixerBase.scenes.pan, "Key Freq");
        gateSurface.detectorSelector.bindWithOptions(channelSettingsBase.gate.filter.type, FilterSettings.typeLabels);
        gateSurface.keyOnButton.bind(channelSettingsBase.gate.filter.enabled);
        gateSurface.sidechainSelector.bindWithOptions(channelSettingsBase.gate.keySource, mixerBase.getChannelLabels());
        // Expert controls follow expertMode. The current value is applied now, so visibility is
        // right before the first change.
        mixBuses.expertMode.addListener(gateSurface, false);
        gateSurface.setActive(((Boolean) mixBuses.expertMode.getValue()).booleanValue());
        this.activity.surface.setScene(this.gateView);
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
        // Only channels with a gate group qualify, since onResume dereferences gate without a null
        // check.
        return channel.gate != null;
    }
}
