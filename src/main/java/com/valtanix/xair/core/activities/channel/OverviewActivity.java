package com.valtanix.xair.core.activities.channel;

import android.graphics.Paint;
import android.graphics.RectF;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.binding.nodes.IndexedNode;
import com.valtanix.xair.core.data.mixer.InputSource;
import com.valtanix.xair.core.data.mixer.Mixer;
import com.valtanix.xair.core.data.mixer.channel.Channel;
import com.valtanix.xair.core.data.mixer.channel.params.Dynamics;
import com.valtanix.xair.core.data.mixer.channel.params.Gate;
import com.valtanix.xair.core.data.mixer.channel.params.Send;
import com.valtanix.xair.core.data.mixer.channel.params.Sends;
import com.valtanix.xair.core.data.mixer.special.channels.SpecialChannel;
import com.valtanix.xair.core.surface.controls.SendsView;
import com.valtanix.xair.core.surface.controls.ToggleButton;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.handlers.RoutingHandler;
import com.valtanix.xair.core.surface.pages.panels.DynamicsSurface;
import com.valtanix.xair.core.surface.sections.overview.DynamicsPanel;
import com.valtanix.xair.core.surface.sections.overview.GatePanel;
import com.valtanix.xair.core.surface.sections.overview.InputPanel;
import com.valtanix.xair.core.surface.sections.overview.MainPanel;
import com.valtanix.xair.core.surface.sections.overview.SendsPanel;

// the overview screen shows the essential parameters of a channel
// this activity implements the IndexListener interface so it can respond to
// clicks on the headers of the various panel sections in the DynamicsSurface
public final class OverviewActivity extends ChannelPresetActivity implements IndexListener
{
    // the panels of the overview page
    private DynamicsSurface dynamicsSurface;
    
    /**
     * The channel index is set before the screen is shown, because onResume binds every panel to
     * currentPreset.
     */
    public OverviewActivity(SurfaceActivity activity, final int channelIndex)
    {
        super(activity, 1, 0);
        setChannelIndex(channelIndex);
    }
    
