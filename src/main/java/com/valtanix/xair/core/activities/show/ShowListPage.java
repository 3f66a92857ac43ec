/*
 * Screen that lists offline shows, one per storage folder holding a config.show file. onResume
 * scans storage into showNames and hands the names to a new ShowListSurface. A tap on an entry
 * opens the action list, and index -1 opens the new-show dialog. Listeners read showNames by index
 * and call onResume to rescan after changes, while error tasks are posted on handler and close
 * progressDialog through refresh.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.storage.ExtensionFilter;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.ui.Dialogs;
import com.valtanix.xair.core.surface.listener.Bindable;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.scenes.ShowListSurface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShowListPage extends BaseScreen implements IndexListener, PressListener, Bindable {
	/**
	 * Set by LoadConfirmListener while a show loads and cleared by refresh.
	 */
	ProgressDialog progressDialog;
	/**
	 * Null when storage could not be listed. Otherwise it holds qualifying folder names in the
	 * order listDirectories gave them, and it is the index space for the action listeners.
	 */
	String[] showNames;
	private ShowListSurface showList;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so posted tasks run on
	 * that thread.
	 */
	private Handler handler = new Handler();

	public ShowListPage(final SurfaceActivity activity) {
		super(activity, 11, 12);
		activity.actionBar.setTitle("Show");
		activity.actionBar.setSubtitle("Offline shows");
	}

	@Override
	public void unbind() {
		handler.post(new LoadErrorTask(this));
	}

	@Override
	public void bind(final ValueNode node) {
		// The node's address is shown as the console's reply in the error alert.
		final String response = node.address;
		this.handler.post(new ConsoleErrorTask(this, response));
	}

	@Override
	public void onCreateMenu(final Menu menu) {
	}

	@Override
	public void onResume() {
		// Find available shows
		final String[] folderNames = FileStorage.listDirectories();
		
		if(folderNames == null) {
			this.showNames = null;
		} else {
			List<String> foundShows = new ArrayList<String>();

			final ExtensionFilter fileFilter = new ExtensionFilter("config.show");

			File currentFolder;
			for(String folderName : folderNames) {
				currentFolder = new File(FileStorage.pathRoot + folderName);
				
				// listFiles returns null when the path is not a readable directory; an empty match
				// array means the folder holds no show config.
				final File[] showFiles = currentFolder.listFiles(fileFilter);
				if (showFiles != null && showFiles.length > 0){
					foundShows.add(folderName);
				}
			}

			// Example: with folders A and B where only A holds config.show, showNames becomes
			// {"A"}.
			this.showNames = foundShows.toArray(new String[0]);
		}
		
		// A null list means storage could not be listed; the warning's only button leaves the
		// screen.
		if (this.showNames == null) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("Warning");
			builder.setMessage("Card storage is not available!");
			builder.setPositiveButton("Ok", new ExitClickListener(this));
			builder.setCancelable(false);
			builder.show();
		}

		// A new surface is built on each resume so it carries the current names and active show.
		this.showList = new ShowListSurface(this.activity.surface, this, this);
		this.showList.setShows(this.mixService.show, this.showNames);
		this.activity.surface.setScene(this.showList);
	}

	@Override
	public void onPause() {
		if(this.showList != null) {
			this.showList.update();
		}
	}

	@Override
	public boolean onMenuItemSelected(final MenuItem item) {
		return false;
	}

	@Override
	public void refresh() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onIndexSelected(final int index) {
		// -1 selects the new-show entry; any other value is a show position and opens its action
		// list.
		if(index == -1) {
			final EditText nameInput = new EditText(this.activity);
			nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("New Show");
			builder.setMessage("Name of the show");
			builder.setView(nameInput);
			builder.setCancelable(true);
			builder.setPositiveButton("Save", new SaveNewShowListener(this, nameInput));
			builder.setNegativeButton("Cancel", null);
			builder.show();
		} else {
			this.onIndexPressed(index);
		}
	}

	@Override
	public void setIndex(final int index) {
		handler.post(new ProgressRunnable(this, index));
	}

	@Override
	public void onIndexPressed(final int index) {
		Dialogs.createListDialog(this.activity, new String[] { "Load","Save","Edit","Delete" }, this.showNames[index], new ShowActionListener(this, index), null);
	}
}
