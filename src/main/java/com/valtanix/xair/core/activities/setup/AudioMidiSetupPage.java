package com.valtanix.xair.core.activities.setup;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.b.binding.BitFlag;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.page.SetupPage;
import com.valtanix.xair.core.surface.routing.MidiRoutingSurface;
import com.valtanix.xair.core.surface.routing.MuteGroupsSurface;

/**
 * Every index selection on the setup view, whatever its value, opens the initialize-console
 * confirmation.
 */
public final class AudioMidiSetupPage extends BaseScreen implements IndexListener {

    private SetupPage audioMidiView;

    public AudioMidiSetupPage(final SurfaceActivity activity) {
        super(activity, 19, 0);
        activity.actionBar.setTitle("Audio/Midi Setup");
        activity.actionBar.setSubtitle(null);
    }

    @Override
    public void onResume() {
        // Created on the first resume and reused afterwards; the bindings are redone on every
        // resume.
        if (this.audioMidiView == null) {
            this.audioMidiView = new SetupPage(this.activity.surface, this);
        }
        final SetupPage page = this.audioMidiView;
        final MixerBase mixer = this.mixService.mixer;
        // Labels are listed in option order. Reordering them changes which label is shown for each
        // setting.
        page.sampleRate.bind(mixer.config.sampleRate, new String[] { "48kHz", "44.1kHz" });
        final MidiRoutingSurface routing = page.midiRouting;
        // Each toggle drives one bit of the shared routingFlags value. Bits 0 to 2 are always
        // bound.
        routing.bit0Toggle.bind(new BitFlag(mixer.config.routingFlags, 0));
        routing.bit1Toggle.bind(new BitFlag(mixer.config.routingFlags, 1));
        routing.bit2Toggle.bind(new BitFlag(mixer.config.routingFlags, 2));
        // Bits 3 to 6 are bound only when the mixer reports extended routing. Otherwise the
        // toggles stay unbound and disabled.
        if (mixer.features.extendedRouting) {
            routing.bit3Toggle.bind(new BitFlag(mixer.config.routingFlags, 3));
            routing.bit4Toggle.bind(new BitFlag(mixer.config.routingFlags, 4));
            routing.bit5Toggle.bind(new BitFlag(mixer.config.routingFlags, 5));
            routing.bit6Toggle.bind(new BitFlag(mixer.config.routingFlags, 6));
        } else {
            routing.bit3Toggle.setEnabled(false);
            routing.bit4Toggle.setEnabled(false);
            routing.bit5Toggle.setEnabled(false);
            routing.bit6Toggle.setEnabled(false);
        }
        final MuteGroupsSurface groups = page.muteGroups;
        groups.groupLink.bind(mixer.config.muteGroupLink);
        groups.groupEnable.bind(mixer.config.muteGroupEnable);
        page.midiRtpToggle.bind(mixer.config.midiRtp);
        page.midiUsbToggle.bind(mixer.config.midiUsb);
        page.midiDinOutToggle.bind(mixer.config.midiDinOut);
        page.midiDinInToggle.bind(mixer.config.midiDinIn);
        // A null usbMode node means this mixer has no USB mode setting. The label and the selector
        // are disabled instead of bound.
        if (mixer.config.usbMode == null) {
            page.usbModeLabel.setEnabled(false);
            page.usbMode.setEnabled(false);
        } else {
            page.usbMode.bind(mixer.config.usbMode, new String[] { "18/18", "2/2" });
        }
        this.activity.surface.setScene(this.audioMidiView);
    }

    @Override
    public void onPause() {
        // Relies on onResume having already created the view.
        this.audioMidiView.update();
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(final Menu menu) {
    }

    /**
     * The index is ignored. "No" only closes the dialog, and only "Yes" sends anything.
     */
    @Override
    public void onIndexSelected(final int i) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Initialize Console");
        builder.setMessage("This will reset all mix parameters!\nContinue?");
        builder.setPositiveButton("Yes", new InitConsoleListener(this));
        builder.setNegativeButton("No", null);
        builder.show();
    }
}
