package com.valtanix.xair.core.activities.dca;

import android.view.Menu;
import android.view.MenuItem;

import app.config.io.StateBundle;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.groups.MuteGroupSurface;

/**
 * Screen to set up one mute group. groupIndex selects both the name slot in mutegroupLabels and the
 * group the surface edits.
 */
public final class MuteGroupActivity extends BaseScreen {
	private MuteGroupSurface muteSurface;
	private ValueNode muteNameItem;
	private int groupIndex;

	public MuteGroupActivity(SurfaceActivity activity, int id) {
		super(activity, 27, 0);
		this.groupIndex = id;
		activity.actionBar.setTitle("Mutegroup Setup");
	}

	@Override
	public final void onActionStarted(StateBundle intent) {
		this.groupIndex = intent.getInt("groupID", this.groupIndex);
	}

	@Override
	public final void onResume() {
		// A new name node is made on every resume. onPause copies its value back into mutegroupLabels
		// and saves, so onPause relies on this node being set.
		this.muteNameItem = new ValueNode(null, super.mixService.mixState.mutegroupLabels[this.groupIndex]);
		// groupIndex is zero-based, so group 0 shows as "Mutegroup 1".
		this.activity.actionBar.setSubtitle("Mutegroup " + (this.groupIndex + 1));
		if (this.muteSurface == null) {
			this.muteSurface = new MuteGroupSurface(super.activity.surface, super.mixService.mix, this.groupIndex, this.muteNameItem);
		}

		super.activity.surface.setScene(this.muteSurface);
	}

	@Override
	public final void onPause() {
		// The name is written back and saved before the surface is released.
		super.mixService.mixState.mutegroupLabels[this.groupIndex] = (String) this.muteNameItem.getValue();
		super.mixService.mixState.save();
		if (this.muteSurface != null) {
			this.muteSurface.update();
			this.muteSurface = null;
		}

	}

	@Override
	public final void onActionEnded(StateBundle intent) {
		intent.setInt("groupID", this.groupIndex);
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menuitem) {
		return false;
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

}
