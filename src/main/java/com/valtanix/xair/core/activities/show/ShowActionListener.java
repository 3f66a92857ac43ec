/*
 * Handles a choice in the per-show action list opened by onIndexPressed, where which is the
 * position among Load, Save, Edit and Delete. Each choice opens a second dialog whose positive
 * button hands this listener, or the page and show name, to the matching handler.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.LayoutRes;

final class ShowActionListener implements DialogInterface.OnClickListener {
	final ShowListPage page;
	/**
	 * Position of the show in page.showNames when the list was opened; the rename and delete
	 * handlers read the name through it.
	 */
	final int index;

	public ShowActionListener(final ShowListPage page, final int index) {
		this.page = page;
		this.index = index;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		AlertDialog.Builder builder;

		switch(which) {
		case 0: // Load
			builder = new AlertDialog.Builder(this.page.activity);
			builder.setTitle("Load Show");
			builder.setMessage("Load " + this.page.showNames[this.index] + "?");
			builder.setCancelable(true);
			// The name is captured now, so the loader still gets it even if showNames is rebuilt
			// before Yes is pressed.
			builder.setPositiveButton("Yes", new LoadConfirmListener(this.page, this.page.showNames[this.index]));
			builder.setNegativeButton("No", null);			
			builder.show();
			break;
		case 1: // Save
			builder = new AlertDialog.Builder(this.page.activity);
			builder.setTitle("Save Show");
			builder.setMessage("Save " + this.page.showNames[this.index] + "?");
			builder.setCancelable(true);
			builder.setPositiveButton("Yes", new ShowSaveListener(this.page, this.page.showNames[this.index]));
			builder.setNegativeButton("No", null);			
			builder.show();
			break;
		case 2: // Edit
			final LayoutInflater layoutInflater = this.page.activity.getLayoutInflater();
			// A throwaway LinearLayout serves as parent so the layout's root parameters resolve,
			// while attachToRoot false leaves the view free for setView.
			final View dialogLayout = layoutInflater.inflate(LayoutRes.show_edit_alert, new LinearLayout(this.page.activity), false);

			final EditText showName = (EditText) dialogLayout.findViewById(IdRes.show_name);
			showName.setText(this.page.showNames[this.index]);

			builder = new AlertDialog.Builder(this.page.activity);
			builder.setTitle("Edit Show");
			builder.setView(dialogLayout);
			// Not cancelable, so the dialog closes only through Save or Cancel.
			builder.setCancelable(false);
			builder.setPositiveButton("Save", new RenameShowListener(this, showName));
			builder.setNegativeButton("Cancel", null);
			builder.show();
			break;
		case 3: // Delete
			// A show whose name equals the active show's name is refused with a toast and never
			// reaches DeleteShowListener.
			if(this.page.mixService.show.showName.equals(this.page.showNames[this.index])) {
				Toast.makeText(this.page.activity, "An active show can't be deleted!", Toast.LENGTH_LONG).show();
			} else {
				builder = new AlertDialog.Builder(this.page.activity);
				builder.setTitle("Delete Show");
				builder.setMessage("Delete " + this.page.showNames[this.index] + " and all containing scenes/presets?");
				builder.setCancelable(true);
				builder.setPositiveButton("Yes", new DeleteShowListener(this));
				builder.setNegativeButton("No", null);
				builder.show();
			}
			break;
		}
	}
}
