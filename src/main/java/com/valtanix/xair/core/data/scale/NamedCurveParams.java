/*
 * Builds a ParamSpec from just a name, passing constant values for every other constructor
 * argument.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class NamedCurveParams extends ParamSpec {
    public NamedCurveParams(String name) {
        super(name, 0.0f, 10.0f, 0.5f, false, false, "", 1);
    }
}
