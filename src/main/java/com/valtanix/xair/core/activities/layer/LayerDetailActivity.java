/*
 * Edits the item list of one layer. It shows the layer's strips, adds channels, blank slots or
 * IDCAs from the Add menu, and offers edit or delete for each item. The layer is looked up by
 * layerId on every resume. onPause drops the page and saves the scene store under "default", so
 * the onPause then onResume pair used after each change persists it and rebuilds the page from the
 * layer's current items. Adding a channel or an IDCA hands off to LayerChannelActivity or
 * IdcaActivity with the same layer id.
 */
package com.valtanix.xair.core.activities.layer;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import app.config.io.StateBundle;
import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.layer.ChannelLayer;
import com.valtanix.xair.core.data.channel.layer.EmptyChannelSlot;
import com.valtanix.xair.core.data.channel.layer.LayerItem;
import com.valtanix.xair.core.data.channel.layer.SceneStore;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;
import com.valtanix.xair.core.data.poll.PollingThread;
import com.valtanix.xair.core.surface.ui.Dialogs;
import com.valtanix.xair.core.surface.ui.MenuItems;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.page.ChannelStripPage;
import com.valtanix.xair.core.surface.panel.ChannelDynamicsPanel;

public final class LayerDetailActivity extends BaseScreen implements IndexListener, PressListener {
	ChannelLayer layer;
	private ChannelStripPage channelSurface;
	public int layerId = 0;

	// Removes the layer item at the given index and rebuilds the page
	static void removeItem(LayerDetailActivity screen, int index) {
		screen.layer.items.remove(index);
		screen.onPause();
		screen.onResume();
	}

	public LayerDetailActivity(SurfaceActivity activity, int i) {
		super(activity, 20, i);
		activity.actionBar.setTitle("Layer Setup");
		activity.actionBar.setSubtitle("Overview");
	}

	@Override
	public final void onActionStarted(StateBundle intent) {
		this.layerId = intent.getInt("layerID", this.layerId);
	}

	@Override
	public final void onResume() {
		this.layer = this.mixService.sceneStore.getLayer(this.layerId);
		if (this.channelSurface == null) {
			this.channelSurface = new ChannelStripPage(this.activity, this.activity.surface, this.mixService.mixState, this.layer, this, this);
		}

		ChannelStripPage page = this.channelSurface;
		MixerBase mixer = this.mixService.mix;
		PollingThread poller = this.mixService.worker;
		for (int i = 0; i < page.strips.size(); i++) {
			((ChannelDynamicsPanel) page.strips.get(i)).bindChannel(i, page.channelData, mixer, -1);
		}
		this.activity.surface.setScene(this.channelSurface);
	}

	@Override
	public final void onPause() {
		if (this.channelSurface != null) {
			this.channelSurface.update();
			this.channelSurface = null;
		}

		SceneStore layers = this.mixService.sceneStore;
		if (layers != null) {
			layers.save("default");
		}

	}

	@Override
	public final void onActionEnded(StateBundle intent) {
		intent.setInt("layerID", this.layerId);
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menuitem) {
		int id = menuitem.getItemId();
		if (id == IdRes.Menu_IDCAChannel) {
			// IDCA ids start at 200
			int idcaId = this.layer.countLinked() + 200;
			// The id is taken before addIdca runs, so with countLinked() at 2 the new IDCA gets id
			// 202. IdcaActivity then finds it by that id through findSource.
			this.layer.addIdca(this.mixService.mix);
			IdcaActivity idcaActivity = new IdcaActivity(this.activity, this.menuId);
			idcaActivity.layerId = this.layerId;
			idcaActivity.idcaId = idcaId;
			this.activity.showScreen(idcaActivity, false);
		} else if (id == IdRes.Menu_Channel) {
			LayerChannelActivity channel = new LayerChannelActivity(this.activity);
			channel.layerId = this.layerId;
			this.activity.showScreen(channel, false);
		} else if (id == IdRes.Menu_BlankChannel) {
			// A blank slot is added only while the layer has room;
			// otherwise a limit toast is shown. The page is rebuilt either way.
			if (this.layer != null) {
				if (this.layer.hasRoom()) {
					this.layer.addItem(new EmptyChannelSlot());
				} else {
					Dialogs.showChannelLimitToast(this.activity);
				}
			}

			this.onPause();
			this.onResume();
		}

		// Returns true for every item, including ids not handled above.
		return true;
	}

	@Override
	public final void onCreateMenu(Menu menu) {
		// All three Add entries go into one submenu, and their ids are handled in
		// onMenuItemSelected.
		SubMenu submenu = MenuItems.addSubMenu("Add", EffectIds.ic_action_new, menu);
		MenuItems.addMenuItem(IdRes.Menu_Channel, "Channel", -1, 0, submenu);
		MenuItems.addMenuItem(IdRes.Menu_BlankChannel, "Blank Channel", -1, 0, submenu);
		MenuItems.addMenuItem(IdRes.Menu_IDCAChannel, "IDCA", -1, 0, submenu);
	}

	@Override
	public final void onIndexPressed(int index) {
		// Index -1 opens nothing. The title is the source channel's name, "--Blank--" for a slot
		// whose channelId is -1, or "---" otherwise.
		if (index != -1) {
			AlertDialog.Builder channelDialog = new AlertDialog.Builder(this.activity);
			ChannelLayer layer = this.layer;
			String title;
			if (index < 0) {
				title = "Unknown";
			} else {
				LayerItem item = (LayerItem) layer.items.get(index);
				title = item.source != null ? item.source.channelConfig.name.getStringValue() : item.channelId == -1 ? "--Blank--" : "---";
			}
			channelDialog.setTitle(title);
			LayerItem layerItem = (LayerItem) this.layer.items.get(index);
			// Edit is offered only for ChannelSettings sources. The chosen position goes to
			// LayerClickListener together with the item index.
			String[] ops = layerItem.source instanceof ChannelSettings?new String[]{"Edit", "Delete"}:new String[]{"Delete"};
			channelDialog.setItems(ops, new LayerClickListener(this, index));
			channelDialog.show();
		}
	}

	@Override
	public final void onIndexSelected(int index) {
		// Any index opens the rename dialog prefilled with the layer name, and LayerNameListener
		// receives the text.
		Dialogs.createTextInputDialog(this.activity, this.layer.name, "OK", "Layer name", new LayerNameListener(this), 25).show();
	}
}
