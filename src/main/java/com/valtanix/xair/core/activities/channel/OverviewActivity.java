/*
 * Builds the channel overview screen. onResume creates a ChannelOverviewSurface when none exists
 * and binds its input, gate, dynamics, sends, main routing and polarity sections to the current
 * preset's nodes, hiding each section or control whose settings object is null. Clicks on the
 * section headers come back through onIndexSelected, which opens the matching channel screen on
 * the same channel. The surface is constructed with an OverviewClickListener, which opens the
 * scribble strip screen. onPause flushes and discards the surface, so each resume rebuilds it and
 * all its bindings.
 */
package com.valtanix.xair.core.activities.channel;

import android.graphics.Paint;
import android.graphics.RectF;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.BitFlag;
import com.valtanix.xair.core.data.model.HeadampChannel;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.DynamicsSettings;
import com.valtanix.xair.core.data.channel.processing.GateSettings;
import com.valtanix.xair.core.data.channel.processing.MixChannel;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.data.c.o.strips.DcaStrip;
import com.valtanix.xair.core.surface.controls.ChannelBarSurface;
import com.valtanix.xair.core.surface.controls.StatusLamp;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.link.ChannelLinkPrompt;
import com.valtanix.xair.core.surface.panels.ChannelOverviewSurface;
import com.valtanix.xair.core.surface.layout.group.DynamicsSurface;
import com.valtanix.xair.core.surface.layout.group.GateSurface;
import com.valtanix.xair.core.surface.layout.group.PreampSurface;
import com.valtanix.xair.core.surface.layout.group.RoutingSurface;
import com.valtanix.xair.core.surface.layout.group.SendsSurface;

// the overview screen shows the essential parameters of a channel
// this activity implements the IndexListener interface so it can respond to
// clicks on the headers of the various panel sections in the DynamicsSurface
public final class OverviewActivity extends ChannelPresetActivity implements IndexListener
{
    // the panels of the overview page
    private ChannelOverviewSurface dynamicsSurface;
    
    public OverviewActivity(SurfaceActivity activity, final int channelIndex)
    {
        super(activity, 1, 0);
        // The index is set before any resume, so currentPreset refers to this channel when
        // onResume binds.
        setChannelIndex(channelIndex);
    }
    
