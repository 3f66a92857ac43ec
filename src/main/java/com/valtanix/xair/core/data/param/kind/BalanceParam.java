/*
 * Spec for a -50 to 50 range in steps of 5 whose create() returns the param field.
 */
package com.valtanix.xair.core.data.param.kind;

import com.valtanix.xair.core.data.param.Param;

public final class BalanceParam extends ParamSpec
{
   public BalanceParam(final String name, final String unit)
   {
      super(name, -50.0f, 50.0f, 5.0f, false, false, unit, 0);
   }

   public Param param;

   /**
    * Returns whatever Param was assigned to param, null until assigned, instead of building a
    * curve as ParamSpec does.
    */
   @Override
   public final Param create()
   {
      return this.param;
   }
}
