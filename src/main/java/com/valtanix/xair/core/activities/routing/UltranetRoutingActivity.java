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
import com.valtanix.xair.core.surface.page.routing.InputSection;
import com.valtanix.xair.core.surface.ui.Dialogs;
import com.valtanix.xair.core.surface.ui.MenuItems;

/**
 * Activity to set the Ultranet send sources
 */
public final class UltranetRoutingActivity extends BaseScreen implements PressListener {

    public UltranetRoutingActivity(SurfaceActivity act) {
        super(act, 16, 0);

        act.actionBar.setTitle("Routing");
        act.actionBar.setSubtitle("Ultranet");
    }

    private InputSection routingSurface;

    @Override
    public final void onResume() {
        // Built once and kept. The mixer and press listener are rebound on each resume so they
        // follow the current mixService.mix.
        if(routingSurface == null) routingSurface = new InputSection(activity.surface);
        InputSection surf = routingSurface;

        // set values
        MixerBase mix = mixService.mix;
        surf.fader.bind(mix);
        surf.fader.selector = this;

        activity.surface.setScene(routingSurface);
    }

    @Override
    public final void onPause() {
        if (routingSurface != null) routingSurface.update();
    }

    @Override
    public final void onIndexPressed(int id) {
        // Negative ids mean no tap was hit and are ignored.
        if (id < 0) return;
        // The id indexes sendRouting.bundles directly; the presets treat stores 8 to 23 as the
        // Ultranet taps.
        SourcePosStore store = mixService.mix.sendRouting.bundles[id];

        // The stored position is an index into the tap names. PresetTapListener writes the
        // chosen list item back as the new position.
        int selectedIndex = (Integer) store.posStore.getValue();

        // Taps are shown from 1, e.g. store 8 is labelled "Tap 1" and store 23 "Tap 16".
        Dialogs.createListDialog(activity, mixService.mix.sendRouting.getDefaultNames(), "Tap " + (id - 8 + 1) + ": "
                + mixService.mix.sendRouting.getDefaultNames()[selectedIndex],
                new PresetTapListener(this, id), null);
    }

    ProgressDialog progressDialog;

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        int act_id = item.getItemId();
        // Id 0 is not a preset and is left unhandled.
        if(act_id == 0)
            return false;

        // Shown before the task starts; ApplyPresetTask dismisses it when it finishes.
        progressDialog = Dialogs.showProgressDialog(activity, true, "Setting values...");

        // Ids 1 to 4 from onCreateMenu select the matching case in ApplyPresetTask.
        Thread thread = new Thread(new ApplyPresetTask(this, act_id));
        thread.start();

        return true;
    }

    @Override
    public final void onCreateMenu(Menu menu) {
        SubMenu presetMenu = MenuItems.addSubMenu("Preset", EffectIds.ic_action_collection,
                menu);
        MenuItems.addMenuItem(1, "CH 1-16", -1, android.view.MenuItem.SHOW_AS_ACTION_NEVER,
                presetMenu);
        MenuItems.addMenuItem(2, "CH 1-8 / Bus / LR", -1,
                android.view.MenuItem.SHOW_AS_ACTION_NEVER, presetMenu);
        MenuItems.addMenuItem(3, "CH 1-8 / FX", -1, android.view.MenuItem.SHOW_AS_ACTION_NEVER,
                presetMenu);
        MenuItems.addMenuItem(4, "USB Return", -1, android.view.MenuItem.SHOW_AS_ACTION_NEVER,
                presetMenu);
    }
}
