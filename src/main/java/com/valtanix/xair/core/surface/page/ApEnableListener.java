package com.valtanix.xair.core.surface.page;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class ApEnableListener implements ChangeListener {
   final NetworkPanel panel;

   private ApEnableListener(NetworkPanel panel) {
      this.panel = panel;
   }

   public ApEnableListener(NetworkPanel panel, byte ignored) {
      this(panel);
   }

   @Override
   public final void onChange(Object value, Object initiator, Object node) {
      // value must be a non-null Integer; null throws at intValue(). Only mode 1 enables the key
      // field.
      Integer index = (Integer)value;
      this.panel.applyApMode(index.intValue());
   }
}
