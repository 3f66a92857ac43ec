/*
 * Android input filter used by the network setup screen's address fields and its address dialog.
 */
package com.valtanix.xair.core.activities.screens;

import android.text.InputFilter;
import android.text.Spanned;

// Accepts input only if it consists of digits and dots.
final class IpAddressFilter implements InputFilter {
  final NetworkSetupScreen owner;

  IpAddressFilter(NetworkSetupScreen screen) {
    this.owner = screen;
  }

  @Override public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
      int dstart, int dend) {
    boolean allow = true;
    // Scans the whole source, not only start to end. An empty insertion, such as a deletion,
    // passes.
    for (int i = 0; i < source.length(); i++) {
      if (!(source.charAt(i) == '.' || (source.charAt(i) <= '9' && source.charAt(i) >= '0'))) {
        allow = false;
        break;
      }
    }
    // Under the InputFilter contract, an empty string drops the change and null accepts it as
    // typed.
    if (!allow) return "";
    return null;
  }
}
