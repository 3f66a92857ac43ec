/*
 * Builds a ParamSpec with one fixed argument set and the unit " dB", labelled "Level" unless a
 * label is given.
 */
package com.valtanix.xair.core.data.scale.parameter;

import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class LevelParameter extends ParamSpec
{
    public LevelParameter(String label)
    {
        super(label, -12, 12, .5f, false, false, " dB", 1);
    }
    
    public LevelParameter()
    {
        this("Level");
    }
}
