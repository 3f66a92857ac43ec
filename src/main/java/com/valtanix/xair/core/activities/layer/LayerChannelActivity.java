/*
 * Shows one button per mixer channel for choosing which channels a layer holds. Each resume
 * reloads the layer by its "layerID" state id and rebinds every button to that layer, the mixer
 * and the button's own index. The page is built once and kept across pauses, since onPause only
 * calls update on it.
 */
package com.valtanix.xair.core.activities.layer;

import android.view.Menu;
import android.view.MenuItem;

import app.config.io.StateBundle;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.layer.ChannelLayer;
import com.valtanix.xair.core.surface.controls2.EffectSendButton;
import com.valtanix.xair.core.surface.page.ChannelPage;

public final class LayerChannelActivity extends BaseScreen {
	private ChannelPage surface;
	private ChannelLayer layer;
	public int layerId = 0;

	public LayerChannelActivity(SurfaceActivity activity) {
		super(activity, 21, 20);
		activity.actionBar.setTitle("Layer Setup");
	}

	@Override
	public final void onActionStarted(StateBundle intent) {
		this.layerId = intent.getInt("layerID", this.layerId);
	}

	@Override
	public final void onResume() {
		this.layer = this.mixService.sceneStore.getLayer(this.layerId);
		this.activity.actionBar.setSubtitle(this.layer.name);
		if (this.surface == null) {
			this.surface = new ChannelPage(this.activity.surface, this.mixService.mix);
		}

		ChannelPage page = this.surface;
		ChannelLayer layer = this.layer;
		MixerBase mixer = this.mixService.mix;
		// Button i stands for mixer channel i and takes its label from that channel's name. The
		// mixer's channels must therefore have at least as many entries as there are strips.
		for (int i = 0; i < page.strips.length; i++) {
			EffectSendButton button = page.strips[i];
			button.effectList = layer;
			button.dataSource = mixer;
			button.index = i;
			button.refresh();
			button.setText(mixer.channels[i].channelConfig.name.getStringValue());
		}
		this.activity.surface.setScene(this.surface);
	}

	@Override
	public final void onPause() {
		if (this.surface != null) {
			this.surface.update();
		}

	}

	@Override
	public final void onActionEnded(StateBundle intent) {
		intent.setInt("layerID", this.layerId);
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menuitem) {
		return false;
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}
}
