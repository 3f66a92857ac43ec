package com.valtanix.xair.core.surface.page;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class WifiClientListener implements ChangeListener {
   final NetworkPanel panel;

   private WifiClientListener(NetworkPanel panel) {
      this.panel = panel;
   }

   public WifiClientListener(NetworkPanel panel, byte ignored) {
      this(panel);
   }

   @Override
   public final void onChange(Object value, Object initiator, Object node) {
      // value must be a non-null Integer. Only mode 0 enables the LAN address fields.
      Integer index = (Integer)value;
      this.panel.applyLanMode(index.intValue());
   }
}
