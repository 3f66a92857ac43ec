/*
 * Conversions every Param must provide: to and from normalized form, clamping, rounding and text
 * formatting.
 */
package com.valtanix.xair.core.data.param;

public interface ValueFormatter
{
   public float toNormalized(float x);

   public float fromNormalized(float y);

   public float clampValue(float value);

   public float roundValue(float value);

   public String formatValue(float value);
}
