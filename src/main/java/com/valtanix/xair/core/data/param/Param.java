/*
 * Base for parameter scales: stores a value step and a position defaulting to 0.5 and offers
 * rounding helpers.
 */
package com.valtanix.xair.core.data.param;

public abstract class Param implements ValueFormatter
{
   public Param(final float valueStep)
   {
      this.step = valueStep;
   }

   public final float quantize(final float value)
   {
      // Rounds to the nearest multiple of step: step 0.5 and value 1.3 give 2.6, rounded to 3, so
      // 1.5.
      return (float) Math.round(value / this.step) * this.step;
   }

   public float position = 0.5f;
   public float step;

   public String getUnit()
   {
      return "";
   }

   public static float ceilHalf(final float value)
   {
      // Rounds up to the next half: 1.2 × 2 = 2.4, ceil 3, / 2 = 1.5.
      return (float) (Math.ceil(value * 2.0f) / 2.0d);
   }

   public static float roundTo(final float value, final float nearestUnit)
   {
      return (float) Math.round(value / nearestUnit) * nearestUnit;
   }
}
