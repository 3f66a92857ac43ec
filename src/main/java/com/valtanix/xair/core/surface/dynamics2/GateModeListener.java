/*
 * Forwards mode changes on the gate settings to the owning gate surface, which rebuilds its curve,
 * ignoring the arguments.
 */
package com.valtanix.xair.core.surface.dynamics2;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class GateModeListener implements ChangeListener {

  final GateCurveSurface owner;

  GateModeListener(GateCurveSurface owner) {
    this.owner = owner;
  }

  @Override public final void onChange(Object value, Object initiator, Object node) {
    owner.rebuildCurve();
  }
}
