package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.param.kind.ParamSpec;

/**
 * 0..1 maps linearly to 0..200 milliseconds in 1 ms steps.
 */
public final class LinearMsCurve extends LinearCurve {
    public LinearMsCurve() {
        super(new ParamSpec("", 0.0f, 200.0f, 1.0f, false, false, " ms", 0));
    }
}
