/*
 * Confirms overwriting an existing preset. It saves the current channel and headamps into the
 * preset at presetIndex, then shows a result toast and reloads the list on success.
 */
package com.valtanix.xair.core.activities.channel;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valtanix.xair.core.data.presets.ChannelPresetStore;

final class OverwritePresetClickListener implements DialogInterface.OnClickListener {
	final ChannelPresetActivity activity;
	/**
	 * Already shifted past the "New Preset" row by SavePresetClickListener.
	 */
	private int presetIndex;

	public OverwritePresetClickListener(ChannelPresetActivity activity, int presetIndex) {
        this.activity = activity;
		this.presetIndex = presetIndex;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		boolean ok = ChannelPresetStore.saveChannelPreset(
                activity.presets[presetIndex], activity.mixService.show, activity.currentPreset, activity.mixService.mix.headamps);
		if (ok) {
			Toast.makeText(activity.activity, "Saved", Toast.LENGTH_SHORT).show();
			// Reloaded so the next dialog shows the list as it is after the save.
			activity.presets = ChannelPresetStore.listChannelPresets(activity.mixService.show);
		} else {
			Toast.makeText(activity.activity, "Error while saving", Toast.LENGTH_LONG).show();
		}
	}
}
