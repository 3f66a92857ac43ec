/*
 * Forwards mode and enabled changes on the compressor channel to its owning surface, which
 * rebuilds the curve; all arguments are ignored.
 */
package com.valtanix.xair.core.surface.dynamics2;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class CompressorModeListener implements ChangeListener {

  final CompressorCurveSurface owner;

  CompressorModeListener(CompressorCurveSurface owner) {
    this.owner = owner;
  }

  @Override
  public final void onChange(Object value, Object initiator, Object node) {
    this.owner.rebuildCurve();
  }
}
