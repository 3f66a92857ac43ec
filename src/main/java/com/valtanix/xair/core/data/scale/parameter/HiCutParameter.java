/*
 * Builds a ParamSpec with one fixed argument set and the unit " Hz", labelled "Hi Cut" unless a
 * label is given.
 */
package com.valtanix.xair.core.data.scale.parameter;

import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class HiCutParameter extends ParamSpec
{
    public HiCutParameter(String label)
    {
        super(label, 200f, 20e3f, 50, true, false, " Hz", 0);
    }
    
    public HiCutParameter()
    {
        this("Hi Cut");
    }
}
