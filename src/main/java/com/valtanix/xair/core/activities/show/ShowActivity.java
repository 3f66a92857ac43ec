/*
 * Screen listing the scenes stored for the current show along with a toggle for each show channel,
 * and the point the scene dialogs and worker threads report back to. onResume reads each scene
 * header from storage into scenes, builds a fresh ScenesSurface of buttons, marks the current
 * scene by name and binds a toggle to each show channel. Choosing a button opens the options list,
 * or the new-scene dialog for index -1. The listeners find scenes by list position and call
 * onResume to rebuild. Off-thread work reaches the screen through handler, and progressDialog
 * holds the one dialog that refresh closes.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.MenuRes;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.persist.SceneFile;
import com.valtanix.xair.core.data.persist.ShowFile;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.controls2.LongPressButton;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.ui.Dialogs;
import com.valtanix.xair.core.surface.listener.Bindable;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.scenes.ScenesSurface;

public final class ShowActivity extends BaseScreen implements IndexListener, PressListener, Bindable {
    // Activity implementation
    public ShowActivity(SurfaceActivity activity) {
        super(activity, 12, 0);
        
        activity.actionBar.setTitle("Show");
        activity.actionBar.setSubtitle("Current Show");
    }

    @Override
    public void onResume() {
        // Get available scenes
        SceneFile[] scenes = null;
        ShowFile show = mixService.show;

        // When storage is unavailable or the folder has no scene files, scenes stays null and an
        // empty button array is built below.
        if (FileStorage.isStorageAvailable()) {
            String[] names = FileStorage.listFileNamesIn(".scene", show.showName);
            if ((names != null) && (names.length != 0)) {
                scenes = new SceneFile[names.length];
                for (int i = 0; i < scenes.length; i++) {
                    // scenes[i] and button i share a position, and that position is the index
                    // later passed back through onIndexSelected.
                    scenes[i] = SceneFile.readSceneHeader(show, names[i]);
                }
            }
        }
        
        this.scenes = scenes;
        
        // Create scene panel
        sceneList = new ScenesSurface(activity.surface, this, this);
        
        // Fill scene panel with scene buttons and channel buttons
        MixerBase mixer = mixService.mix;
        sceneList.titleLabel.setText(show.showName);
        if (scenes == null) {
            sceneList.scenes = new LongPressButton[0];
        }
        else {
            sceneList.scenes = new LongPressButton[scenes.length];
            for (int i = 0; i < sceneList.scenes.length; i++) {
                sceneList.scenes[i] = new LongPressButton(sceneList.surface, scenes[i].sceneName, i);
                sceneList.scenes[i].valueListener = sceneList.listener;
                sceneList.scenes[i].valueListener3 = sceneList.handler;
                // Mark the current scene
                if (show.scene != null && show.scene.sceneName.equals(scenes[i].sceneName)) {
                    // Matching is by name only, so every scene sharing the current scene's name
                    // gets marked.
                    sceneList.scenes[i].setSelected(true);
                }
            }
        }
        // The count follows show.channels, so mixer.channels must have at least that many
        // entries.
        sceneList.channelSafes = new ToggleButton[show.channels.length];
        for (int i = 0; i < sceneList.channelSafes.length; i++) {
            sceneList.channelSafes[i] = new ToggleButton(sceneList.surface, mixer.channels[i].channelConfig.name.getStringValue());
            sceneList.channelSafes[i].bind(show.channels[i]);
        }
        
        // Show scene panel
        activity.surface.setScene(sceneList);
    }

    @Override
    public void onIndexSelected(int index) {
        // Index -1 opens the new-scene dialog, where the length filter caps the name at 20
        // characters.
        if (index == -1) {
            // Add new scene
        	final EditText text = new EditText(this.activity);
        	text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("New Scene");
			builder.setMessage("Name of the Scene");
			builder.setView(text);
			builder.setCancelable(true);
			builder.setPositiveButton("Save", new SceneCreateListener(this, text));
			builder.setNegativeButton("Cancel", null);
			builder.show();
        }
        else {
            // List options for selected scene
            Dialogs.createListDialog(this.activity,
                new String[] { "Load", "Save", "Edit", "Delete" },
                this.scenes[index].sceneName,
                new SceneOptionsListener(this, index),
                null);
        }
    }

    @Override
    public void onIndexPressed(int index) {
        // Pressed is handled like a click
        onIndexSelected(index);
    }
    
    // Callback methods
    @Override
    public void onPause() {
        // Clean up activity
        if (this.sceneList != null) {
            this.sceneList.update();
        }
    }
    
    @Override
    public void onCreateMenu(Menu menu) {
        // Inflate menu resource
        this.activity.getMenuInflater().inflate(MenuRes.current_show, menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Switch through menu options
        if (item.getItemId() == IdRes.Menu_Shows) {
            ShowListPage page = new ShowListPage(this.activity);
            this.activity.showScreen(page, false);
        }
        
        // Every item is reported as handled, including items other than the shows entry.
        return true;
    }

    // Task dispatch methods for scene load/save
    @Override
    public void unbind() {
        // handler is a no-argument Handler, bound to the looper of the thread that built the
        // screen, so the posted runnable shows its dialog on that thread, even when this method is
        // called from another one.
        handler.post(new LoadErrorRunnable(this));
    }

    @Override
    public void bind(ValueNode value) {
        // The node's address becomes the text shown after the no-response message.
        handler.post(new ConsoleErrorRunnable(this, value.address));
    }
    
    @Override
    public void refresh() {
        // Does nothing when no dialog is open; clearing the field turns a second call into a
        // no-op.
        if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
    }
    
    @Override
    public void setIndex(int index) {
        handler.post(new ProgressUpdater(this, index));
    }
    
    // Attributes
    Handler handler = new Handler();
    ProgressDialog progressDialog;
    
    private ScenesSurface sceneList;
    /**
     * Null when no scene files were found; the listeners index it by button position.
     */
    SceneFile[] scenes;
}
