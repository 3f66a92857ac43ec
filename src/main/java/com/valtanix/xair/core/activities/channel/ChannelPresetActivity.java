/*
 * Base for channel editing screens: it keeps which mixer channel is shown, ties the action bar
 * title to that channel's name, and fills the options menu with copy, paste, preset load/save,
 * channel navigation and an expert toggle. onResume reads the channel from the mix, subscribes its
 * meters, adds the listeners and reloads the preset list, and onPause removes the listeners again.
 * The menu actions hand off to the small listener and task classes in this package, which read and
 * write this class's package-visible fields (presets, presetDialog, progressDialog, pasteThread,
 * saving). Subclasses choose which channels navigation may land on and whether the preset and
 * expert items appear. Switching channel calls onPause, changes channelIndex and then calls
 * onResume, in that order.
 */
package com.valtanix.xair.core.activities.channel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Toast;

import app.config.io.StateBundle;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsCopy;
import com.valtanix.xair.core.data.presets.ChannelPresetStore;
import com.valtanix.xair.core.data.presets.Preset;
import com.valtanix.xair.core.surface.ui.Dialogs;
import com.valtanix.xair.core.surface.ui.MenuItems;

public abstract class ChannelPresetActivity extends BaseScreen implements ChangeListener {

	/**
	 * Index into channels.channels. It is saved under "channelID" in onActionEnded and read back
	 * from the same key in onActionStarted.
	 */
	protected int channelIndex;
	protected MixerBase channels;
	/**
	 * Settings of the channel now on screen, set in onResume. Copy, paste, load and save all act
	 * on this object.
	 */
	protected ChannelSettingsBase currentPreset;
    /**
     * Shared by the paste and load flows. The background task of each flow dismisses it and sets
     * it to null when it finishes.
     */
    ProgressDialog progressDialog;
	/**
	 * Set when a paste starts. PasteTask clears it when it ends, and PasteCancelListener clears it
	 * on cancel, so it is non-null only while a paste may still be running.
	 */
	Thread pasteThread;
	/**
	 * True while the save list is the open dialog. In that list row 0 is "New Preset", and
	 * PresetLongClickListener reads this flag to shift rows back onto presets.
	 */
	boolean saving;
	/**
	 * The last list dialog built, so that DeletePresetClickListener can cancel it once its rows
	 * are stale.
	 */
	AlertDialog presetDialog;
	/**
	 * May be null; showPresetDialog then builds a list with only the "New Preset" row, or an empty
	 * list. Reloaded on every resume and after each save, overwrite or delete.
	 */
	Preset[] presets;

	public ChannelPresetActivity(SurfaceActivity main, int menu, int type) {
		super(main, menu, type);
	}

	public final void setChannelIndex(final int index) {
		channelIndex = index;
	}

	@Override
	public void onActionStarted(final StateBundle info) {
		channelIndex = info.getInt("channelID", 0);
	}

	@Override
	public void onResume() {
		// Must be re-read before the mixMissing check, because mixMissing tests this field.
		channels = mixService.mix;
        if (mixMissing())
            activity.restartApp();
        else {
            // channelIndex must lie within channels.channels. Navigation only assigns indices
            // taken from that array.
            currentPreset = channels.channels[channelIndex];

            mixService.session.subscribeMeters(channelIndex);

            // Sets the title once now. updateTitle puts the name's fallback text in front of it.
            updateTitle((String) currentPreset.channelConfig.name.getValue());
            // The title follows the channel's name until onPause removes this listener.
            currentPreset.channelConfig.name.addListener(this, false);

            // Reloaded on each resume, so the dialogs list the files as they are when this screen
            // (re)appears.
            presets = ChannelPresetStore.listChannelPresets(mixService.show);
            // onPause clears every expertMode listener, so each resume adds exactly one and leaves
            // none behind on pause.
            mixService.routing.expertMode.addListener(new InvalidateMenuListener(this), false);
        }
	}

	/**
	 * True while no mix data is loaded. onResume then only restarts the app, and the subclasses
	 * return right after it.
	 */
	protected final boolean mixMissing() {
		return channels == null || channels.channels == null;
	}

	@Override
	public void onPause() {
        mixService.routing.expertMode.clearListeners();
        // Null when the only resume so far took the restart branch and never picked a channel.
        if (currentPreset != null)
            currentPreset.channelConfig.name.removeListener(this);
	}

	@Override
	public void onActionEnded(final StateBundle outState) {
		outState.setInt("channelID", channelIndex);
	}

	@Override
	public void onCreateMenu(final Menu menu) {
        // Without a service there is no state to show, so no items are added.
        if (mixService == null)
            return;

        if (supportsExpertMode()) {
            // The expertMode value is cast to Boolean here and in the toggle handler.
            final boolean expertMode = (Boolean) mixService.routing.expertMode.getValue();
            // The toggle is drawn from the current value. InvalidateMenuListener rebuilds the menu
            // after it changes.
            MenuItems.addExpertToggle(menu, expertMode);
        }

        if (supportsPresets()) {
            MenuItems.addLoadChannel(menu);
		    MenuItems.addSaveChannel(menu);
        }
		MenuItems.addCopy(menu);
		MenuItems.addPaste(menu);
		MenuItems.addPreviousChannel(menu);
		MenuItems.addNextChannel(menu);
	}

