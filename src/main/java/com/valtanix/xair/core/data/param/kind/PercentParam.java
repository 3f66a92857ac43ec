/*
 * Spec for 0 to 100 with unit " %" (leading space), stepping by 2 unless another step is given.
 */
package com.valtanix.xair.core.data.param.kind;

public final class PercentParam extends ParamSpec
{
   public PercentParam(final String name)
   {
      this(name, 2.0f);
   }

   public PercentParam(final String name, final float step)
   {
      super(name, 0.0f, 100.0f, step, false, false, " %", 0);
   }
}