    // reconnect view to current channel
    @Override
    public void onResume()
    {
        super.onResume();
        if (mixMissing()) {
            return;
        }
        activity.actionBar.setSubtitle("Overview");
        
        // onPause sets this field to null, so every resume after a pause constructs a fresh
        // surface.
        if(dynamicsSurface == null)
            dynamicsSurface = new ChannelOverviewSurface(activity.surface, mixService.mix, mixService.routing, new OverviewClickListener(this));

        // connect to current channel
        final ChannelOverviewSurface panels = dynamicsSurface;
        final ChannelSettingsBase channel = currentPreset;
        final MixerBase mixer = mixService.mix;
        panels.inputSection.bind(channel, mixer);

        // input section
        final PreampSurface inputPanel = panels.gainSection;
        // The input header shows when the channel has a source, return source, headamp or insert. The
        // source node is read either way, so getChannelInfo must return a node for every accepted
        // channel.
        final boolean hasInput = channel.channelConfig.insertSource != null || channel.channelConfig.returnSource != null || channel.channelConfig.index != -2 || channel.insert != null;
        inputPanel.configHeader.setVisible(hasInput);
        inputPanel.source = mixer.getChannelInfo(channel);
        inputPanel.source.addListener(inputPanel, false);
        // The source node's value must be a HeadampChannel, or this cast throws.
        inputPanel.setData((HeadampChannel) inputPanel.source.getValue());
        // Any index other than -2 is used directly into mixer.headamps, so it must be a valid
        // headamp index; -2 hides the phantom button.
        if(channel.channelConfig.index != -2)
            inputPanel.phantomButton.bind(mixer.headamps[channel.channelConfig.index].phantom);
        else
            inputPanel.phantomButton.setVisible(false);
        // Only linkable channels get a link button. The prompt gets the same node the button
        // is bound to, so a click edits what the button shows.
        if(channel.paths.stereo) {
            // The link button and its prompt share this one routing node, looked up through the
            // channel's position in the mixer.
            final ValueNode routing = mixer.getParameter(mixer.indexOfChannel(channel));
            inputPanel.linkButton.bind(routing);
            inputPanel.linkButton.valueListener = new ChannelLinkPrompt(routing, channel, mixer, inputPanel.surface.getContext());
        }
        else
            inputPanel.linkButton.setVisible(false);

        // gate section
        final GateSurface gatePanel = panels.dynamicsSection;
        final GateSettings gate = channel.gate;
        // With no gate settings the whole gate section is hidden and none of its controls are
        // bound.
        if(gate != null) {
            gatePanel.visible = true;
            gatePanel.onButton.bind(gate.enabled);
            gatePanel.gateView.bind(gate, mixer.scenes);
            gatePanel.levelKnob.bind(gate.threshold, mixer.scenes.fade, "Thr");
            gatePanel.meter.setData(gate.params);
        }
        else
            gatePanel.visible = false;

        // dynamics section
        final DynamicsSurface dynamicsPanel = panels.delaySection;
        final DynamicsSettings dynamics = channel.dynamics;
        // Follows the same rule as the gate section: a null dynamics object hides the section.
        if(dynamics != null) {
            dynamicsPanel.visible = true;
            dynamicsPanel.onButton.bind(dynamics.enabled);
            dynamicsPanel.compressorView.bind(dynamics, mixer.scenes, null);
            dynamicsPanel.levelKnob.bind(dynamics.threshold, mixer.scenes.color, "Thr");
            dynamicsPanel.meter.setData(dynamics.params);
        }
        else
            dynamicsPanel.visible = false;

        // sends section
        final SendsSurface sendsPanel = panels.limiterSection;
        // Sends are shown only when both the routing and its channel array exist; otherwise the
        // whole section is hidden.
        if(channel.mixRouting != null && channel.mixRouting.channels != null) {
            sendsPanel.visible = true;
            final ChannelBarSurface sendsView = sendsPanel.sendsList;
            final MixState sends = channel.mixRouting;
            if(sends == null)
                sendsView.setVisible(false);
            else {
                sendsView.visible = true;
                sendsView.bank = mixer;
                sendsView.mix = sends;
                final int count = sends.channels.length;
                // Send i takes its label from mixer channel busStart + i. With busStart 16, send 0
                // shows the name of channel 16, so the mixer must hold at least busStart + count
                // channels.
                sendsView.firstIndex = mixer.bundle.settings.busStart;
                // The level rects, label rects and paints are sized to match sends.channels, one of
                // each per send, and the loop fills them.
                sendsView.barRects = new RectF[count];
                sendsView.barPaints = new Paint[count];
                sendsView.slotRects = new RectF[count];
                for(int i = 0; i < count; i++) {
                    final MixChannel send = sends.channels[i];
                    // Level, group-on, name and, when present, tap changes all notify the sends
                    // view, so the bars and labels follow live values.
                    send.level.addListener(sendsView, true);
                    send.groupOn.addListener(sendsView.barWidthListener, true);
                    mixer.channels[sendsView.firstIndex + i].channelConfig.name.addListener(sendsView.labelListener, true);
                    final ValueNode tap = send.tap;
                    if(tap != null)
                        tap.addListener(sendsView.barLevelListener, true);
                    sendsView.barRects[i] = new RectF();
                    sendsView.slotRects[i] = new RectF();
                    sendsView.barPaints[i] = new Paint();
                }
                // Runs only after every rect and paint exists, since the layout fills these
                // arrays.
                sendsView.updateLayout();
            }
        }
        else
            sendsPanel.visible = false;

        // main section
        final RoutingSurface mainPanel = panels.phaseSection;
        // Without routing the LR button is left unbound rather than hidden.
        if(channel.mixRouting != null)
            mainPanel.lrBus.bind(channel.mixRouting.lr);
        // The automix button, the weight control and the group buttons all depend on the meter
        // object.
        mainPanel.automixButton.setVisible(channel.meter != null);
        if(channel.meter != null) {
            mainPanel.masterSection.bind(channel.meter.weight, mixer.scenes.newLevel(), "Weight");
            // BitFlag exposes bit i of the automix group node to button i.
            for(int i = 0; i < mainPanel.xyButtons.length; i++)
                mainPanel.xyButtons[i].bind(new BitFlag(channel.meter.group, i));
        }
        else {
            mainPanel.masterSection.setVisible(false);
            for(final StatusLamp button : mainPanel.xyButtons)
                button.setVisible(false);
        }
        // A channel without group routing hides every DCA and mute-group control. Otherwise button
        // i is bound to bit i of the dca or mute node, so dcaBuses[2] toggles bit 2.
        if(channel.groupRouting == null) {
            for(final StatusLamp button : mainPanel.dcaBuses)
                button.setVisible(false);
            mainPanel.dcaButton.setVisible(false);
            mainPanel.muteGroupButton.setVisible(false);
            for(final StatusLamp button : mainPanel.muteGroupBuses)
                button.setVisible(false);
        }
        else {
            mainPanel.dcaButton.setVisible(true);
            mainPanel.muteGroupButton.setVisible(true);
            for(int i = 0; i < mainPanel.dcaBuses.length; i++)
                mainPanel.dcaBuses[i].bind(new BitFlag(channel.groupRouting.dca, i));
            for(int i = 0; i < mainPanel.muteGroupBuses.length; i++)
                mainPanel.muteGroupBuses[i].bind(new BitFlag(channel.groupRouting.mute, i));
        }
        // The polarity section binds itself from the channel and mixer, unlike the sections above.
        panels.polaritySection.bindData(channel, mixer);

        // The title header selection mirrors the mix buses' primary node, which must hold a
        // Boolean.
        dynamicsSurface.inputSection.highlighted = (Boolean) mixService.routing.primaryBus.getValue();

        // clicks on the panel headers open the matching screen
        dynamicsSurface.gainSection.configHeader.valueListener = this;
        dynamicsSurface.dynamicsSection.gateButton.valueListener = this;
        dynamicsSurface.delaySection.dynButton.valueListener = this;
        dynamicsSurface.limiterSection.sendsLabel.valueListener = this;
        dynamicsSurface.phaseSection.mainLabel.valueListener = this;
        dynamicsSurface.polaritySection.eqButton.valueListener = this;

        // The scene is set only after all bindings and listeners are in place.
        activity.surface.setScene(dynamicsSurface);
    }
    
