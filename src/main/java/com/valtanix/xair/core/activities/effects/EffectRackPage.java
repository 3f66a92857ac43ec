/*
 * Effect rack overview screen. onResume builds a four-quadrant grid bound to effect slots 0 to 3
 * and reloads the show's presets. The load and save listeners record which slot was pressed and
 * open preset list dialogs; long-pressing a row of those dialogs comes back to onItemLongClick for
 * deletion. Preset loading runs on a worker thread and reports back through bind, unbind, refresh
 * and setIndex, which queue their dialog work on mainHandler. Many handlers rebuild the page by
 * calling onPause and then onResume.
 */
package com.valtanix.xair.core.activities.effects;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtanix.xair.core.ResourceIds;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.presets.EffectPresetStore;
import com.valtanix.xair.core.data.presets.Preset;
import com.valtanix.xair.core.surface.listener.Bindable;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.dynamics.QuadSection;

public final class EffectRackPage extends BaseScreen implements AdapterView.OnItemLongClickListener, IndexListener, Bindable {

    private QuadSection rackGrid;

    /**
     * Created in the constructor, so it posts to the looper of the thread that built the page.
     */
    private Handler mainHandler;

    /**
     * Rack slot index whose load or save button opened the current preset list; the load,
     * overwrite and save-name handlers all read it.
     */
    int longPressIndex;

    private PresetLoadListener presetLoadListener;

    private PresetSaveListener presetSaveListener;

    /**
     * Filled by loadPresets; the load and save listeners treat null as an empty list.
     */
    Preset[] presets;

    /**
     * True while the save list is shown, where row 0 is "New Preset" and presets start at row 1.
     */
    boolean savingMode;

    /**
     * Index into presets of the long-pressed row, already corrected for the extra save-mode row.
     */
    int selectedSlot;

    /**
     * Set by LoadPresetConfirmListener, then dismissed and cleared by refresh; ProgressRunnable
     * skips updates once it is null.
     */
    ProgressDialog loadingDialog;

    /**
     * The last list dialog opened by a load or save listener; DeletePresetListener cancels it
     * after a delete.
     */
    AlertDialog menuDialog;

    public EffectRackPage(final SurfaceActivity activity) {
        super(activity, 8, 0);
        this.presetLoadListener = new PresetLoadListener(this);
        this.presetSaveListener = new PresetSaveListener(this);
        this.savingMode = false;
        this.mainHandler = new Handler();
        activity.actionBar.setTitle("Effect Rack");
        activity.actionBar.setSubtitle("Overview");
    }

    @Override
    public void onResume() {
        this.mixService.session.subscribeMeterBank3(true);
        final QuadSection result = new QuadSection(this.activity.surface);
        final MixerBase mixer = this.mixService.mix;
        final PresetLoadListener presetLoadListener = this.presetLoadListener;
        final PresetSaveListener presetSaveListener = this.presetSaveListener;

        // One name per effect slot, looked up with row 0 and the slot index; all four quadrants
        // receive the same array.
        final String[] fxSlotNames = new String[mixer.fxSlots.channelCount];
        for (int i = 0; i < fxSlotNames.length; i++) {
            fxSlotNames[i] = mixer.fxSlots.lookup.find(0, i).name;
        }

        // Each quadrant is tied to a fixed slot index, 0 to 3, and gets this page plus both preset
        // listeners.
        result.topLeft.bindSlot(mixer, 0, fxSlotNames, this, presetLoadListener, presetSaveListener);
        result.topRight.bindSlot(mixer, 1, fxSlotNames, this, presetLoadListener, presetSaveListener);
        result.bottomLeft.bindSlot(mixer, 2, fxSlotNames, this, presetLoadListener, presetSaveListener);
        result.bottomRight.bindSlot(mixer, 3, fxSlotNames, this, presetLoadListener, presetSaveListener);
        this.activity.surface.setScene(result);
        this.rackGrid = result;

        // Presets are reloaded on every resume, so each onPause and onResume pair elsewhere also
        // refreshes the list.
        loadPresets();
    }

    @Override
    public void onPause() {
        this.rackGrid.update();
    }

    final void loadPresets() {
        this.presets = EffectPresetStore.listEffectPresets(this.mixService.show);
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(final Menu menu) {
    }

    @Override
    public boolean onItemLongClick(final AdapterView parent, final View v, final int position, final long id) {
        // The "New Preset" row cannot be deleted, so the press is not consumed.
        if (this.savingMode && position == 0) {
            return false;
        }
        // Example: in save mode, row 3 gives selectedSlot 2; in load mode, row 3 gives 3.
        this.selectedSlot = this.savingMode && position > 0 ? position - 1 : position;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("");

        final String[] menuItems = { "Delete" };

        builder.setItems(menuItems, new DeletePresetListener(this));
        builder.setCancelable(true);
        builder.show();
        return true;
    }

    @Override
    public void onIndexSelected(final int rackIndex) {
        // A slot with no source channels gets a toast instead of a detail page.
        if (this.mixService.mix.fxSlots.channels[rackIndex].sourceChannels == null) {
            Toast.makeText(this.activity, ResourceIds.EffectNotImplemented, Toast.LENGTH_SHORT).show();
        } else {
            final EffectRackSlotPage rackSlot = new EffectRackSlotPage(this.activity, rackIndex);
            this.activity.showScreen(rackSlot, false);
        }
    }

    @Override
    public void unbind() {
        // Reports an unreadable preset file on the main thread.
        this.mainHandler.post(new ErrorPopupRunnable(this));
    }

    @Override
    public void bind(final ValueNode source) {
        final String message = source.address;
        this.mainHandler.post(new ConsoleErrorRunnable(this, message));
    }

    @Override
    public void refresh() {
        // The loading dialog is closed here, before the rebuild is queued, so later progress posts
        // find it null.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        this.mainHandler.post(new RefreshRunnable(this));
    }

    @Override
    public void setIndex(final int index) {
        // The index is used as the loading bar's progress, whose maximum LoadPresetConfirmListener
        // sets to 100.
        this.mainHandler.post(new ProgressRunnable(this, index));
    }
}
