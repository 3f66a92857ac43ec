/*
 * Responds to a press on one of the mixer's layer buttons by opening LayerDetailActivity for that
 * layer. The editor opens only while the console config allows layer editing.
 */
package com.valtanix.xair.core.activities.mixer;

import com.valtanix.xair.core.activities.layer.LayerDetailActivity;
import com.valtanix.xair.core.surface.listener.PressListener;

final class EditLayerListener implements PressListener {
    final MixerActivity owner;

    EditLayerListener(MixerActivity mixerActivity, byte b) {
        this(mixerActivity);
    }

    private EditLayerListener(MixerActivity mixerActivity) {
        this.owner = mixerActivity;
    }

    @Override
    public final void onIndexPressed(int index) {
        // When allowLayerEdit is false the press is ignored and no screen opens.
        if (this.owner.mixService.mixState.consoleConfig.allowLayerEdit) {
            LayerDetailActivity layerDetailActivity = new LayerDetailActivity(this.owner.activity, 0);
            // The pressed button's index is used directly as the layer id, so button order must
            // match layer numbering.
            layerDetailActivity.layerId = index;
            this.owner.activity.showScreen(layerDetailActivity, false);
        }
    }
}
