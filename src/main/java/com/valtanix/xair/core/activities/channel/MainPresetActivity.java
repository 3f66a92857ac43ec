/*
 * Main-mix channel screen. Navigation skips DcaStrip entries, the expert toggle is offered but
 * presets are not, and menu id 6 makes getPresetType report type 7 ("main"). On each resume, after
 * the base class picks the channel, it points one shared MixControlSurface at that channel's
 * routing, fader, send levels, meter group and DCA/mute bits. Control groups whose source object
 * is null are disabled, and then the surface is put on screen. onPause lets the base class drop
 * its listeners and then calls update on the surface.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.b.binding.BitFlag;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.c.o.strips.DcaStrip;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.panels.MixControlSurface;

public final class MainPresetActivity extends ChannelPresetActivity {

	private MixControlSurface mixerView;

	public MainPresetActivity(final SurfaceActivity activity) {
		// Menu id 6 is what getPresetType maps to preset type 7.
		super(activity, 6, 1);
		activity.actionBar.setSubtitle("Main");
	}

    @Override
    protected final boolean acceptChannel(ChannelSettingsBase channel, int index) {
        // Next and previous step over every DCA strip.
        return !(channel instanceof DcaStrip);
    }

    @Override
    protected final boolean supportsExpertMode() {
        return true;
    }

    @Override
    protected final boolean supportsPresets() {
        // No load or save items are shown on this screen.
        return false;
    }

	@Override
	public final void onResume() {
		super.onResume();
		// The base class has already asked the app to restart, so there is nothing to bind.
		if (mixMissing()) {
			return;
		}
        // Built once using the fineMode value at that moment. Later resumes reuse the surface
        // and only rebind its controls.
        if (mixerView == null)
		    mixerView = new MixControlSurface(activity.surface, mixService.mix, (Boolean) mixService.routing.fineMode.getValue());

        final MixControlSurface view = mixerView;
        final ChannelSettingsBase src = currentPreset;
        final MixerBase mix = mixService.mix;
        final MixBuses routing = mixService.routing;

        // Channels without mixRouting have no LR switch or pan to control.
        if (src.mixRouting == null) {
            view.lrOnButton.setEnabled(false);
            view.panControl.setEnabled(false);
        } else {
            view.lrOnButton.bind(src.mixRouting.lr);
            view.panControl.bindSource(src.mixRouting.pan, mix.scenes.dynamics);
        }

		view.levelMeter.bindValue(src.fader, mix.scenes.eq);
        view.pflSelector.setData(src.sendLevel);
        view.aflSelector.setData(src.sendLevelAlt);

        // Without a meter object, the bus send and main LR strips have nothing to bind to.
        if (src.meter == null) {
            view.busSend.setEnabled(false);
            for (ToggleButton b : view.mainLrStrips)
                b.setEnabled(false);
        } else {
            view.busSend.bind(src.meter.weight, mix.scenes.newLevel(), "Weight");

            for (int i = 0; i < view.mainLrStrips.length; i++) {
                // One flag per strip: bit i of group, with exclusive set.
                final BitFlag loop = new BitFlag(src.meter.group, i);
                loop.exclusive = true;
                view.mainLrStrips[i].bind(loop);
            }
        }

        // Without groupRouting, both the DCA strips and the mute strips are disabled.
        if (src.groupRouting == null) {
            for (ToggleButton b : view.dcaChannelStrips)
                b.setEnabled(false);
            for (ToggleButton b : view.muteChannelStrips)
                b.setEnabled(false);
        } else {

            // Strip i toggles bit i of groupRouting.dca, with exclusive set as for the meter
            // group.
            for (int i = 0; i < view.dcaChannelStrips.length; i++) {
                final BitFlag loop = new BitFlag(src.groupRouting.dca, i);
                loop.exclusive = true;
                view.dcaChannelStrips[i].bind(loop);
            }

            // Unlike the DCA flags, mute flags are bound without exclusive.
            for (int i = 0; i < view.muteChannelStrips.length; i++)
                view.muteChannelStrips[i].bind(new BitFlag(src.groupRouting.mute, i));
        }

		// Runs after every control is bound or disabled for this channel.
		activity.surface.setScene(mixerView);
	}

	@Override
	public final void onPause() {
		super.onPause();
        // Still null when resume took the restart branch and never built the surface.
        if (mixerView != null)
            mixerView.update();
	}
}
