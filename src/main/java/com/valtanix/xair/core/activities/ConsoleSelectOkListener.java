/*
 * Starts the mix service in offline mode for the console picked in the spinner, then opens the
 * surface activity.
 */
package com.valtanix.xair.core.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

final class ConsoleSelectOkListener implements DialogInterface.OnClickListener {
    final ConsoleSelectClickListener owner;
    final Spinner spinner;
    
    ConsoleSelectOkListener(final ConsoleSelectClickListener owner, final Spinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final Intent serviceIntent = this.owner.activity.createServiceIntent();
        serviceIntent.putExtra("offlineMode", true);
        // The console extra is the spinner position, so it indexes the model-name list shown in
        // the picker.
        serviceIntent.putExtra("console", this.spinner.getSelectedItemPosition());
        // The access spinner's first entry maps to -1: position 0 gives mixID -1 and position 3
        // gives 2.
        serviceIntent.putExtra("mixID", this.owner.activity.accessSpinner.getSelectedItemPosition() - 1);
        this.owner.activity.startService(serviceIntent);
        final Intent intent = new Intent(this.owner.activity, SurfaceActivity.class);
        intent.putExtra("Activity", 0);
        this.owner.activity.startActivity(intent);
    }
}
