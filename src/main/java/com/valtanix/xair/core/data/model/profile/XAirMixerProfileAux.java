/*
 * Variant of XAirMixerProfile whose bus names add "Aux L" and "Aux R" before "Off" and whose
 * source names are a different list.
 */
package com.valtanix.xair.core.data.model.profile;

public final class XAirMixerProfileAux extends XAirMixerProfile {
   @Override
   public final String[] getBusNames() {
      return new String[]{"In 01", "In 02", "In 03", "In 04", "In 05", "In 06", "In 07", "In 08", "In 09", "In 10", "In 11", "In 12", "In 13", "In 14", "In 15", "In 16", "Aux L", "Aux R", "Off"};
   }

   @Override
   public final String[] getSourceNames() {
      return new String[]{"1.14", "1.15"};
   }
}
