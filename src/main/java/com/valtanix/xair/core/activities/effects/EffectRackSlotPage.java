/*
 * Detail screen for one effect slot. The rack index and the A/B page survive through onActionEnded
 * and onActionStarted. onResume looks up the slot, listens to its cache and binds a view made once
 * per page instance. Any cache change replaces the screen with a new instance for the same rack,
 * so the view is rebuilt. Stereo slots have two pages, switched from the menu. Mono slots offer a
 * reset that goes through ResetSlotListener.
 */
package com.valtanix.xair.core.activities.effects;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import app.config.io.StateBundle;
import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.channel.base2.ChannelViewFactory;
import com.valtanix.xair.core.data.model.strip.SurfaceFactory;
import com.valtanix.xair.core.surface.dynamics.ChannelSection;
import com.valtanix.xair.core.surface.dynamics.SectionBase;
import com.valtanix.xair.core.surface.ui.MenuItems;

public final class EffectRackSlotPage extends BaseScreen implements ChangeListener {

    /**
     * 0 shows page A and 1 shows page B. It only matters for stereo slots, and ResetSlotListener
     * reads it.
     */
    int fxPage;

    private int rackIndex;
    private SectionBase rackView;
    Channel rackSlot;

    @Override
    public void onChange(final Object value, final Object initiator, final Object node) {
        // A new instance is shown instead of re-binding, because rackView is built only once per
        // instance; the constructor starts the new instance at page A.
        final EffectRackSlotPage refresherPage = new EffectRackSlotPage(this.activity, this.rackIndex);
        this.activity.showScreen(refresherPage, false);
    }

    public EffectRackSlotPage(final SurfaceActivity activity, final int rackIndex) {
        super(activity, 9, 8);
        this.fxPage = 0;
        this.rackIndex = rackIndex;
    }

    @Override
    public void onActionStarted(final StateBundle savedInstanceState) {
        // The defaults keep the constructor values when the bundle lacks a key.
        this.rackIndex = savedInstanceState.getInt("rackIndex", this.rackIndex);
        this.fxPage = savedInstanceState.getInt("fxPage", this.fxPage);
    }

    @Override
    public void onResume() {
        this.activity.actionBar.setTitle("Rack " + (this.rackIndex + 1));
        // The slot is looked up again on each resume instead of being cached from the constructor.
        this.rackSlot = this.mixService.mix.fxSlots.channels[this.rackIndex];
        // Slots with no source channels get no listener, no view and no scene change.
        if (this.rackSlot.sourceChannels == null) {
            return;
        }
        // Paired with removeListener in onPause, so each resume registers the page once.
        this.rackSlot.cache.addListener(this, false);

        if (this.rackView == null) {
            final ChannelViewFactory viewFactory = new SurfaceFactory();
            this.rackView = viewFactory.createView(this.rackSlot, this.activity.surface);
            // Falls back to a plain ChannelSection when the factory has no view for this slot.
            if (this.rackView == null) {
                this.rackView = new ChannelSection(this.activity.surface);
            }
        }

        updateSubtitle();
        // Binds the view to the slot and the current page; onPause makes the matching no-argument
        // update call.
        this.rackView.update(this.rackSlot, this.mixService, this.rackIndex, this.fxPage);
        this.activity.surface.setScene(this.rackView);
    }

    @Override
    public void onPause() {
        if (this.rackSlot != null) {
            this.rackSlot.cache.removeListener(this);
        }
        if (this.rackView != null) {
            this.rackView.update();
        }
    }

    @Override
    public void onActionEnded(final StateBundle outState) {
        outState.setInt("rackIndex", this.rackIndex);
        outState.setInt("fxPage", this.fxPage);
    }

    private void updateSubtitle() {
        this.activity.actionBar.setSubtitle(slotTitle());

    }

    @Override
    public boolean onMenuItemSelected(final MenuItem item) {
        boolean handled = true;
        final int id = item.getItemId();
        if (id == IdRes.Menu_A_B) {
            // Flips between 0 and 1; the item is only added for stereo slots.
            this.fxPage = this.fxPage == 0 ? 1 : 0;
            if (this.rackView != null) {
                // Same order as pause then resume: update the old binding first, then bind to the
                // new page.
                this.rackView.update();
                this.rackView.update(this.rackSlot, this.mixService, this.rackIndex, this.fxPage);
            }
            updateSubtitle();
        } else if (id == IdRes.Menu_Reset) {
            // Example: a stereo slot on page B gives "Reset <name> B?".
            final String msg = "Reset " + slotTitle() + '?';
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setCancelable(true);
            builder.setMessage(msg);
            builder.setTitle("Warning");
            builder.setPositiveButton("Yes", new ResetSlotListener(this));
            builder.setNegativeButton("No", null);
            builder.show();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onCreateMenu(final Menu menu) {
        // Reads rackSlot, which only onResume assigns. Reset is offered to mono slots and A/B to
        // stereo slots.
        if (this.rackSlot.isMono()) {
            MenuItems.addReset(menu);
        }

        if (this.rackSlot.isStereo()) {
            menu.add(0, IdRes.Menu_A_B, 0, "A / B").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    private String slotTitle() {
        if (this.rackSlot.isStereo()) {
            // Example: fxPage 1 appends " B" and fxPage 0 appends " A".
            return this.rackSlot.name + (this.fxPage == 1 ? " B" : " A");
        }
        return this.rackSlot.name;
    }
}
