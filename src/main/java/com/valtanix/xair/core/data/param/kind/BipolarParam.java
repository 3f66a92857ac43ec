/*
 * Spec for a symmetric -100 to 100 range with no unit, stepping by 1 unless another step is given.
 */
package com.valtanix.xair.core.data.param.kind;

public final class BipolarParam extends ParamSpec
{
   public BipolarParam(final String name)
   {
      this(name, 1.0f);
   }

   public BipolarParam(final String name, final float step)
   {
      super(name, -100.0f, 100.0f, step, false, false, "", 0);
   }
}
