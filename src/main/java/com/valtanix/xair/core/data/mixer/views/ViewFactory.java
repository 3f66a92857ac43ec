/*
 * Factory for the mute and solo controls drawn on a BaseSurface.
 */
package com.valtanix.xair.core.data.mixer.views;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.DataToggle;
import com.valtanix.xair.core.surface.controls2.ToggleButton;

public interface ViewFactory {
    DataToggle createMuteView(BaseSurface baseSurface);

    ToggleButton createSoloView(BaseSurface baseSurface);
}
