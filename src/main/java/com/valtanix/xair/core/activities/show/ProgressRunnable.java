/*
 * Applies a stored progress value to the list page's progress dialog, and does nothing when the
 * page has no dialog.
 */
package com.valtanix.xair.core.activities.show;

final class ProgressRunnable implements Runnable {
    public ProgressRunnable(ShowListPage menu, int progress) {
        this.menu = menu;
        this.progress = progress;
    }
    
    @Override
    public final void run() {
        if (this.menu.progressDialog != null) {
            this.menu.progressDialog.setProgress(this.progress);
        }
    }
    
    private int progress;
    final ShowListPage menu;
}
