/*
 * Abstract source of a float array of scale values supplied by subclasses.
 */
package com.valtanix.xair.core.data.param;

public abstract class ScaleTable
{
   public abstract float[] getScaleValues();
}
