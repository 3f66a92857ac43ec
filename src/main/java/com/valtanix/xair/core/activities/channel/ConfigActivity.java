/*
 * Builds the input configuration page for one channel. Each resume creates an InputSurface and
 * binds its link, gain, source, USB return, low cut, phase, insert and phantom controls to the
 * current channel's settings and the mixer, hiding the controls whose setting is missing. A tap on
 * the scribble area goes through ScribbleOpenListener to the scribble strip page. onPause discards
 * the view, so each resume works on a new one. On a mixer named "18" the menu adds input presets,
 * which the channel collection applies.
 */
package com.valtanix.xair.core.activities.channel;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.link.ChannelLinkPrompt;
import com.valtanix.xair.core.surface.ui.MenuItems;
import com.valtanix.xair.core.surface.panels.InputSurface;
import com.valtanix.xair.core.surface.panels.PhantomListener;

public final class ConfigActivity extends ChannelPresetActivity {
    private InputSurface configView;

    public ConfigActivity(SurfaceActivity activity, int menuId) {
        // The menuId argument becomes the channel index here rather than going to the superclass,
        // which gets the fixed values 7 and 1.
        super(activity, 7, 1);
        setChannelIndex(menuId);
    }

    @Override
    public final void onCreateMenu(Menu menu) {
        // The preset submenu appears only when the mixer's name is "18". Items 10 and 11
        // call applyToChannels with false and true.
        if ((this.channels != null) && "18".equals(this.channels.getName())) {
            SubMenu presets = MenuItems.addSubMenu("Presets", EffectIds.ic_action_collection, menu);
            MenuItems.addMenuItem(10, "Analog Inputs", -1, 0, presets);
            MenuItems.addMenuItem(11, "USB Inputs", -1, 0, presets);
        }
        super.onCreateMenu(menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Both preset ids still fall through to the superclass after applying, so its handling
        // runs for every item.
        switch (item.getItemId()) {
            case 10:
                this.channels.applyToChannels(false, this.mixService.session);
                break;
            case 11:
                this.channels.applyToChannels(true, this.mixService.session);
                break;
        }
        return super.onMenuItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mixMissing()) {
            return;
        }
        this.activity.actionBar.setSubtitle("Config");
        this.mixService.session.subscribeMeters(this.channelIndex);
        // True after each pause, because onPause clears the field; the listener passed here is how
        // a tap leads to the scribble strip page.
        if (this.configView == null) {
            this.configView = new InputSurface(this.activity.surface, this.mixService.routing, new ScribbleOpenListener(this, (byte) 0));
        }
        InputSurface inputSurface = this.configView;
        ChannelSettingsBase channelSettingsBase = this.currentPreset;
        MixerBase mixerBase = this.mixService.mix;
        MixBuses mixBuses = this.mixService.routing;
        inputSurface.channelModel = mixerBase;
        inputSurface.routing = channelSettingsBase;
        // Only stereo paths get the link label: it is bound to the mixer parameter found at this
        // channel's index, and ChannelLinkPrompt is its value listener; otherwise the label is
        // hidden.
        if (channelSettingsBase.paths.stereo) {
            ValueNode linkNode = mixerBase.getParameter(mixerBase.indexOfChannel(channelSettingsBase));
            inputSurface.linkLabel.bind(linkNode);
            inputSurface.linkLabel.valueListener = new ChannelLinkPrompt(linkNode, channelSettingsBase, mixerBase, inputSurface.surface.getContext());
        } else {
            inputSurface.linkLabel.setVisible(false);
        }
        inputSurface.gainKnob.bind(channelSettingsBase, mixerBase);
        // With an insert source, the selector lists the mixer's bus names, and onChannelSelected
        // gets the current Integer value right away so the surface matches it before any change
        // arrives.
        if (channelSettingsBase.channelConfig.insertSource != null) {
            channelSettingsBase.channelConfig.insertSource.addListener(inputSurface, false);
            inputSurface.inputSelect.bindWithOptions(channelSettingsBase.channelConfig.insertSource, mixerBase.getBusNames());
            inputSurface.onChannelSelected((Integer) channelSettingsBase.channelConfig.insertSource.getValue());
        } else {
            // Without an insert source, the trim knob uses the headamp at channelConfig.index; for
            // an index of -2 the knob is hidden instead of indexing the headamps array.
            if (channelSettingsBase.channelConfig.index != -2) {
                inputSurface.inputGain.bind(mixerBase.headamps[channelSettingsBase.channelConfig.index].gain, mixerBase.scenes.newPan(), "Trim");
            } else {
                inputSurface.inputGain.setVisible(false);
            }
            inputSurface.inputSelect.setVisible(false);
            inputSurface.phantomLabel.setVisible(false);
        }
        // USB return controls need a returnSource: the selector lists this channel's texts from
        // the mixer, and the gain knob is bound to preamp.rtnTrim.
        if (channelSettingsBase.channelConfig.returnSource != null) {
            inputSurface.usbSelect.bindWithOptions(channelSettingsBase.channelConfig.returnSource, mixerBase.getChannelTexts(channelSettingsBase));
            inputSurface.usbGain.bind(channelSettingsBase.preamp.rtnTrim, mixerBase.scenes.compressor, "Trim");
        } else {
            inputSurface.usbSelect.setVisible(false);
            inputSurface.usbGain.setVisible(false);
        }
        // Both labels are bound to the same rtnSwitch node, so they follow one switch together,
        // and both hide when there is no return source.
        if (channelSettingsBase.channelConfig.returnSource != null) {
            inputSurface.inputLabel.bind(channelSettingsBase.preamp.rtnSwitch);
            inputSurface.usbLabel.bind(channelSettingsBase.preamp.rtnSwitch);
        } else {
            inputSurface.inputLabel.setVisible(false);
            inputSurface.usbLabel.setVisible(false);
        }
        // Low cut and phase depend on hasPreamp rather than on a null check of preamp.
        if (channelSettingsBase.hasPreamp()) {
            inputSurface.lowcutLabel.bind(channelSettingsBase.preamp.hpOn);
            inputSurface.lowcutToggle.bind(channelSettingsBase.preamp.hpf, mixerBase.scenes.solo, "Low Cut");
            inputSurface.phaseLabel.bind(channelSettingsBase.preamp.invert);
        } else {
            inputSurface.lowcutLabel.setVisible(false);
            inputSurface.lowcutToggle.setVisible(false);
            inputSurface.phaseLabel.setVisible(false);
        }
        // With an insert, each FX slot's cache gets the surface's sourceListener, so a change in
        // any slot reaches the insert controls.
        if (channelSettingsBase.insert != null) {
            inputSurface.insertLabel.bind(channelSettingsBase.insert.on);
            inputSurface.insertSelect.bindWithOptions(channelSettingsBase.insert.selection, mixerBase.getChannelSelectors(channelSettingsBase));
            for (int i = 0; i < mixerBase.fxSlots.channels.length; i++) {
                mixerBase.fxSlots.channels[i].cache.addListener(inputSurface.sourceListener, true);
            }
        } else {
            inputSurface.insertSelect.setVisible(false);
            inputSurface.insertLabel.setVisible(false);
        }
        // Phantom visibility follows expertMode through this listener and is set from the current
        // value now, so it is right before the first change.
        PhantomListener phantomListener = new PhantomListener(inputSurface, (byte) 0);
        mixBuses.expertMode.addListener(phantomListener, false);
        phantomListener.setPhantomVisible(((Boolean) mixBuses.expertMode.getValue()).booleanValue());
        // Gain knob editability is read from fineMode only at resume; expertMode and
        // fineMode must hold Booleans.
        inputSurface.gainKnob.gainCurve.setFineMode(((Boolean) mixBuses.fineMode.getValue()).booleanValue());
        this.activity.surface.setScene(this.configView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.configView != null) {
            this.configView.update();
            // onResume hides the controls a channel lacks and never shows them again, so the next
            // resume, perhaps on another channel, builds a new view.
            this.configView = null;
        }
    }

    @Override
    protected final boolean supportsPresets() {
        return false;
    }

    @Override
    protected final boolean supportsExpertMode() {
        return true;
    }

    @Override
    protected final boolean acceptChannel(ChannelSettingsBase channel, int index) {
        // Only channels with an insert or a preamp are accepted for this page.
        return (channel.insert == null && channel.preamp == null) ? false : true;
    }
}
