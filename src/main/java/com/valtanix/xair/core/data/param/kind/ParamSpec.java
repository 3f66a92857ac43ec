/*
 * Describes a parameter by name, range, step, flags, unit and an optional list of options, and
 * turns that description into a Param through create(), which picks a LogCurve, StringListCurve or
 * LinearCurve and sets its position to initialPosition.
 */
package com.valtanix.xair.core.data.param.kind;

import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.scale.LinearCurve;
import com.valtanix.xair.core.data.scale.LogCurve;
import com.valtanix.xair.core.data.scale.StringListCurve;

public class ParamSpec
{
   /**
    * Only name and options are set; min, max and step stay 0, unit stays null and initialPosition
    * stays 0.5.
    */
   public ParamSpec(final String name, final String[] options)
   {
      this.name = name;
      this.options = options;
   }

   /**
    * Gives a 0 to 10 range in steps of 0.1 with the second string as unit and type 1, starting at
    * position 0 rather than 0.5.
    */
   public ParamSpec(final String string, final String string1)
   {
      this(string, 0.0f, 10.0f, 0.1f, false, false, string1, 1);
      this.initialPosition = 0.0f;
   }

   public ParamSpec(final String name, final float min, final float max, final float step, final boolean toggle,
                    final boolean inverted, final String unit, final int type)
   {
      this.name = name;
      this.max = max;
      this.min = min;
      this.step = step;
      this.toggle = toggle;
      this.inverted = inverted;
      this.unit = unit;
      this.type = type;
      this.options = null;
   }

   public String name;
   public float initialPosition = 0.5f;
   public float max;
   public float min;
   public float step;
   public boolean toggle;
   public boolean inverted;
   public String unit;
   public int type;
   public String[] options;

   public Param create()
   {
      // toggle is tested first, so a toggle spec yields a LogCurve even when options are set;
      // options come next, and anything else becomes a LinearCurve.
      if (this.toggle)
      {
         final LogCurve logCurve = new LogCurve(this);
         logCurve.position = this.initialPosition;

         return logCurve;
      }

      if (this.options != null)
      {
         final StringListCurve stringListCurve = new StringListCurve(this);
         stringListCurve.position = this.initialPosition;

         return stringListCurve;
      }

      final LinearCurve linearCurve = new LinearCurve(this);
      linearCurve.position = this.initialPosition;

      return linearCurve;
   }
}