    // detach panel from input
    @Override
    public void onPause()
    {
        super.onPause();
        
        if(dynamicsSurface != null) {
            // The surface is flushed, then dropped so the next resume starts from a clean build.
            dynamicsSurface.update();
            dynamicsSurface = null;
        }
    }

    @Override protected boolean supportsPresets() { return true; }
    @Override protected boolean supportsExpertMode() { return false; }
    /**
     * Every channel except DCA strips can be shown here.
     */
    @Override protected boolean acceptChannel(ChannelSettingsBase channel, int channelIndex) { return !(channel instanceof DcaStrip); }

    @Override
    public void onIndexSelected(int index)
    {
        ChannelPresetActivity newScreen;
        // Header index 0 opens config, 1 gate, 2 EQ, 3 dynamics, 4 sends and 5 main. Any other
        // index returns without opening a screen.
        switch(index)
        {
            case 0:
                newScreen = new ConfigActivity(activity, channelIndex);
                break;
            case 1:
                newScreen = new GateActivity(activity, 1);
                break;
            case 2:
                newScreen = new EqualizerActivity(activity, 1);
                break;
            case 3:
                newScreen = new DynamicActivity(activity, 1);
                break;
            case 4:
                newScreen = new SendsActivity(activity);
                break;
            case 5:
                newScreen = new MainPresetActivity(activity);
                break;
            default:
                return;
        }
        
        // Every new screen gets this overview's channel, so navigation stays on the same channel.
        newScreen.setChannelIndex(channelIndex);
        activity.showScreen(newScreen, false);
    }

    
}
