/*
 * Screen for USB routing with two views toggled by menu id 10. The send view is a SourceSection
 * whose presses open a tap dialog; the return view is a stereo BusSection. Presets run on a new
 * thread after a progress dialog is shown, and the chosen task dismisses that dialog when it
 * finishes. Menu ids 1 to 4 are return presets handled by UsbPresetTask. Ids 5 to 8 are send
 * presets, shifted down by 4 and split between UsbAuxPresetTask and UsbPresetTask.
 */
package com.valtanix.xair.core.activities.routing;

import android.app.ProgressDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.store.SourcePosStore;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.page.routing.BusSection;
import com.valtanix.xair.core.surface.page.routing.SourceSection;
import com.valtanix.xair.core.surface.ui.Dialogs;
import com.valtanix.xair.core.surface.ui.MenuItems;

public final class UsbIoRoutingActivity extends BaseScreen implements PressListener {
/**
 * Selects the view; it is flipped by menu id 10 and read by onResume and onCreateMenu.
 */
private boolean usbReturn = false;
private SurfacePage surface;

public UsbIoRoutingActivity(SurfaceActivity act) {
    super(act, 15, 0);

    act.actionBar.setTitle("Routing");
    act.actionBar.setSubtitle("USB I/O");
}

@Override public final void onResume() {
    // A new surface is built on every resume, so switching views only needs onPause followed by
    // onResume.
    SurfacePage surf = null;
    if(usbReturn) {
        // The return view uses 18 layers, 18 bus names and 18 USB inputs, and is always in stereo
        // mode.
        surf = new BusSection(activity.surface, 18, 18, 18);
        ((BusSection)surf).setStereo(true, mixService.mix);
    }
    else {
        surf = new SourceSection(activity.surface);
        // set values
        MixerBase mix = mixService.mix;
        ((SourceSection)surf).fader.bind(mix);
        ((SourceSection)surf).fader.selector = this;
    }

    surface = surf;
    activity.surface.setScene(surface);
}

@Override public final void onPause() {
    if(surface != null) surface.update();
}

@Override public final void onIndexPressed(int id)
{
    if(id < 0) return;
    // The id indexes sendRouting.bundles directly, and the USB sends start at store 24.
    SourcePosStore store = mixService.mix.sendRouting.bundles[id];

    int pos = (Integer) store.posStore.getValue();

    // E.g. id 24 is titled "Tap for USB 1" and names its current position from getDefaultNames();
    // UsbTapListener stores the chosen list item as the new position.
    Dialogs.createListDialog(activity, mixService.mix.sendRouting.getDefaultNames(), "Tap for USB " + (id - 24 + 1) + ": "
            + mixService.mix.sendRouting.getDefaultNames()[pos],
            new UsbTapListener(this, id), null);
}

ProgressDialog progressDialog;

@Override public final boolean onMenuItemSelected(MenuItem item) {
    int act_id = item.getItemId();
    if(act_id == 0)
        return false;
    if(act_id == 10) {
        usbReturn = !usbReturn;
        // Pause pushes the old surface's state and resume builds the surface for the new view.
        // Invalidating the menu lets onCreateMenu relabel the toggle and swap the preset list.
        this.onPause();
        this.onResume();
        activity.invalidateOptionsMenu();
        return true;
    }

    progressDialog = Dialogs.showProgressDialog(activity, true, "Setting values...");

    final int USB_Aux_Offset = 4; // send presets are numbered after the four return presets
    Thread thread;
    // E.g. id 6 becomes preset 2 for UsbAuxPresetTask. Id 7 becomes 3, which only UsbPresetTask
    // handles, so it is sent there.
    if (act_id > USB_Aux_Offset) {
        act_id -= USB_Aux_Offset;

        if(act_id == 3)
            thread = new Thread(new UsbPresetTask(this, act_id, mixService.mix));
        else
            thread = new Thread(new UsbAuxPresetTask(this, act_id));
    }
    else
        thread = new Thread(new UsbPresetTask(this, act_id, mixService.mix));
    thread.start();

    return true;
}

@Override public final void onCreateMenu(Menu menu) {
    // The toggle names the current view: "Return" in return view, "Send" otherwise.
    if(usbReturn)
        MenuItems.addMenuItem(10, "Return", -1,
            android.view.MenuItem.SHOW_AS_ACTION_ALWAYS, menu);
    else
        MenuItems.addMenuItem(10, "Send", -1,
            android.view.MenuItem.SHOW_AS_ACTION_ALWAYS, menu);

    SubMenu presetMenu = MenuItems.addSubMenu("Preset", EffectIds.ic_action_collection, menu);

    if(usbReturn) {
        // Return preset ids 1 to 4 match UsbPresetTask's cases directly.
        MenuItems.addMenuItem(1, "Off", -1, MenuItem.SHOW_AS_ACTION_NEVER, presetMenu);
        MenuItems.addMenuItem(2, "CH 1-16", -1, MenuItem.SHOW_AS_ACTION_NEVER, presetMenu);
        MenuItems.addMenuItem(3, "USB Plugin", -1, MenuItem.SHOW_AS_ACTION_NEVER, presetMenu);
        MenuItems.addMenuItem(4, "USB 1-2 to Aux", -1, MenuItem.SHOW_AS_ACTION_NEVER, presetMenu);
    }
    else {
        // populate with presets
        MenuItems.addMenuItem(5, "CH 1-18", -1, MenuItem.SHOW_AS_ACTION_NEVER, presetMenu);
        MenuItems.addMenuItem(6, "CH 1-16 / LR", -1, MenuItem.SHOW_AS_ACTION_NEVER, presetMenu);
        MenuItems.addMenuItem(7, "USB Plugin", -1, MenuItem.SHOW_AS_ACTION_NEVER, presetMenu);
        MenuItems.addMenuItem(8, "FX / Aux / LR", -1, MenuItem.SHOW_AS_ACTION_NEVER, presetMenu);
    }
}
}
