/*
 * Shows the editing surface for one DCA group and keeps the action bar title matched to it. The
 * group number comes from the constructor or from the "groupID" state key, and it is written back
 * under the same key when the action ends. onPause drops the surface, so the next onResume builds
 * one for the current number.
 */
package com.valtanix.xair.core.activities.dca;

import android.view.Menu;
import android.view.MenuItem;

import app.config.io.StateBundle;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.surface.groups.DcaGroupSurface;

public final class DcaActivity extends BaseScreen {
	private DcaGroupSurface dcaSurface;
	private int dcaNumber;

	public DcaActivity(SurfaceActivity activity, int dcaNumber) {
		super(activity, 28, 0);
		this.dcaNumber = dcaNumber;
		this.updateTitle(dcaNumber);
	}

	/**
	 * The title is the name of mixer channel dcaStart + index, and the subtitle is 1-based. For
	 * example, with dcaStart 40 and index 2, the name comes from channels[42] and the subtitle
	 * reads "DCA 3".
	 */
	private void updateTitle(int index) {
		int barIndex = super.mixService.mix.bundle.settings.dcaStart;
		String dcaname = super.mixService.mix.channels[barIndex + index].channelConfig.name.getStringValue();
		this.activity.actionBar.setTitle(dcaname);
		this.activity.actionBar.setSubtitle("DCA " + (index + 1));
	}

	@Override
	public final void onActionStarted(StateBundle intent) {
		this.dcaNumber = intent.getInt("groupID", this.dcaNumber);
		this.updateTitle(this.dcaNumber);
	}

	@Override
	public final void onResume() {
		if (this.dcaSurface == null) {
			this.dcaSurface = new DcaGroupSurface(this.activity.surface, this.mixService.mix, this.dcaNumber);
		}

		this.activity.surface.setScene(this.dcaSurface);
	}

	@Override
	public final void onPause() {
		if (this.dcaSurface != null) {
			this.dcaSurface.update();
			this.dcaSurface = null;
		}

	}

	@Override
	public final void onActionEnded(StateBundle intent) {
		intent.setInt("groupID", this.dcaNumber);
	}

	@Override
	public final boolean onMenuItemSelected(MenuItem menuitem) {
		return false;
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

}
