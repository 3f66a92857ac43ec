/*
 * Rejects an access-point key unless it is exactly 5 or 13 characters long, and shows a long toast
 * on the panel's surface context when it rejects one.
 */
package com.valtanix.xair.core.surface.page;

import android.widget.Toast;

import com.valtanix.xair.core.surface.listener.TextValidator;

final class ApKeyValidator implements TextValidator {
   final NetworkPanel panel;

   ApKeyValidator(NetworkPanel panel) {
      this.panel = panel;
   }

   @Override
   public final boolean validate(String input) {
      boolean valid = true;
      if (input.length() != 5 && input.length() != 13) {
         Toast.makeText(this.panel.surface.getContext(), "Key needs to be 5 or 13 chars long", 1).show();
         valid = false;
      }

      return valid;
   }
}
