/*
 * Edits one IDCA of a layer: which channels it holds and which destination they follow. On each
 * resume the layer and the IDCA are looked up by the "layerID" and "iDCAID" ids. countItem holds
 * the destination selector position, where position p means bus p - 1 and position 0 (bus -1) is
 * Main LR. When the user changes the selector, onChange opens a confirm dialog. Its listeners
 * either clear the IDCA or call bumpChannelCount to restore the position from the IDCA.
 */
package com.valtanix.xair.core.activities.layer;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import app.config.io.StateBundle;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.composite.CompositeValue;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.layer.ChannelLayer;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.IntPair;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.groups.DcaGroupDetailSurface;

public final class IdcaActivity extends BaseScreen implements ChangeListener, IndexListener {
	DcaGroupDetailSurface channelSurface;
	ChannelSettings idcaData;
	public int layerId = 0;
	public int idcaId = 0;
	/**
	 * Destination selector position. It starts at 0, which is Main LR, and is set from the IDCA on
	 * every resume.
	 */
	private ValueNode countItem = new ValueNode(null, 0);

	public IdcaActivity(SurfaceActivity activity, int id) {
		super(activity, 22, id);
		activity.actionBar.setTitle("IDCA Setup");
		this.countItem.addListener(this, false);
	}

	@Override
	public final void onActionStarted(StateBundle intent) {
		this.layerId = intent.getInt("layerID", this.layerId);
		this.idcaId = intent.getInt("iDCAID", this.idcaId);
	}

	@Override
	public final void onResume() {
		// Seeds the selector with consoleConfig.mixId + 1 so it follows the same index scheme.
		this.countItem.update(Integer.valueOf(this.mixService.mixState.consoleConfig.mixId + 1), null);
		// The IDCA is looked up again on every resume. When the source found is not a
		// ChannelSettings, onBackPressed is called and no surface is bound.
		ChannelLayer layer = this.mixService.sceneStore.getLayer(this.layerId);
		ChannelSettingsBase idca = layer.findSource(this.idcaId);
		if (idca instanceof ChannelSettings) {
			this.idcaData = (ChannelSettings) idca;
		} else {
			this.activity.onBackPressed();
			return;
		}

		this.activity.actionBar.setSubtitle(layer.name);
		// onPause nulls channelSurface, so each resume makes a new detail surface.
		// IdcaNameCallback handles its name taps (index 0) and color taps (other indexes).
		if (this.channelSurface == null) {
			this.channelSurface = new DcaGroupDetailSurface(this.activity.surface, this.mixService.mix, this, new IdcaNameCallback(this, (byte)0));
		}

		DcaGroupDetailSurface detail = this.channelSurface;
		ChannelSettings settings = this.idcaData;
		MixerBase mixer = this.mixService.mix;
		ValueNode count = this.countItem;
		detail.dataSource = settings;
		detail.nameField.fillRackSurface(settings.channelConfig.name);
		detail.levelSlider.bind(settings.channelConfig.color, mixer.bundle.table);
		// Destinations: "Main LR" followed by mixer channels 21 to 30
		ChannelSettingsBase[] buses = new ChannelSettingsBase[10];
		int source = 21;
		int slot = 0;
		while (source < 27) {
			buses[slot] = mixer.channels[source];
			source++;
			slot++;
		}
		// After the first loop, slot is 6, so channels 27 to 30 fill slots 6 to 9 and the array
		// holds channels 21 to 30 in order.
		for (int bus = 27; bus < 31; bus++) {
			buses[slot] = mixer.channels[bus];
			slot++;
		}
		String[] busNames = new String[10];
		for (int n = 0; n < 10; n++) {
			busNames[n] = buses[n].toString();
		}
		// targets[0] is Main LR and targets[k] is buses[k - 1], which matches the position = bus +
		// 1 scheme: bus 3 shows as targets[4], channel 24.
		String[] targets = new String[11];
		targets[0] = "Main LR";
		System.arraycopy(busNames, 0, targets, 1, 10);
		detail.muteToggle.bindWithOptions(count, targets);
		detail.refreshLevels();
		this.activity.surface.setScene(this.channelSurface);
		// Runs after binding so the selector shows the IDCA's current bus instead of the
		// mixId-based seed.
		this.bumpChannelCount();
	}

	@Override
	public final void onPause() {
		if (this.channelSurface != null) {
			this.channelSurface.update();
			this.channelSurface = null;
		}

		this.countItem.clearListeners();
		// Only the selector's binding goes; the page's own listener, added once by the
		// constructor, stays.
		this.countItem.addListener(this, false);
	}

	@Override
	public final void onActionEnded(StateBundle intent) {
		intent.setInt("layerID", this.layerId);
		intent.setInt("iDCAID", this.idcaId);
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menuitem) {
		return false;
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

	/**
	 * A destination change with a non-null initiator asks before unselecting all channels. Yes
	 * clears them. No or cancel sends the selector back to the IDCA's current bus.
	 */
	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		// Updates made by this class pass a null initiator, so only user changes open the dialog.
		// The new position is already stored in countItem when the dialog opens.
		if (initiator != null) {
			AlertDialog.Builder clearDialog = new AlertDialog.Builder(this.activity);
			clearDialog.setTitle("Warning");
			clearDialog.setMessage("This will unselect all channels, continue?");
			clearDialog.setPositiveButton("Yes", new IdcaClearListener(this));
			clearDialog.setNegativeButton("No", new IdcaNoListener(this));
			clearDialog.setOnCancelListener(new IdcaCancelListener(this));
			clearDialog.show();
		}

	}

	@Override
	public final void onIndexSelected(int index) {
		if (this.idcaData.hasChannel(index)) {
			ChannelSettings idca = this.idcaData;
			int size = idca.entries.size();
			// entries and fader are parallel lists, and so is channelOn for Main LR members (a bus
			// send has no on-node). Index i is removed together, only for the first matching entry.
			for (int i = 0; i < size; i++) {
				if (((IntPair) idca.entries.get(i)).first == index) {
					if (((IntPair) idca.entries.get(i)).second == -1) ((CompositeValue) idca.channelOn).removeChild(i);
					((CompositeValue) idca.fader).removeChild(i);
					idca.entries.remove(i);
					break;
				}
			}
			this.channelSurface.refreshLevels();
			return;
		}
		// The bus is the position minus one. Position 0 adds the channel as bus -1 (Main LR), and
		// position 4 adds it to bus 3.
		int level = ((Integer)this.countItem.getValue()).intValue() - 1;
		this.idcaData.addChannel(this.mixService.mix, index, level);
		this.channelSurface.refreshLevels();
	}

	/**
	 * Sets the selector to the IDCA's bus + 1, and leaves it unchanged when getBus() returns -101.
	 * The No and cancel listeners call this to undo a selector change.
	 */
	final void bumpChannelCount() {
		int channel = this.idcaData.getBus();
		if (channel != -101) {
			ValueNode count = this.countItem;
			channel++;
			count.update(Integer.valueOf(channel), null);
		}

	}
}
