/*
 * Inherits every lookup unchanged and replaces only the model names offered by getModelNames.
 */
package com.valtanix.xair.core.data.channel.model;

public final class MModelCatalog extends ModelCatalog
{
    @Override
    public final String[] getModelNames()
    {
        return new String[]
        {
            "M18",
            "MR18",
            "MR16",
            "MR12"
        };
    }
}
