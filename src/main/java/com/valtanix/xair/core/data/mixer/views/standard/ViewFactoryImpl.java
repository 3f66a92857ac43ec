/*
 * Standard ViewFactory that returns a new MuteButton or SoloButton for the given surface on each
 * call.
 */
package com.valtanix.xair.core.data.mixer.views.standard;

import com.valtanix.xair.core.data.mixer.views.ViewFactory;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.DataToggle;
import com.valtanix.xair.core.surface.controls2.ToggleButton;

public final class ViewFactoryImpl implements ViewFactory {
    @Override
    public final DataToggle createMuteView(BaseSurface setup) {
        return new MuteButton(setup);
    }

    @Override
    public final ToggleButton createSoloView(BaseSurface setup) {
        return new SoloButton(setup);
    }
}
