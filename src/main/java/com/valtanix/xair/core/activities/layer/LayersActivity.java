/*
 * Lists the scene store's layers and lets the user add, edit, delete, reorder, load, save and
 * reset them. A selector sets baseIndex: position p is shown as p + 8 and stored as p + 8 through
 * onChange. Most actions end with onPause then onResume, which saves the store under "default" and
 * builds a new LayerPage from its current state.
 */
package com.valtanix.xair.core.activities.layer;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.layer.ChannelLayer;
import com.valtanix.xair.core.data.channel.layer.LayerSpec;
import com.valtanix.xair.core.data.channel.layer.SceneStore;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.ui.MenuItems;
import com.valtanix.xair.core.surface.ui.filelist.FileListCallback;
import com.valtanix.xair.core.surface.ui.filelist.FileListDialog;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.listener.RangeListener;
import com.valtanix.xair.core.surface.page.LayerPage;

import java.io.File;

public final class LayersActivity extends BaseScreen implements ChangeListener, FileListCallback, PressListener, RangeListener {
	private LayerPage layerSurface;
	private SceneStore layerList;
	/**
	 * Selector position for baseIndex. It starts at 8 until the first resume sets it from
	 * baseIndex.
	 */
	private ValueNode baseItem = new ValueNode(null, 8);

	public LayersActivity(SurfaceActivity activity) {
		super(activity, 23, 0);
		activity.actionBar.setTitle("Layers");
		activity.actionBar.setSubtitle("Overview");
		this.baseItem.addListener(this, false);
	}

	@Override
	public final void onResume() {
		this.layerList = this.mixService.sceneStore;
		this.layerSurface = new LayerPage(this.activity.surface, this.mixService.sceneStore, this, this);
		// Seeding with baseIndex - 8 maps back to the same baseIndex through onChange: baseIndex
		// 12 gives position 4, and 4 + 8 is 12.
		this.baseItem.update(Integer.valueOf(this.mixService.sceneStore.baseIndex - 8), null);
		LayerPage layers = this.layerSurface;
		ValueNode baseItem = this.baseItem;
		// Builds 25 labels, "8" to "32", where entry i reads i + 8, so the shown label equals the
		// baseIndex that position stores.
		String[] num = new String[25];
		for(int i = 0; i < 25; ++i) {
			num[i] = String.valueOf(i + 8);
		}

		layers.layerList.bindWithOptions(baseItem, num);
		this.activity.surface.setScene(this.layerSurface);
	}

	@Override
	public final void onPause() {
		if (this.layerSurface != null) {
			this.layerSurface.update();
			this.layerSurface = null;
		}

		SceneStore layers = this.mixService.sceneStore;
		if (layers != null) {
			layers.save("default");
		}
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menuitem) {
		int id = menuitem.getItemId();
		if (id == IdRes.action_new) {
			SceneStore layers = this.mixService.sceneStore;
			// The new layer gets the store's nextId and is appended last. The detail screen opens
			// on index size() - 1, which is the appended layer.
			ChannelLayer layer = new ChannelLayer(new LayerSpec(), layers.nextId);
			layers.layers.add(layer);
			LayerDetailActivity layer_detail = new LayerDetailActivity(this.activity, 23);
			layer_detail.layerId = this.mixService.sceneStore.size() - 1;
			this.activity.showScreen(layer_detail, false);
		} else if (id == IdRes.Menu_Load) {
			FileListDialog fileList = new FileListDialog(this.activity, 0, this);
			// A null listing counts as no files, leaving only "Factory Reset" at position 0. File
			// k then sits at position k + 1.
			String[] fileNames = FileStorage.listFileNames(".layer");
			if (fileNames == null) fileNames = new String[0];
			String[] fileNameList = new String[fileNames.length + 1];
			fileNameList[0] = "Factory Reset";
			System.arraycopy(fileNames, 0, fileNameList, 1, fileNames.length);
			fileList.items = fileNameList;
			fileList.title = "Load Layers";
			fileList.showDialog();
		} else if (id == IdRes.Menu_Save) {
			// The save dialog lists the existing .layer files without the reset entry. Its second
			// argument differs from the load dialog's.
			FileListDialog fileList = new FileListDialog(this.activity, 1, this);
			String[] fileNames = FileStorage.listFileNames(".layer");
			fileList.items = (fileNames == null) ? new String[0] : fileNames;
			fileList.title = "Save Layers";
			fileList.showDialog();
		} else if (id == IdRes.action_restoredefault) {
			this.mixService.sceneStore.resetToDefault();
			this.onPause();
			this.onResume();
		}

		return true;
	}

	@Override
	public final void onNameEntered(String name) {
		// A failed save shows a short toast, since duration 0 is LENGTH_SHORT. The list is rebuilt
		// either way.
		if (!this.mixService.sceneStore.save(name)) {
			Toast.makeText(this.activity, "Could not write to sdcard", 0).show();
		}

		this.onPause();
		this.onResume();
	}

	@Override
	public final void onFileDeleted(String file) {
		// Deletes pathRoot + name + ".layer", using the same extension the listings filter on.
		FileStorage.deleteIfExists(new File(FileStorage.pathRoot + file + ".layer"));
		this.onPause();
		this.onResume();
	}

	@Override
	public final void onFileSelected(String file, int index) {
		// Position 0 is the prepended "Factory Reset" entry. Other positions load the named file.
		if (index == 0) {
			this.mixService.sceneStore.resetToDefault();
		} else {
			this.mixService.sceneStore.load(file);
		}

		this.onPause();
		this.onResume();
	}

	@Override
	public final void onCreateMenu(Menu menu) {
		MenuItems.addMenuItem(IdRes.action_new, "Add Layer", EffectIds.ic_action_new, 1, menu);
		MenuItems.addMenuItem(IdRes.Menu_Load, "Load Layers", EffectIds.ic_action_collection, 1, menu);
		MenuItems.addMenuItem(IdRes.Menu_Save, "Save Layers", EffectIds.ic_action_save, 1, menu);
		MenuItems.addMenuItem(IdRes.action_restoredefault, "Restore Default", -1, 0, menu);
	}

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		// Reads the new position from value. Position p sets baseIndex to p + 8.
		Integer index = (Integer) value;
		(this.mixService.sceneStore).baseIndex = index.intValue() + 8;
	}

	@Override
	public final void onRangeChanged(int start, int end) {
		SceneStore layers = this.mixService.sceneStore;
		// The layer is taken out first, so end indexes the shortened list. For example, [A, B, C,
		// D] with start 0 and end 2 gives [B, C, A, D].
		ChannelLayer layer = (ChannelLayer) layers.layers.get(start);
		layers.layers.remove(start);
		layers.layers.add(end, layer);
	}

	@Override
	public final void onIndexPressed(int index) {
		ChannelLayer layer = this.mixService.sceneStore.getLayer(index);
		AlertDialog.Builder layerDialog = new AlertDialog.Builder(this.activity);
		layerDialog.setTitle(layer.name);
		// Delete is offered only when the store holds more than one layer, so the last layer can
		// only be edited.
		layerDialog.setItems(this.mixService.sceneStore.size() > 1 ? new String[]{"Edit", "Delete"} : new String[]{"Edit"}, new LayerItemListener(this, index));
		layerDialog.show();
	}
}
