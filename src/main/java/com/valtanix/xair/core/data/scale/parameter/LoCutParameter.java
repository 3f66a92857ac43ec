/*
 * Builds a ParamSpec with one fixed argument set and the unit " Hz", labelled "Lo Cut" unless a
 * label is given.
 */
package com.valtanix.xair.core.data.scale.parameter;

import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class LoCutParameter extends ParamSpec
{
    public LoCutParameter(String label)
    {
        super(label, 10, 500, 50, true, false, " Hz", 0);
    }
    
    public LoCutParameter()
    {
        this("Lo Cut");
    }
}
