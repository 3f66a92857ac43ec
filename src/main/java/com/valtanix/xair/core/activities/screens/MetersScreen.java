/*
 * Meters overview screen. On resume it clears the session's subscriptions, subscribes to several
 * meter banks, and shows a meter surface chosen by mixer type. Each /meters request is sent right
 * away and also added to the session's outgoing list. The surface is created once and reused:
 * every resume reloads it with the current mix, and pause only calls update on it.
 */
package com.valtanix.xair.core.activities.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.model.profile.XAirMixerProfile;
import com.valtanix.xair.core.data.sync.MixClient;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.surface.inputdetail.ChannelOverviewSurface;
import com.valtanix.xair.core.surface.inputdetail.DigitalPortsSection;

public final class MetersScreen extends BaseScreen {
  private ChannelOverviewSurface meterView;

  public MetersScreen(SurfaceActivity a) {
    super(a, 10, 0);
    a.actionBar.setTitle("Meters");
    a.actionBar.setSubtitle("Overview");
  }

  @Override public final void onResume() {
    MixClient session = mixService.session;
    session.clearSubscriptions();
    // The meter listener may be missing. Its slot is set only when it exists.
    if (session.meterListener != null) {
      session.meterListener.setSlot(1);
    }
    byte[] subscribe =
      OscParser.padWithString("/meters", "/meters/2");
    session.transport.sendToTarget(subscribe);
    session.outgoing.add(subscribe);
    mixService.session.subscribeMeterBanks(false, false);
    MixClient session2 = mixService.session;
    byte[] subscribe2 =
      OscParser.padWithString("/meters", "/meters/6");
    session2.transport.sendToTarget(subscribe2);
    session2.outgoing.add(subscribe2);
    mixService.session.subscribeMeterBank3(false);
    MixClient session3 = mixService.session;
    byte[] br =
      OscParser.padWithString("/meters", "/meters/5");
    session3.transport.sendToTarget(br);
    session3.outgoing.add(br);
    // Created on the first resume only. The mixer type is checked just then, so a later change of
    // mix object keeps the first choice.
    if (meterView == null) {
      // XAirMixerProfile mixers get DigitalPortsSection, and all other mixers get the general
      // overview.
      if (mixService.mix instanceof XAirMixerProfile) {
        meterView = new DigitalPortsSection(activity.surface, mixService.mix);
      } else {
        meterView = new ChannelOverviewSurface(activity.surface, mixService.mix);
      }
    }
    // Reloaded on every resume so the reused surface reflects the current mix.
    meterView.loadData(mixService.mix);
    activity.surface.setScene(meterView);
  }

  @Override public final void onPause() {
    if (meterView != null) {
      meterView.update();
    }
  }

  @Override public final boolean onMenuItemSelected(MenuItem item) {
    return false;
  }

  @Override public final void onCreateMenu(Menu menu) {}
}
