/*
 * Shows one channel's sends as a fader list and can mirror tap changes to all channels.
 * globalEnabled is toggled from the menu, kept in the state bundle under "globalEnabled", and
 * gates SendSyncListener. onResume attaches one listener per send of the current channel, and
 * onPause clears the tap listeners again.
 */
package com.valtanix.xair.core.activities.channel;

import android.view.Menu;
import android.view.MenuItem;

import app.config.io.StateBundle;
import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.MixChannel;
import com.valtanix.xair.core.surface.ui.MenuItems;
import com.valtanix.xair.core.surface.panels.FaderListSurface;

public final class SendsActivity extends ChannelPresetActivity {
    /**
     * Read by SendSyncListener on each change; starts false and is restored and saved through the
     * state bundle.
     */
    boolean globalEnabled;
    private FaderListSurface sendsView;
    /**
     * Set to expertMode on resume and null before the first resume.
     */
    private ValueNode globalToggleValue;

    public SendsActivity(SurfaceActivity activity) {
        super(activity, 5, 1);
        this.globalEnabled = false;
    }

    @Override
    protected final boolean supportsPresets() {
        return false;
    }

    @Override
    public final void onCreateMenu(Menu menu) {
        // The Global item only appears while expertMode holds true, and its icon shows
        // globalEnabled. globalToggleValue is set in onResume, so no item is added before the
        // first resume.
        if (this.globalToggleValue != null && ((Boolean) this.globalToggleValue.getValue()).booleanValue()) {
            if (this.globalEnabled) {
                MenuItems.addMenuItem(IdRes.global_toggle, "Global", EffectIds.ic_globe_on, 1, menu);
            } else {
                MenuItems.addMenuItem(IdRes.global_toggle, "Global", EffectIds.ic_globe_off, 1, menu);
            }
        }
        super.onCreateMenu(menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.global_toggle) {
            // The menu icon shows the flag, so the menu is invalidated to redraw it.
            this.globalEnabled = !this.globalEnabled;
            this.activity.invalidateOptionsMenu();
        }
        return super.onMenuItemSelected(item);
    }

    @Override
    protected final boolean supportsExpertMode() {
        return true;
    }

    @Override
    public final void onActionStarted(StateBundle state) {
        super.onActionStarted(state);
        // A stored flag wins when present; otherwise the current value is kept.
        this.globalEnabled = state.getBoolean("globalEnabled", this.globalEnabled);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mixMissing()) {
            return;
        }
        this.globalToggleValue = this.mixService.routing.expertMode;
        this.activity.actionBar.setSubtitle("Sends");
        this.mixService.session.subscribeMeterBanks(true, true);
        if (this.sendsView == null) {
            // Made once and sized from the bundle's bus and FX return counts; later resumes only
            // rebind it.
            this.sendsView = new FaderListSurface(this.activity.surface, this.mixService.routing, this.channels.bundle.settings.busCount, this.channels.bundle.settings.fxReturnCount);
        }
        this.sendsView.bindChannels(this.currentPreset, this.mixService.mix, this.mixService.routing);
        this.activity.surface.setScene(this.sendsView);
        // i is the send position each listener copies into; for example, the third tap gets index
        // 2.
        int i = 0;
        for (MixChannel channel : this.currentPreset.mixRouting.channels) {
            channel.tap.addListener(new SendSyncListener(this, i, (byte) 0), false);
            i++;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.sendsView != null) {
            this.sendsView.update();
        }
        // With no current channel, there are no taps to clear.
        if (this.currentPreset == null) {
            return;
        }
        // This pairs with onResume, which adds fresh listeners on each resume.
        for (MixChannel channel : this.currentPreset.mixRouting.channels) {
            channel.tap.clearListeners();
        }
    }

    @Override
    public final void onActionEnded(StateBundle state) {
        super.onActionEnded(state);
        state.setBoolean("globalEnabled", this.globalEnabled);
    }

    @Override
    protected final boolean acceptChannel(ChannelSettingsBase channel, int index) {
        // Requires send routing, which the tap loops in onResume and onPause dereference.
        return (channel.mixRouting == null || channel.mixRouting.channels == null) ? false : true;
    }
}
