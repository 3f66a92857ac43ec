/*
 * Screen for the output sources. On each resume it builds an OutputRouting surface bound to the
 * current mixer and fills the selector of send sources. It also binds the main and phones source
 * selectors to the first two send-routing stores. Pausing pushes the surface's state through
 * update and drops it, so the next resume starts with a new surface. No menu items are added and
 * none are handled.
 */
package com.valtanix.xair.core.activities.routing;

import android.view.Menu;
import android.view.MenuItem;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.page.routing.OutputRouting;

/**
 * Activity to set the output sources
 */
public final class OutputRoutingActivity extends BaseScreen {

    public OutputRoutingActivity(SurfaceActivity act) {
        super(act, 25, 0);

        act.actionBar.setTitle("Routing");
        act.actionBar.setSubtitle("Outputs");
    }

    private OutputRouting outputSurface;

    @Override
    public final void onResume() {
        if (outputSurface == null) outputSurface = new OutputRouting(activity.surface);
        OutputRouting surf = outputSurface;

        // set values
        MixerBase mix = mixService.mix;
        surf.source = mix;

        // populate bus selectors
        int outCount = mix.sendRouting.count;
        int usbCount = mix.bundle.settings.p16Count;
        // Aux entries come first, then plain numbers; e.g. 2 sends and 3 p16 outputs give Aux 1,
        // Aux 2, 1, 2, 3.
        String[] sourceList = new String[outCount + usbCount];
        int index = 0;
        for (int i = 0; i < outCount; i++, index++) sourceList[index] = "Aux " + (i + 1);
        for (int i = 0; i < usbCount; i++, index++) sourceList[index] = String.valueOf(i + 1);
        surf.outputSelector.bindWithOptions(surf.sourceList, sourceList);

        // populate output selectors
        String[] outputSelectorValues = mix.sendRouting.getNamesForSource(mix.bundle.settings);
        // Stores 0 and 1 hold the main and phones sources, and both selectors offer the same name
        // list.
        surf.mainSourceSelector.bindWithOptions(mix.sendRouting.bundles[0].srcStore, outputSelectorValues);
        surf.phonesSourceSelector.bindWithOptions(mix.sendRouting.bundles[1].srcStore, outputSelectorValues);

        // update surface
        surf.selectSource(0);

        activity.surface.setScene(outputSurface);
    }

    @Override
    public final void onPause() {
        if (outputSurface != null) {
            outputSurface.update();
            // Cleared so that the surface is rebuilt and rebound to the mixer on the next resume.
            outputSurface = null;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void onCreateMenu(Menu menu) {
    }
}
