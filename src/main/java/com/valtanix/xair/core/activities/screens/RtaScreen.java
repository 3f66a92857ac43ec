/*
 * RTA screen. On resume it subscribes to a meter bank, creates an InputDetailSurface if none
 * exists, binds its sections to the mixer's RTA settings and shows it. Pause updates the surface
 * and then discards it, so each resume builds a new one.
 */
package com.valtanix.xair.core.activities.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.model.RtaSettings;
import com.valtanix.xair.core.surface.inputdetail.InputDetailSurface;

public final class RtaScreen extends BaseScreen {
  private InputDetailSurface rtaPanel;

  public RtaScreen(SurfaceActivity a) {
    super(a, 31, 0);
    a.actionBar.setTitle("Meters");
    a.actionBar.setSubtitle("RTA");
  }

  @Override public final void onResume() {
    mixService.session.subscribeMeterBank4();
    if (rtaPanel == null) {
      rtaPanel = new InputDetailSurface(activity.surface);
    }
    InputDetailSurface view = rtaPanel;
    MixerBase mx = mixService.mix;
    RtaSettings rta = mx.rta;
    view.preampSection.channelData = mx.scenes;
    view.postField.bind(mx.rta.position);
    // The source options are the mixer's headamp names.
    view.phaseSection.bindWithOptions(rta.source, mx.getHeadampNames());
    // A new aux from the mixer's scenes is passed with the decay time, together with the "Decay"
    // caption.
    view.inputSection.bind(rta.decayTime, mx.scenes.newAux(), "Decay");
    view.sourceSection.bindWithOptions(rta.detector, new String[] { "Peak", "RMS" });
    view.levelMeter.bind(rta.spectrum);
    activity.surface.setScene(rtaPanel);
  }

  @Override public final void onPause() {
    if (rtaPanel != null) {
      rtaPanel.update();
      // Dropping the reference forces a fresh surface and new bindings on the next resume.
      rtaPanel = null;
    }
  }

  @Override public final boolean onMenuItemSelected(MenuItem item) {
    return false;
  }

  @Override public final void onCreateMenu(Menu menu) {}
}
