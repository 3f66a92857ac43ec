/*
 * Called once a mute box has closed and released its overlay.
 */
package com.valtanix.xair.core.activities.mutegroups;

public interface ActionCallback {
  void onDone();
}
