/*
 * Runs on the paste thread and applies the settings held in showManager.state to the current
 * channel. Which parameter groups it copies depends on the screen's preset type. Every copy call
 * in one run shares a BulkSender set on state.ctx, which is released and cleared afterwards. At
 * the end it dismisses the progress dialog and clears progressDialog and pasteThread;
 * PasteCancelListener checks pasteThread.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.persist.SceneStateCopier;
import com.valtanix.xair.core.data.sync.BulkSender;
import com.valtanix.xair.core.data.sync.MixClient;

final class PasteTask implements Runnable {
    final ChannelPresetActivity activity;

    PasteTask(ChannelPresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int type = activity.getPresetType();
        final SceneStateCopier state = activity.mixService.showManager;
        final ChannelSettingsBase current = activity.currentPreset;
        final MixerBase m = activity.mixService.mix;
        final MixClient c = activity.mixService.session;

        // Copies only when something was copied; the dialog is dismissed either way.
        if (state.state != null) {
            state.ctx = new BulkSender(c);
            // Type 7 (main screen) copies only the channel params.
            if (type == 7) {
                state.copyChannelParams(current);
            } else if (type == 5) {
                state.copyConfigParams(current, m);
            } else if (type == 1) {
                state.copyGateParams(current);
            } else if (type == 2) {
                state.copyEqParams(current);
            } else if (type == 3) {
                state.copyDynamicsParams(current);
            } else if (type == 4) {
                state.copySendParams(current);
            } else if (type == 6) {
                state.copyConfigParams(current, m);
                state.copyGateParams(current);
                state.copyEqParams(current);
                state.copyDynamicsParams(current);
                state.copySendParams(current);
                state.copyChannelParams(current);
            }
            // Released only after every copy call for this paste has run.
            state.ctx.release();
            state.ctx = null;
        }

        activity.progressDialog.dismiss();
        activity.progressDialog = null;
        activity.pasteThread = null;
    }
}