    // reconnect view to current channel
    @Override
    public void onResume()
    {
        super.onResume();
        activity.actionBar.setSubtitle("Overview");
        
        // The surface is built lazily and dropped again in onPause, so each resume builds a new
        // one. Its click listener opens the scribble strip screen.
        if(dynamicsSurface == null)
            dynamicsSurface = new DynamicsSurface(activity.surface, mixService.mixer, mixService.mixBuses, new OverviewClickListener(this));

        // connect to current channel
        final DynamicsSurface panels = dynamicsSurface;
        final Channel channel = currentPreset;
        final Mixer mixer = mixService.mixer;
        panels.titlePanel.bind(channel, mixer);

        // input section
        final InputPanel inputPanel = panels.inputPanel;
        // The input header shows when the channel has a source, link, headamp or insert. The
        // source node is read either way, so getSourceNode must return a node for every accepted
        // channel.
        final boolean hasInput = channel.config.source != null || channel.config.link != null || channel.headamp != null || channel.insert != null;
        inputPanel.header.setVisible(hasInput);
        inputPanel.sourceNode = mixer.getSourceNode(channel);
        inputPanel.sourceNode.addListener(inputPanel, false);
        inputPanel.setSource((InputSource) inputPanel.sourceNode.getValue());
        // Channels without a headamp have no phantom node, so the button is hidden instead of
        // bound.
        if(channel.headamp != null)
            inputPanel.phantomButton.bind(channel.headamp.phantom);
        else
            inputPanel.phantomButton.setVisible(false);
        // Only routable channels get a routing button. The handler gets the same node the button
        // is bound to, so a click edits what the button shows.
        if(channel.features.routable) {
            final ValueNode routing = mixer.getRoutingNode(mixer.getRouting(channel));
            inputPanel.routingButton.bind(routing);
            inputPanel.routingButton.action = new RoutingHandler(routing, channel, mixer, inputPanel.view.getContext());
        }
        else
            inputPanel.routingButton.setVisible(false);

        // gate section
        final GatePanel gatePanel = panels.gatePanel;
        final Gate gate = channel.gate;
        if(gate != null) {
            gatePanel.visible = true;
            gatePanel.enableButton.bind(gate.enabled);
            gatePanel.curve.bind(gate, mixer.ranges);
            gatePanel.thresholdKnob.bind(gate.threshold, mixer.ranges.gateThreshold(), "Thr");
            gatePanel.meter.bind(gate.reduction);
        }
        else
            gatePanel.visible = false;

        // dynamics section
        final DynamicsPanel dynamicsPanel = panels.dynamicsPanel;
        final Dynamics dynamics = channel.dynamics;
        if(dynamics != null) {
            dynamicsPanel.visible = true;
            dynamicsPanel.enableButton.bind(dynamics.enabled);
            dynamicsPanel.curve.bind(dynamics, mixer.ranges, null);
            dynamicsPanel.thresholdKnob.bind(dynamics.threshold, mixer.ranges.dynamicsThreshold, "Thr");
            dynamicsPanel.meter.bind(dynamics.reduction);
        }
        else
            dynamicsPanel.visible = false;

        // sends section
        final SendsPanel sendsPanel = panels.sendsPanel;
        // Sends are shown only when the channel has both a sends object and its items array.
        if(channel.sends != null && channel.sends.items != null) {
            sendsPanel.visible = true;
            final SendsView sendsView = sendsPanel.sendsView;
            final Sends sends = channel.sends;
            if(sends == null)
                sendsView.setVisible(false);
            else {
                sendsView.visible = true;
                sendsView.mixer = mixer;
                sendsView.sends = sends;
                final int count = sends.items.length;
                // Send i names the bus at mixer.channels[firstBus + i]. For example, with firstBus
                // 16, send 2 reads the name of channel 18. The channel array must reach firstBus +
                // count - 1.
                sendsView.busOffset = mixer.model.layout.firstBus;
                // The level rects, label rects and paints are sized to match sends.items, one of
                // each per send, and the loop fills them.
                sendsView.levelRects = new RectF[count];
                sendsView.paints = new Paint[count];
                sendsView.labelRects = new RectF[count];
                for(int i = 0; i < count; i++) {
                    final Send send = sends.items[i];
                    send.level.addListener(sendsView, true);
                    send.pan.addListener(sendsView.panListener, true);
                    mixer.channels[sendsView.busOffset + i].config.name.addListener(sendsView.busListener, true);
                    final ValueNode tap = send.tap;
                    // Not every send has a tap node, so only existing taps are watched.
                    if(tap != null)
                        tap.addListener(sendsView.tapListener, true);
                    sendsView.levelRects[i] = new RectF();
                    sendsView.labelRects[i] = new RectF();
                    sendsView.paints[i] = new Paint();
                }
                // Draw once, after all listeners and rects are set up.
                sendsView.refresh();
            }
        }
        else
            sendsPanel.visible = false;

        // main section
        final MainPanel mainPanel = panels.mainPanel;
        // The main assignment lives in the sends object, so without sends the button is not bound
        // here.
        if(channel.sends != null)
            mainPanel.mainButton.bind(channel.sends.main);
        mainPanel.automixLabel.setVisible(channel.automix != null);
        if(channel.automix != null) {
            mainPanel.weightKnob.bind(channel.automix.weight, mixer.ranges.weight(), "Weight");
            // IndexedNode exposes position i of the automix group node to button i.
            for(int i = 0; i < mainPanel.automixButtons.length; i++)
                mainPanel.automixButtons[i].bind(new IndexedNode(channel.automix.group, i));
        }
        else {
            mainPanel.weightKnob.setVisible(false);
            for(final ToggleButton button : mainPanel.automixButtons)
                button.setVisible(false);
        }
        // Channels without groups have neither DCA nor mute group assignments, so both button rows
        // and their labels are hidden.
        if(channel.groups == null) {
            for(final ToggleButton button : mainPanel.dcaButtons)
                button.setVisible(false);
            mainPanel.dcaLabel.setVisible(false);
            mainPanel.muteLabel.setVisible(false);
            for(final ToggleButton button : mainPanel.muteButtons)
                button.setVisible(false);
        }
        else {
            mainPanel.dcaLabel.setVisible(true);
            mainPanel.muteLabel.setVisible(true);
            for(int i = 0; i < mainPanel.dcaButtons.length; i++)
                mainPanel.dcaButtons[i].bind(new IndexedNode(channel.groups.dca, i));
            for(int i = 0; i < mainPanel.muteButtons.length; i++)
                mainPanel.muteButtons[i].bind(new IndexedNode(channel.groups.mute, i));
        }
        panels.channelPanel.bind(channel, mixer);

        // The title header selection mirrors the mix buses' selected node, which must hold a
        // Boolean.
        dynamicsSurface.titlePanel.header.setSelected((Boolean) mixService.mixBuses.selected.getValue());

        // clicks on the panel headers open the matching screen
        dynamicsSurface.inputPanel.header.listener = this;
        dynamicsSurface.gatePanel.header.listener = this;
        dynamicsSurface.dynamicsPanel.header.listener = this;
        dynamicsSurface.sendsPanel.header.listener = this;
        dynamicsSurface.mainPanel.header.listener = this;
        dynamicsSurface.channelPanel.header.listener = this;

        // Set the page last, after every panel has been bound.
        activity.surface.setPage(dynamicsSurface);
    }
    
    // detach panel from input
    @Override
    public void onPause()
    {
        super.onPause();
        
        if(dynamicsSurface != null) {
            // Pending panel state is pushed before the surface is released; the next onResume
            // creates a new one.
            dynamicsSurface.update();
            dynamicsSurface = null;
        }
    }

    @Override protected boolean supportsChannelNav() { return true; }
    @Override protected boolean supportsExpertMode() { return false; }
    /**
     * Special channels are not accepted by this screen.
     */
    @Override protected boolean acceptChannel(Channel channel, int channelIndex) { return !(channel instanceof SpecialChannel); }

    @Override
    public void onIndexSelected(int index)
    {
        ChannelPresetActivity newScreen;
        // Header indices map to screens: 0 config, 1 gate, 2 EQ, 3 dynamics, 4 sends, 5 main. Any
        // other index is ignored.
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
        
        // The new screen is pointed at the same channel before it is shown.
        newScreen.setChannelIndex(channelIndex);
        activity.showScreen(newScreen, false);
    }

    
}
