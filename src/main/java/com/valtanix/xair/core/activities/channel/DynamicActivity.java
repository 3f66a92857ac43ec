package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.b.binding.IntFloatConverter;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.FilterSettings;
import com.valtanix.xair.core.surface.page.panels.DynamicsSurface;

/**
 * Binds every dynamics control of the current channel. acceptChannel guarantees dynamics is not
 * null, which all binds below rely on.
 */
public final class DynamicActivity extends ChannelPresetActivity {
    private DynamicsSurface dynamicsView;

    /**
     * channelId is passed to super in the menu id position.
     */
    public DynamicActivity(SurfaceActivity activity, int channelId) {
        super(activity, 4, channelId);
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
        this.activity.actionBar.setSubtitle("Dynamic");
        this.mixService.client.subscribeMeters(this.channelIndex);
        if (this.dynamicsView == null) {
            this.dynamicsView = new DynamicsSurface(this.activity.surface);
        }
        DynamicsSurface dynamicsSurface = this.dynamicsView;
        ChannelSettingsBase channelSettingsBase = this.currentPreset;
        MixerBase mixerBase = this.mixService.mixer;
        MixBuses mixBuses = this.mixService.buses;
        dynamicsSurface.onButton.bind(channelSettingsBase.dynamics.on);
        dynamicsSurface.modeSelect.bind(channelSettingsBase.dynamics.mode);
        dynamicsSurface.thresholdKnob.bind(channelSettingsBase.dynamics.threshold, mixerBase.scenes.threshold, "Thr");
        // Only ratio goes through IntFloatConverter; the other knobs bind their nodes directly.
        dynamicsSurface.ratioKnob.bind(new IntFloatConverter(channelSettingsBase.dynamics.ratio), mixerBase.scenes.ratio, "Ratio");
        dynamicsSurface.kneeKnob.bind(channelSettingsBase.dynamics.knee, mixerBase.scenes.knee, "Knee");
        dynamicsSurface.gainKnob.bind(channelSettingsBase.dynamics.gain, mixerBase.scenes.gain, "Gain");
        dynamicsSurface.attackKnob.bind(channelSettingsBase.dynamics.attack, mixerBase.scenes.attack, "Attack");
        dynamicsSurface.holdKnob.bind(channelSettingsBase.dynamics.hold, mixerBase.scenes.hold, "Hold");
        dynamicsSurface.releaseKnob.bind(channelSettingsBase.dynamics.release, mixerBase.scenes.release, "Release");
        // The curve also needs the channel's sendLevel, unlike the gate curve.
        dynamicsSurface.curveView.bind(channelSettingsBase.dynamics, mixerBase.scenes, channelSettingsBase.sendLevel);
        // detect, envelope and autoTime each drive a pair of flags bound to the same node.
        dynamicsSurface.sideFlagA.bind(channelSettingsBase.dynamics.detect);
        dynamicsSurface.sideFlagB.bind(channelSettingsBase.dynamics.detect);
        dynamicsSurface.sideFlagC.bind(channelSettingsBase.dynamics.envelope);
        dynamicsSurface.sideFlagD.bind(channelSettingsBase.dynamics.envelope);
        dynamicsSurface.sideFlagE.bind(channelSettingsBase.dynamics.autoTime);
        dynamicsSurface.sideFlagF.bind(channelSettingsBase.dynamics.autoTime);
        dynamicsSurface.mixKnob.bind(channelSettingsBase.dynamics.mix, mixerBase.scenes.mix, "Mix");
        dynamicsSurface.keyFreqKnob.bind(channelSettingsBase.dynamics.keyFilter.frequency, mixerBase.scenes.keyFreq, "Key Freq");
        dynamicsSurface.keyTypeSelect.bind(channelSettingsBase.dynamics.keyFilter.type, FilterSettings.typeLabels);
        dynamicsSurface.keyListen.bind(channelSettingsBase.dynamics.keyFilter.listen);
        dynamicsSurface.sourceSelect.bind(channelSettingsBase.dynamics.keySource, mixerBase.getChannelLabels());
        // Expert controls follow masterBus. The current value is applied now, so visibility is
        // right before the first change; masterBus must hold a Boolean.
        mixBuses.masterBus.addListener(dynamicsSurface, false);
        dynamicsSurface.setExpertVisible(((Boolean) mixBuses.masterBus.getValue()).booleanValue());
        this.activity.surface.showPage(this.dynamicsView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.dynamicsView != null) {
            this.dynamicsView.update();
        }
    }

    @Override
    protected final boolean acceptChannel(ChannelSettingsBase channel, int index) {
        return channel.dynamics != null;
    }
}
