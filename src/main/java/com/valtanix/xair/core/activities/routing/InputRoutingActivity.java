/*
 * Screen for the input routing page. It shows one BusSection surface, toggles between an input
 * view and a USB-return view from the menu, and offers a reset that runs on a new thread. The
 * usbReturn flag drives the subtitle, the stereo mode passed to the surface, and which confirm
 * listener the reset dialog gets. The surface is built on the first resume with one layer per bus
 * name or USB input, whichever count is larger, and is kept across pauses.
 */
package com.valtanix.xair.core.activities.routing;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.model.ChannelCounts;
import com.valtanix.xair.core.surface.page.routing.BusSection;
import com.valtanix.xair.core.surface.ui.MenuItems;

public final class InputRoutingActivity extends BaseScreen {
    private boolean usbReturn = false;
    private BusSection routingSurface;
    private final boolean hasUsbInputs;

    public InputRoutingActivity(SurfaceActivity act) {
        super(act, 24, 0);

        act.actionBar.setTitle("Routing");
        updateSubtitle();

        // Read once at construction; onCreateMenu uses it to decide whether the IN/USB toggle is
        // offered.
        hasUsbInputs = mixService.mix.bundle.settings.usbInputs > 0;
    }

    @Override
    public final void onResume() {
        if(routingSurface == null) {
            ChannelCounts counts = mixService.mix.bundle.settings;
            String[] busNames = mixService.mix.getBusNames();
            // E.g. 6 bus names and 8 USB inputs give 8 layers.
            int layers = Math.max(busNames.length, counts.usbInputs);
            routingSurface = new BusSection(activity.surface, layers, busNames.length, counts.usbInputs);
            String[] labels = new String[busNames.length];
            for(int i = 0; i < busNames.length; i++)
                labels[i] = busNames[i].replace("In ", "").replace("USB", "U").replace("Aux", "A"); // shortened labels
            routingSurface.meter.labels = labels;
        }
        // This runs on every resume, so the surface follows the current usbReturn flag and mixer.
        routingSurface.setStereo(usbReturn, mixService.mix);
        activity.surface.setScene(routingSurface);
    }

    @Override
    public final void onPause() {
        // The surface is kept rather than cleared, so the next resume reuses it.
        if (routingSurface != null) routingSurface.update();
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        int act_id = item.getItemId();
        // In USB-return view the confirm runs ResetUsbRoutingTask through
        // ResetInputsConfirmListener; in input view it runs ResetInputsTask through
        // ResetRoutingConfirmListener.
        if(act_id == IdRes.Menu_Reset) {
            if (usbReturn) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("Reset Routing?");
                alert.setMessage("This will reset the USB input routing to default\nContinue?");

                alert.setNegativeButton("No", null);
                alert.setPositiveButton("Yes", new ResetInputsConfirmListener(this));
                alert.show();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("Reset Routing?");
                alert.setMessage("This will reset the input routing to default\nContinue?");

                alert.setNegativeButton("No", null);
                alert.setPositiveButton("Yes", new ResetRoutingConfirmListener(this));
                alert.show();
            }
        } else {
            // Every item other than reset, including the IN/USB button, flips the view and
            // refreshes the subtitle and surface.
            usbReturn = !usbReturn;
            updateSubtitle();
            if(routingSurface != null) routingSurface.setStereo(usbReturn, mixService.mix);
        }
        return true;
    }

    private void updateSubtitle() {
        if(usbReturn)
            activity.actionBar.setSubtitle("USB Return");
        else
            activity.actionBar.setSubtitle("Input");
    }

    @Override
    public final void onCreateMenu(Menu menu) {
        if(hasUsbInputs)
            MenuItems.addMenuItem(IdRes.Menu_Buttons, "IN/USB", -1,
                    android.view.MenuItem.SHOW_AS_ACTION_ALWAYS, menu);

        MenuItems.addReset(menu);
    }
}
