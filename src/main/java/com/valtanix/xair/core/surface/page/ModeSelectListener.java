package com.valtanix.xair.core.surface.page;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class ModeSelectListener implements ChangeListener {
   final NetworkPanel panel;

   private ModeSelectListener(NetworkPanel panel) {
      this.panel = panel;
   }

   public ModeSelectListener(NetworkPanel panel, byte ignored) {
      this(panel);
   }

   @Override
   public final void onChange(Object value, Object initiator, Object node) {
      // value must be a non-null Integer. Modes 1 to 3 set the client key length limit.
      Integer index = (Integer)value;
      this.panel.applyWifiMode(index.intValue());
   }
}
