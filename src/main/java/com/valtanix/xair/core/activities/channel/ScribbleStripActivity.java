/*
 * Shows the scribble strip page as a grid of eight channels. Each slot has a label with the
 * channel name, a color knob and a name button, and slots past the last channel are hidden. The
 * page works in banks of eight: onResume rounds channelIndex down to a multiple of 8, and the menu
 * steps by 8. Picking a color knob opens a color dialog for that channel.
 */
package com.valtanix.xair.core.activities.channel;

import android.view.Menu;
import android.view.MenuItem;

import app.config.io.StateBundle;
import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.ui.MenuItems;
import com.valtanix.xair.core.surface.page.ChannelStripGrid;
import com.valtanix.xair.core.ui.ChannelColorDialog;

public final class ScribbleStripActivity extends ChannelPresetActivity implements IndexListener {
    private ChannelStripGrid scribbleView;

    public ScribbleStripActivity(SurfaceActivity activity, int menuId) {
        super(activity, 18, menuId);
        // The subtitle is cleared here; onResume sets the page title instead.
        activity.actionBar.setSubtitle(null);
    }

    @Override
    protected final boolean supportsPresets() {
        return false;
    }

    @Override
    public final void onCreateMenu(Menu menu) {
        // Only the two channel-stepping items are added; the superclass menu is not included.
        MenuItems.addPreviousChannel(menu);
        MenuItems.addNextChannel(menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        boolean itemResult = true;
        int id = item.getItemId();
        if (id == IdRes.Menu_Nextchannel) {
            // Steps a whole bank of eight, matching acceptChannel, which only admits multiples of
            // 8.
            findNextChannel(this.channelIndex + 8);
        } else if (id == IdRes.Menu_Prevchannel) {
            findPrevChannel(this.channelIndex - 8);
        } else {
            itemResult = super.onMenuItemSelected(item);
        }
        return itemResult;
    }

    @Override
    protected final boolean supportsExpertMode() {
        return false;
    }

    @Override
    public final void onActionStarted(StateBundle state) {
    }

    @Override
    public final void onResume() {
        // Rounds down to the bank start before super.onResume uses the index; for example, channel
        // 13 becomes 13 - 5 = 8.
        if (this.channelIndex % 8 != 0) {
            this.channelIndex -= this.channelIndex % 8;
        }
        super.onResume();
        if (mixMissing()) {
            return;
        }
        // Meters are subscribed with index 0, not with the shown bank's start.
        this.mixService.session.subscribeMeters(0);
        // The page keeps its own title, so it does not follow the channel's name.
        this.currentPreset.channelConfig.name.removeListener(this);
        this.activity.actionBar.setTitle("Scribble Strip");
        if (this.scribbleView == null) {
            this.scribbleView = new ChannelStripGrid(this.activity.surface, this);
        }
        ChannelStripGrid grid = this.scribbleView;
        MixerBase mixer = this.mixService.mix;
        int firstChannel = this.channelIndex;
        int length = mixer.channels.length;
        // the grid shows a bank of 8 channels
        for (int i = 0; i < 8; i++) {
            // Slot i shows channel firstChannel + i; with 12 channels and firstChannel 8, slots 0
            // to 3 show channels 8 to 11 and slots 4 to 7 are hidden.
            int channel = i + firstChannel;
            if (channel < length) {
                ChannelSettingsBase settings = mixer.channels[channel];
                grid.labels[i].enabled = true;
                grid.labels[i].setText(settings.channelConfig.name.getFallback());
                // A name with no address gets no visible label and a button that is not editable.
                grid.labels[i].setVisible(settings.channelConfig.name.address != null);
                grid.knobs[i].setVisible(true);
                // The knob stores the mixer channel index, which onIndexSelected later receives.
                grid.knobs[i].index = channel;
                grid.knobs[i].bind(settings.channelConfig.color, mixer.bundle.table);
                grid.buttons[i].setVisible(true);
                grid.buttons[i].editable = settings.channelConfig.name.address != null;
                grid.buttons[i].fillRackSurface(settings.channelConfig.name);
            } else {
                grid.labels[i].setVisible(false);
                grid.knobs[i].setVisible(false);
                grid.buttons[i].setVisible(false);
            }
        }
        this.activity.surface.setScene(this.scribbleView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.scribbleView != null) {
            this.scribbleView.update();
        }
    }

    @Override
    public final void onActionEnded(StateBundle state) {
    }

    @Override
    public final void onIndexSelected(int index) {
        // index is a mixer channel index, as stored in knobs during onResume.
        ValueNode color = this.mixService.mix.channels[index].channelConfig.color;
        new ChannelColorDialog(this.activity, this.mixService.mix.bundle.table, color).show();
    }

    @Override
    protected final boolean acceptChannel(ChannelSettingsBase channel, int index) {
        // Admits only bank starts, that is channels 0, 8, 16 and so on.
        return index % 8 == 0;
    }
}
