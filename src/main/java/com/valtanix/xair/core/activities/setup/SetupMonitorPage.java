/*
 * Monitor setup screen. onResume creates the SoloMonitorPanel once, binds its solo, dim and
 * monitor-source controls to linkConfig nodes, and points its two meters at output links 0 and 1.
 * Each resume adds two listeners to the shared expertMode node: one redraws the menu and one
 * updates the PFL controls. onPause calls clearListeners on expertMode. The menu item flips
 * expertMode, and the change reaches both listeners.
 */
package com.valtanix.xair.core.activities.setup;

import android.view.Menu;
import android.view.MenuItem;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.page.PflToggleListener;
import com.valtanix.xair.core.surface.page.SoloMonitorPanel;
import com.valtanix.xair.core.surface.ui.MenuItems;

/**
 * Showing the monitor page.
 */
public final class SetupMonitorPage extends BaseScreen {

    private SoloMonitorPanel monitor;

    public SetupMonitorPage(final SurfaceActivity activity) {
        super(activity, 13, 0);
        activity.actionBar.setTitle("Setup");
        activity.actionBar.setSubtitle("Monitor");
    }

    @Override
    public void onResume() {
        this.mixService.session.setActive(true, true);
        if (this.monitor == null) {
            this.monitor = new SoloMonitorPanel(this.activity.surface);
        }
        // This listener keeps the menu's expert toggle in step with changes from any source.
        this.mixService.routing.expertMode.addListener(new SetupMonitorListener(this), false);
        final SoloMonitorPanel panel = this.monitor;
        final MixerBase mixer = this.mixService.mix;
        final MixBuses buses = this.mixService.routing;
        panel.pflDim.bind(mixer.linkConfig.soloDimPfl);
        panel.pflToggles.bind(mixer.linkConfig.soloSourceTrim, mixer.scenes.newFilter(), "Source Trim");
        panel.meterLeft.setData(mixer.outputLinks[0]);
        panel.meterRight.setData(mixer.outputLinks[1]);
        panel.soloChannelStrip.bindWithOptions(mixer.linkConfig.soloChMode, new String[] { "PFL", "AFL" });
        panel.soloBusStrip.bindWithOptions(mixer.linkConfig.soloBusMode, new String[] { "PFL", "AFL" });
        panel.monoToggles.bind(mixer.linkConfig.soloLevel, mixer.scenes.newSolo(), "Solo Level");
        panel.monoDim.bind(mixer.linkConfig.soloMono);
        panel.dimToggles.bind(mixer.linkConfig.soloDimAtt, mixer.scenes.newMute(), "Dim Att");
        panel.dimStrip.bind(mixer.linkConfig.soloDim);
        panel.monitorStrip.bindWithOptions(mixer.linkConfig.soloSource, mixer.getParameterNames());
        // Registered for later changes and also applied once with the current value, so the panel
        // matches before any change arrives.
        final PflToggleListener pflListener = new PflToggleListener(panel, (byte) 0);
        buses.expertMode.addListener(pflListener, false);
        pflListener.applyPflEnable((Boolean) buses.expertMode.getValue());
        this.activity.surface.setScene(this.monitor);
    }

    @Override
    public void onPause() {
        if (this.monitor != null) {
            this.monitor.update();
        }
        // Without this call, every resume would add two more listeners to expertMode.
        this.mixService.routing.expertMode.clearListeners();
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem item) {
        // The null checks guard against a page that is no longer attached.
        if (item.getItemId() == IdRes.Menu_ExpertToggle && this.activity != null && this.mixService != null) {
            final boolean value = (Boolean) this.mixService.routing.expertMode.getValue();
            // The page is passed as initiator; the change reaches SetupMonitorListener, which
            // redraws the menu.
            this.mixService.routing.expertMode.update(Boolean.valueOf(!value), this);
        }
        // Returns false in every case, including after a toggle.
        return false;
    }

    @Override
    public void onCreateMenu(final Menu menu) {
        // The toggle is drawn with the current expertMode value, read again each time the menu is
        // rebuilt.
        MenuItems.addExpertToggle(menu, ((Boolean) this.mixService.routing.expertMode.getValue()).booleanValue());
    }
}
