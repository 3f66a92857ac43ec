/*
 * Builds a ParamSpec with fixed arguments and the unit " ms". It has no default label, so callers
 * must pass one.
 */
package com.valtanix.xair.core.data.scale.parameter;

import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class PreDelayParameter extends ParamSpec
{
    public PreDelayParameter(String label)
    {
        super(label, 0f, 200f, 2f, false, false, " ms", 0);
    }
}