	@Override
	public boolean onMenuItemSelected(final MenuItem item) {
		final int item_id = item.getItemId();

        // Navigation starts one step past the current channel in either direction. The find
        // methods wrap past either end.
        if (item_id == IdRes.Menu_Nextchannel) {
			findNextChannel(channelIndex + 1);
			return true;
        } else if (item_id == IdRes.Menu_Prevchannel) {
            findPrevChannel(channelIndex - 1);
            return true;
        }

		if (item_id == IdRes.Menu_Copy) {
            // The copy is kept in showManager.state, so it outlives this screen. Paste and
            // PasteTask read it from there.
            mixService.showManager.state = new ChannelSettingsCopy(currentPreset);
			Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
		} else if (item_id == IdRes.Menu_Paste) {
            // Paste needs a prior Copy; until then the user only gets a toast.
            if (mixService.showManager.state == null)
                Toast.makeText(activity, "Nothing to paste", Toast.LENGTH_SHORT).show();
            else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Paste");
                // The message names the copied channel and the target channel by their current
                // names.
                builder.setMessage("Paste data from "
                        + mixService.showManager.state.channelConfig.name.getStringValue()
                        + " to "
                        + currentPreset.channelConfig.name.getStringValue() + "?");
                builder.setPositiveButton("Yes", new PasteClickListener(this));
                builder.setNegativeButton("No", null);
                builder.setCancelable(true);
                builder.show();
            }
		} else if (item_id == IdRes.Menu_Save) {
			// Set before the dialog opens, so a long press already knows that the list starts with
			// the "New Preset" row.
			saving = true;
			showPresetDialog(true, "Save preset", new SavePresetClickListener(this), new PresetLongClickListener(this));
		} else if (item_id == IdRes.Menu_Load){
			saving = false;

			// Example: a screen built with menuId 3 gets type 2, so the title becomes "Load eq
			// preset". getPresetType only returns 1 to 7, so a word is always found.
			final int type = getPresetType();
			String title = "";
			switch(type) {
				case 1: title = "gate"; break;
				case 2: title = "eq"; break;
				case 3: title = "dynamics"; break;
				case 4: title = "sends"; break;
				case 5: title = "config"; break;
				case 6: title = "channel"; break;
				case 7: title = "main"; break;
			}

			showPresetDialog(false, "Load " + title + " preset", new LoadPresetClickListener(this), new PresetLongClickListener(this));
		} else if (item_id == IdRes.Menu_ExpertToggle && activity != null && mixService != null) {
            final boolean expertMode = (Boolean) mixService.routing.expertMode.getValue();
            // Writes the flipped value. The InvalidateMenuListener added in onResume then redraws
            // the menu.
            mixService.routing.expertMode.update(!expertMode, this);
		}

		// only channel navigation reports the item as handled
		return false;
	}

	@Override
	public final void onChange(final Object value, final Object initiator, final Object node) {
        // The title change is posted through MixService.handler instead of being applied here.
        // value is cast to String, so the name node must hold a String.
        MixService.handler.post(new TitleRunnable(this, (String) value));
	}

	/**
	 * When showNew is true, row 0 is "New Preset" and preset i moves to row i+1; with two presets
	 * the rows are ["New Preset", p0, p1]. The load list maps each row straight to presets[row].
	 */
	private void showPresetDialog(final boolean showNew, final String title, final DialogInterface.OnClickListener listener, final AdapterView.OnItemLongClickListener longListener) {
		final String[] items;

		if (showNew) {
			if (presets == null) {
				items = new String[1];
			} else {
				items = new String[presets.length + 1];
				for (int i = 1; i <= presets.length; i++) {
					items[i] = presets[i - 1].name;
				}
			}
			items[0] = "New Preset";
		} else {
			if (presets == null) {
				items = new String[0];
			} else {
				items = new String[presets.length];
				for (int i = 0; i < presets.length; i++) {
					items[i] = presets[i].name;
				}
			}
		}

        presetDialog = Dialogs.createListDialog(activity, items, title, listener, longListener);
	}

	// Maps the screen to its preset type: 1 gate, 2 eq, 3 dynamics, 4 sends, 5 config, 6 channel, 7 main
	final int getPresetType() {
		// Any menuId not listed, such as 1, gets 6 (whole channel). MainPresetActivity passes 6
		// and so gets 7.
		int presetType = 6;
		switch (menuId) {
			case 2: presetType = 1; break;
			case 3: presetType = 2; break;
			case 4: presetType = 3; break;
			case 5: presetType = 4; break;
			case 6: presetType = 7; break;
			case 7: presetType = 5; break;
		}
		return presetType;
	}

	/**
	 * Decides which channels next/previous navigation may stop on.
	 */
	protected abstract boolean acceptChannel(ChannelSettingsBase channel, int index);
    protected abstract boolean supportsPresets();
    protected abstract boolean supportsExpertMode();

	/**
	 * Scans start..end-1 first, then wraps and scans 0..start-1. Example with 8 channels and
	 * current channel 5: it checks 6 and 7, then 0 to 5, so it comes back to 5 if nothing else is
	 * accepted.
	 */
	protected final void findNextChannel(int start) {
		int end = channels.channels.length;
		do {
			for (int i = start; i < end; i++) {
				if (acceptChannel(channels.channels[i], i)) {
					onPause();
					channelIndex = i;
					onResume();
					return;
				}
			}

			end = start;
			start = 0;
		} while (true);
	}

	/**
	 * Scans down from start to 0, then restarts from the last index. From channel 0, start is -1,
	 * so the first pass is empty and the scan begins at length-1.
	 */
	protected final void findPrevChannel(int start) {
        do {
            for (int i = start; i >= 0; i--) {
                if (acceptChannel(channels.channels[i], i)) {
                    onPause();
                    channelIndex = i;
                    onResume();
                    return;
                }
            }

            start = channels.channels.length - 1;
        } while (true);
	}

	final void updateTitle(final String name) {
		// Title is the name's fallback text, a space, and the current name.
		activity.actionBar.setTitle(currentPreset.channelConfig.name.getFallback() + " " + name);
	}

}
