/*
 * Handles the Yes button of the disconnect dialog that MixerActivity.onBackPressed shows. It ends
 * the mixing session by stopping MixService and sending the user back to the app's launcher entry
 * point.
 */
package com.valtanix.xair.core.activities.mixer;

import android.content.DialogInterface;
import android.content.Intent;

import com.valtanix.xair.core.data.MixService;

final class DisconnectClickListener implements DialogInterface.OnClickListener {
    final MixerActivity owner;

    DisconnectClickListener(MixerActivity mixerActivity) {
        this.owner = mixerActivity;
    }

    // Stops the mix service and restarts the app at its launcher activity.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.activity.stopService(new Intent(this.owner.activity, MixService.class));
        // This relies on the package having a launcher activity, because PackageManager returns
        // null when it finds none.
        Intent launchIntentForPackage = this.owner.activity.getPackageManager().getLaunchIntentForPackage(this.owner.activity.getApplicationContext().getPackageName());
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above the launcher activity in
        // the task are finished rather than stacked on.
        launchIntentForPackage.addFlags(67108864);
        this.owner.activity.startActivity(launchIntentForPackage);
    }
}
