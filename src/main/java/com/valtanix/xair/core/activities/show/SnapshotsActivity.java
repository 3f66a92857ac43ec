/*
 * Screen for the console's snapshot slots, built on a ChannelPanelSurface whose selector cells
 * show numbered slot names. selectedSnapshot holds the slot whose contents are laid out in the
 * panel strips; this screen listens to it, so each change re-runs updateSnapshotLayout. onResume
 * fetches the store, binds the labels and subscribes the subtitle listener, and onPause removes
 * that listener, so the two must stay paired. Pressing an empty slot goes straight to the naming
 * dialog, while pressing an occupied one opens the options list.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ConcatNode;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.mixer.storage.snapshot.SnapshotSlot;
import com.valtanix.xair.core.data.mixer.storage.snapshot.SnapshotStore;
import com.valtanix.xair.core.surface.ui.Dialogs;
import com.valtanix.xair.core.surface.ui.NameCharFilter;
import com.valtanix.xair.core.surface.fader2.FaderSurface;
import com.valtanix.xair.core.surface.layout.selector.SelectorGrid;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.scenes.ChannelPanelSurface;

public final class SnapshotsActivity extends BaseScreen implements ChangeListener, PressListener {
    // Activity implementation
    public SnapshotsActivity(SurfaceActivity activity) {
        super(activity, 29, 0);
        
        activity.actionBar.setTitle("Snapshots");
        // Registered in the constructor rather than in onResume, so it is added once per screen.
        this.selectedSnapshot.addListener(this, false);
    }

    @Override
    public void onChange(Object value, Object initiator, Object node) {
        // Update layout
        updateSnapshotLayout((Integer) value);
    }
    
    @Override
    public void onResume() {
        // Get snapshots
        this.snapshots = this.mixService.mix.dynamics;
        
        // Built on the first resume and reused afterwards; later resumes only rebind the labels.
        if (this.snapshotList == null) {
            // Create snapshot list
            this.snapshotList = new ChannelPanelSurface(this.activity.surface, this.mixService.mix, this.selectedSnapshot, this);
        }
        
        // Bind numbered slot names to the list items
        for (int i = 0; i < this.snapshots.slots.length; i++) {
            SelectorGrid grid = this.snapshotList.channelSelector;
            // Each label is the formatted number i + 1 and a space, followed by the slot's name
            // node.
            Node label = new ConcatNode(ValueFormat.formatTwoDigits(i + 1) + " ", this.snapshots.slots[i].name);
            // The grid must hold a FaderSurface cell for every slot, or the get or the cast fails.
            FaderSurface item = (FaderSurface) grid.cells.get(i);
            // The same cells are reused on every resume, so their pressed state and binding are
            // reset before the new label is attached.
            item.clearPressed();
            item.binding = label;
            label.addListener(item.listener, false);
            item.setText((String) label.getValue());
        }

        // Show snapshot list
        this.activity.surface.setScene(this.snapshotList);
        
        // Update layout
        this.updateSnapshotLayout((Integer) this.selectedSnapshot.getValue());
        
        // Show snapshot name
        this.snapshots.name.addListener(this.subtitleListener, false);
        // Shows the current name at once instead of waiting for the next change.
        this.subtitleListener.updateSubtitle((String) this.snapshots.name.getValue());
    }

    /**
     * The removeListener call below undoes the addListener in onResume; the two calls must stay
     * paired.
     */
    @Override
    public void onPause() {
        // Clean up activity
        this.snapshots.name.removeListener(this.subtitleListener);
        if (this.snapshotList != null) {
            this.snapshotList.update();
        }
    }
    
    @Override
    public void onCreateMenu(Menu menu) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
    
    @Override
    public void onIndexPressed(int index) {
        // Ignore empty selection
        if (index == -1) return;
        
        // Handle selection in list
        final SnapshotSlot slot = this.snapshots.slots[index];
        // An empty name marks an unused slot.
        if ("".equals(slot.name.getValue())) {
            // Quick-save into empty slot
            showSnapshotDialog(index, /*NEW*/ 0);
        }
        else {
            // Open options
            Dialogs.createListDialog(this.activity,
                new String[] { "Save", "Load", "Delete" },
                "Snapshot " + (String) slot.name.getValue(),
                new SnapshotOptionsListener(this, index),
                null);
        }
    }

    // Private methods
    private void updateSnapshotLayout(Integer position) {
        ChannelPanelSurface panel = this.snapshotList;
        // position is unboxed here and used as an array index, so it must be a non-null, valid
        // slot index.
        SnapshotSlot slot = this.snapshots.slots[position.intValue()];
        
        // Lay out the slot's items range by range, each call continuing at the returned position
        int next = ChannelPanelSurface.bindStrips(slot, 0, panel.channelStrips.length, 0, panel.channelStrips);
        // Inner calls run first: source strips from 2 to their length continue at next, and slot
        // strips 0 to 5 continue from that result, which becomes after.
        int after = ChannelPanelSurface.bindStrips(slot, 0, 5,
                ChannelPanelSurface.bindStrips(slot, 2, panel.sourceStrips.length, next, panel.sourceStrips), panel.slotStrips);
        // Innermost first again: slot strips from 7 to the end start at after, then slot strips 5
        // to 7 follow, and source strips 0 and 1 come last. Reordering any of these calls shifts
        // every later position.
        ChannelPanelSurface.bindStrips(slot, 0, 2,
                ChannelPanelSurface.bindStrips(slot, 5, 7,
                ChannelPanelSurface.bindStrips(slot, 7, panel.slotStrips.length, after, panel.slotStrips), panel.slotStrips), panel.sourceStrips);
    }
    
    /**
     * Holds an Integer starting at 0, which onChange and onResume cast back.
     */
    private final ValueNode selectedSnapshot = new ValueNode(null, 0);
    
    // Private methods
    final void showSnapshotDialog(int index, int style) {
        // Get target slot
        final SnapshotSlot slot = this.snapshots.slots[index];
        
        // Create builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        
        // Choose layout by style
        switch (style) {
        // Style 0 titles the dialog New Snapshot and style 1 gives Overwrite with the one-based
        // number and name; any other style leaves it untitled. The name field accepts at most 15
        // characters and passes each one through NameCharFilter.
        case /*NEW*/ 0:
            builder.setTitle("New Snapshot");
            break;
            
        case /*OVERWRITE*/ 1:
            builder.setTitle("Overwrite " + (index + 1) + " - " + (String) slot.name.getValue());
            break;
        }
        
        // Create text view
        final EditText text = new EditText(this.activity);
        
        // Set text edit input filters
        text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15),
                                            new NameCharFilter() });
        
        // Preset text with old title
        text.setText((CharSequence) slot.name.getValue());
        
        // Setup dialog
        builder.setPositiveButton("Save", new SnapshotSaveListener(this, text, index));
        
        // Show
        builder.setView(text);
        // There is no negative button, so cancelling or dismissing without Save sends nothing to
        // the console.
        builder.setCancelable(true);
        builder.show();
    }
    
    private final SnapshotSubtitleListener subtitleListener = new SnapshotSubtitleListener(this);
    /**
     * Set from the mixer's dynamics on each onResume; null until the first resume.
     */
    SnapshotStore snapshots;
    private ChannelPanelSurface snapshotList;
}
