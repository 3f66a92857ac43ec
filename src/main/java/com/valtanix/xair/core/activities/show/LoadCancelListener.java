/*
 * Cancel handler for the scene-load progress dialog: it interrupts the loading thread and tells
 * the user with a short toast.
 */
package com.valtanix.xair.core.activities.show;

import android.content.DialogInterface;
import android.widget.Toast;

final class LoadCancelListener implements DialogInterface.OnCancelListener {
    LoadCancelListener(LoadSceneListener parent, Thread thread) {
        this.parent = parent;
        this.thread = thread;
    }
    
    @Override
    public void onCancel(DialogInterface arg0) {
        // Interrupt thread
        this.thread.interrupt();
        // Interrupting only sets the thread's interrupt flag, so loading stops early only if the
        // running code checks that flag or blocks interruptibly.
        Toast.makeText(this.parent.activity.activity, "Loading canceled", Toast.LENGTH_SHORT).show();
    }
    
    final LoadSceneListener parent;
    final Thread thread;
}
