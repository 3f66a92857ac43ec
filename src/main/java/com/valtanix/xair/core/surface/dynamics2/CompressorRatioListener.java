/*
 * Forwards ratio changes to the owning compressor surface, which rebuilds its curve; the passed
 * value is ignored and reread there.
 */
package com.valtanix.xair.core.surface.dynamics2;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class CompressorRatioListener implements ChangeListener {

  final CompressorCurveSurface owner;

  CompressorRatioListener(CompressorCurveSurface owner) {
    this.owner = owner;
  }

  @Override public final void onChange(Object value, Object initiator, Object node) {
    this.owner.rebuildCurve();
  }
}
