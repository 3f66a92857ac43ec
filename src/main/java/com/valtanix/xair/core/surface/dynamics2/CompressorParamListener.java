/*
 * Forwards threshold, knee and makeup gain changes to the owning compressor surface, which
 * rebuilds its curve; all arguments are ignored.
 */
package com.valtanix.xair.core.surface.dynamics2;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class CompressorParamListener implements ChangeListener {

  final CompressorCurveSurface owner;

  CompressorParamListener(CompressorCurveSurface owner) {
    this.owner = owner;
  }

  @Override
  public final void onChange(Object value, Object initiator, Object node) {
    owner.rebuildCurve();
  }
}
