/*
 * Runs on the load thread. It loads the preset file for the chosen row into the current channel
 * and headamps, limited to the screen's preset type, then dismisses the progress dialog.
 */
package com.valtanix.xair.core.activities.channel;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.presets.ChannelPresetStore;

final class PresetLoadTask implements Runnable {
    final ChannelPresetActivity activity;
	private int presetIndex;

    public PresetLoadTask(ChannelPresetActivity activity, int presetIndex) {
        this.activity = activity;
		this.presetIndex = presetIndex;
    }

	@Override
	public final void run() {
		try {
			ChannelPresetStore.loadChannelPreset(activity.mixService, activity.currentPreset,
                    activity.mixService.mix.headamps, activity.presets[presetIndex].index, activity.getPresetType());
		} catch (Exception e) {
            // Any exception is reported by posting LoadErrorRunnable; the dialog is still
            // dismissed below.
            MixService.handler.post(new LoadErrorRunnable(this));
		}
		activity.progressDialog.dismiss();
		activity.progressDialog = null;
	}
}
