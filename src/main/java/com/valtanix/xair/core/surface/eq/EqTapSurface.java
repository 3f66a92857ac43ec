/*
 * Provides a compact, read-only variant of the EQ graph that draws 30 response points and hides
 * labels. Touching it only reports bandIndex to listener2 and returns false, while moves and
 * releases do nothing.
 */
package com.valtanix.xair.core.surface.eq;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.Preamp;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;

public final class EqTapSurface extends EqGraphSurface implements ChangeListener {
	private int bandIndex;
	public IndexListener listener2;

	public EqTapSurface(BaseSurface surface) {
		super(surface, true);
		// showLabels is static, so this also hides labels on every other EqGraphSurface instance.
		showLabels = false;
	}

	@Override
	public final void setBands(EqualizerSettings eq, Preamp preamp, ParamGroup scales) {
		super.setBands(eq, preamp, scales, 30);
	}

	@Override
	public final boolean onTouchDown(float x, float y) {
		if (listener2 != null) {
			listener2.onIndexSelected(bandIndex);
		}

		return false;
	}

	@Override
	public final void onTouchMove(float x, float y) {
	}

	@Override
	public final void onTouchUp(float x, float y) {
	}
}
