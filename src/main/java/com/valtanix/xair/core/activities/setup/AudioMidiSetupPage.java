/*
 * Setup screen for console-wide audio and MIDI options. onResume builds the SetupPage once, then
 * on each resume binds its controls to mixer.linkConfig nodes: clock rate, MIDI routing bits, mute
 * groups, link options and USB interface mode. USB controls are disabled when there is no USB mode
 * node. The page is the SetupPage's index listener, and any selection asks for confirmation before
 * InitConsoleListener sends the initialize command.
 */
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

public final class AudioMidiSetupPage extends BaseScreen implements IndexListener {

    private SetupPage audioMidiView;

    public AudioMidiSetupPage(final SurfaceActivity activity) {
        super(activity, 19, 0);
        activity.actionBar.setTitle("Audio/Midi Setup");
        activity.actionBar.setSubtitle(null);
    }

    @Override
    public void onResume() {
        // Created once and reused, so later resumes rebind the same view; onPause calls update on
        // it.
        if (this.audioMidiView == null) {
            this.audioMidiView = new SetupPage(this.activity.surface, this);
        }
        final SetupPage page = this.audioMidiView;
        final MixerBase mixer = this.mixService.mix;
        // The clock rate offers two labelled options; the USB mode below uses the same two-option
        // pattern.
        page.miscArea.bindWithOptions(mixer.linkConfig.clockRate, new String[] { "48kHz", "44.1kHz" });
        // page.samplerateSelector is typed MidiRoutingSurface and holds the MIDI toggles bound
        // below.
        final MidiRoutingSurface routing = page.samplerateSelector;
        // Each toggle drives one bit of the shared midiConfig value. Bits 0 to 2 are always
        // bound.
        routing.dinRx.bind(new BitFlag(mixer.linkConfig.midiConfig, 0));
        routing.dinTx.bind(new BitFlag(mixer.linkConfig.midiConfig, 1));
        routing.dinXosc.bind(new BitFlag(mixer.linkConfig.midiConfig, 2));
        // Bits 3 to 6 are bound only when the mixer has a USB interface. Otherwise the
        // toggles stay unbound and disabled.
        if (mixer.linkConfig.usbIfcMode != null) {
            routing.usbRx.bind(new BitFlag(mixer.linkConfig.midiConfig, 3));
            routing.usbTx.bind(new BitFlag(mixer.linkConfig.midiConfig, 4));
            routing.usbXosc.bind(new BitFlag(mixer.linkConfig.midiConfig, 5));
            routing.usbDinPassthrough.bind(new BitFlag(mixer.linkConfig.midiConfig, 6));
        } else {
            routing.usbRx.setEnabled(false);
            routing.usbTx.setEnabled(false);
            routing.usbXosc.setEnabled(false);
            routing.usbDinPassthrough.setEnabled(false);
        }
        // page.usbPatch is typed MuteGroupsSurface and holds the DCA and hard mute controls.
        final MuteGroupsSurface groups = page.usbPatch;
        groups.dcaGroups.bind(mixer.linkConfig.dcaMute);
        groups.hardMutes.bind(mixer.linkConfig.hardMute);
        // Each of the four link sections is bound straight to one linkConfig node.
        page.preampSection.bind(mixer.linkConfig.preampLink);
        page.eqSection.bind(mixer.linkConfig.eqLink);
        page.dynamicSection.bind(mixer.linkConfig.dynLink);
        page.faderSection.bind(mixer.linkConfig.fdrMuteLink);
        // A null usbIfcMode node means this mixer has no USB mode setting. The label and the selector
        // are disabled instead of bound.
        if (mixer.linkConfig.usbIfcMode == null) {
            page.usbLabel.setEnabled(false);
            page.usbInterface.setEnabled(false);
        } else {
            // Two options are offered: "18/18" and "2/2".
            page.usbInterface.bindWithOptions(mixer.linkConfig.usbIfcMode, new String[] { "18/18", "2/2" });
        }
        this.activity.surface.setScene(this.audioMidiView);
    }

    @Override
    public void onPause() {
        this.audioMidiView.update();
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(final Menu menu) {
    }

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
