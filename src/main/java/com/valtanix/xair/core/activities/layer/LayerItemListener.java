/*
 * Handles the choice made for a layer row. Position 0 opens LayerDetailActivity on that layer. Any
 * other position removes the layer from the store, then pause and resume save the store and
 * rebuild the list.
 */
package com.valtanix.xair.core.activities.layer;

import android.content.DialogInterface;

final class LayerItemListener implements DialogInterface.OnClickListener {
	final LayersActivity activity;
	final int index;

	LayerItemListener(LayersActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (i == 0) {
			LayerDetailActivity next = new LayerDetailActivity(this.activity.activity, this.activity.menuId);
			next.layerId = this.index;
			this.activity.activity.showScreen(next, false);
		} else {
			this.activity.mixService.sceneStore.layers.remove(this.index);
			this.activity.onPause();
			this.activity.onResume();
		}

	}
}
