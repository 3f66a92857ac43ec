/*
 * Stores edited layer-name text into the owner's layer and refreshes the owner.
 */
package com.valtanix.xair.core.activities.layer;

import com.valtanix.xair.core.surface.listener.TextListener;

final class LayerNameListener implements TextListener {
    final LayerDetailActivity owner;

    LayerNameListener(LayerDetailActivity layerDetailActivity) {
        this.owner = layerDetailActivity;
    }

    @Override
    public final void onTextChanged(String text) {
        owner.layer.name = text;
        // Pausing and then resuming the owner right after storing the name lets whatever those
        // methods rebuild pick up the new name.
        owner.onPause();
        owner.onResume();
    }
}
