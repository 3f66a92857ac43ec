/*
 * Shows the compressor page for one channel. Each resume binds a CompressorPanel to the channel's
 * dynamics group: threshold, ratio, knee, gain, attack, hold, release and mix knobs each take a
 * scene entry and a label, the curve draws from the whole group, and the key filter and sidechain
 * source are bound as well. Expert-only controls follow expertMode. The panel is built once and
 * kept across pauses, so every resume rebinds it to the current channel; acceptChannel requires a
 * dynamics group.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.b.binding.IntFloatConverter;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.FilterSettings;
import com.valtanix.xair.core.surface.panels.dynamics.CompressorPanel;

public final class DynamicActivity extends ChannelPresetActivity {
    private CompressorPanel dynamicsView;

    public DynamicActivity(SurfaceActivity activity, int channelId) {
        super(activity, 4, channelId);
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
        this.activity.actionBar.setSubtitle("Dynamic");
        this.mixService.session.subscribeMeters(this.channelIndex);
        // Unlike the config page, the panel survives onPause, so it is built once, and the binds
        // below run on every resume to carry a channel change to it.
        if (this.dynamicsView == null) {
            this.dynamicsView = new CompressorPanel(this.activity.surface);
        }
        CompressorPanel dynamicsSurface = this.dynamicsView;
        ChannelSettingsBase channelSettingsBase = this.currentPreset;
        MixerBase mixerBase = this.mixService.mix;
        MixBuses mixBuses = this.mixService.routing;
        dynamicsSurface.onButton.bind(channelSettingsBase.dynamics.enabled);
        dynamicsSurface.peakMeter.setData(channelSettingsBase.dynamics.params);
        dynamicsSurface.thresholdKnob.bind(channelSettingsBase.dynamics.threshold, mixerBase.scenes.color, "Thr");
        // Ratio is wrapped in an IntFloatConverter, so the knob works on the converter rather than
        // on the node directly.
        dynamicsSurface.ratioKnob.bind(new IntFloatConverter(channelSettingsBase.dynamics.ratio), mixerBase.scenes.preamp, "Ratio");
        dynamicsSurface.kneeKnob.bind(channelSettingsBase.dynamics.knee, mixerBase.scenes.routing, "Knee");
        dynamicsSurface.rangeKnob.bind(channelSettingsBase.dynamics.makeupGain, mixerBase.scenes.delay, "Gain");
        dynamicsSurface.attackKnob.bind(channelSettingsBase.dynamics.attack, mixerBase.scenes.sendLevel, "Attack");
        dynamicsSurface.holdKnob.bind(channelSettingsBase.dynamics.hold, mixerBase.scenes.busSend, "Hold");
        dynamicsSurface.releaseKnob.bind(channelSettingsBase.dynamics.release, mixerBase.scenes.name, "Release");
        // The curve gets the whole dynamics group, the scene set and the channel's sendLevel node
        // rather than single parameters.
        dynamicsSurface.compressorCurve.bind(channelSettingsBase.dynamics, mixerBase.scenes, channelSettingsBase.sendLevel);
        // detect, envelope and mode each drive a pair of flags bound to the same node.
        dynamicsSurface.peakButton.bind(channelSettingsBase.dynamics.detect);
        dynamicsSurface.rmsButton.bind(channelSettingsBase.dynamics.detect);
        dynamicsSurface.linButton.bind(channelSettingsBase.dynamics.envelope);
        dynamicsSurface.logButton.bind(channelSettingsBase.dynamics.envelope);
        dynamicsSurface.compButton.bind(channelSettingsBase.dynamics.mode);
        dynamicsSurface.expButton.bind(channelSettingsBase.dynamics.mode);
        dynamicsSurface.mixKnob.bind(channelSettingsBase.dynamics.mix, mixerBase.scenes.insert, "Mix");
        // The key filter uses the shared FilterSettings.typeLabels list, and the sidechain
        // selector lists the mixer's channel labels.
        dynamicsSurface.detectorKnob.bind(channelSettingsBase.dynamics.filter.frequency, mixerBase.scenes.pan, "Key Freq");
        dynamicsSurface.detectorSelector.bindWithOptions(channelSettingsBase.dynamics.filter.type, FilterSettings.typeLabels);
        dynamicsSurface.keyOnButton.bind(channelSettingsBase.dynamics.filter.enabled);
        dynamicsSurface.sidechainSelector.bindWithOptions(channelSettingsBase.dynamics.keySource, mixerBase.getChannelLabels());
        // Expert controls follow expertMode. The current value is applied now, so visibility is
        // right before the first change; expertMode must hold a Boolean.
        mixBuses.expertMode.addListener(dynamicsSurface, false);
        dynamicsSurface.setActive(((Boolean) mixBuses.expertMode.getValue()).booleanValue());
        this.activity.surface.setScene(this.dynamicsView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.dynamicsView != null) {
            // The panel is flushed with update but kept for the next resume.
            this.dynamicsView.update();
        }
    }

    @Override
    protected final boolean acceptChannel(ChannelSettingsBase channel, int index) {
        // Channels without a dynamics group are rejected, which onResume relies on because it
        // dereferences the group without a check.
        return channel.dynamics != null;
    }
}
