/*
 * Takes a Boolean change and passes it to applyPflEnable. That method enables or disables the
 * Monitor block of a SoloMonitorPanel: the Mono and Dim toggles, the dim knob, the monitor
 * selector and the Monitor label.
 */
package com.valtanix.xair.core.surface.page;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class PflToggleListener implements ChangeListener {
   final SoloMonitorPanel owner;

   private PflToggleListener(SoloMonitorPanel owner) {
      this.owner = owner;
   }

   public PflToggleListener(SoloMonitorPanel owner, byte ignored) {
      this(owner);
   }

   @Override
   public final void onChange(Object value, Object initiator, Object node) {
      // value must be a Boolean; any other type throws ClassCastException.
      this.applyPflEnable((Boolean)value);
   }

   /**
    * This touches exactly the five controls that SoloMonitorPanel places inside its second outline
    * frame.
    */
   public final void applyPflEnable(Boolean enabled) {
      this.owner.monoDim.setEnabled(enabled);
      this.owner.dimToggles.setEnabled(enabled);
      this.owner.dimStrip.setEnabled(enabled);
      this.owner.monitorStrip.setEnabled(enabled);
      this.owner.monitorLabel.setEnabled(enabled);
   }
}
