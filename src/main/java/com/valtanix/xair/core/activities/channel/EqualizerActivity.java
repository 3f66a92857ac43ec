/*
 * Drives the EQ screen for one channel. onResume selects the channel, points the RTA source at it
 * when the RTA is on, binds an EqualizerSurface to the current preset and shows it. onPause
 * flushes the surface and drops the listeners that onResume added. The menu resets either the
 * parametric graph or the fader row, chosen by the channel's EQ mode node, and because the menu
 * also depends on that node, onResume invalidates it after binding. EqualizerCallback calls
 * subscribeToEq whenever the RTA enabled node turns true.
 */
package com.valtanix.xair.core.activities.channel;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.valtanix.xair.core.R;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.EqBand;
import com.valtanix.xair.core.surface.eq.EqGraphSurface;
import com.valtanix.xair.core.surface.sliders.LabeledFader;
import com.valtanix.xair.core.surface.ui.MenuItems;
import com.valtanix.xair.core.surface.panels.EqualizerSurface;
import com.valtanix.xair.core.surface.panel.FaderRow;

public final class EqualizerActivity extends ChannelPresetActivity
{
    /**
     * Created on the first resume and kept across pauses, then rebound on every resume; it stays
     * null until then, which onCreateMenu checks before reading config.
     */
    EqualizerSurface eqPanels;
    
    // handles updates to band parameters
    private final RefreshListener bandListener = new RefreshListener(this, (byte) 0);
    
    public EqualizerActivity(SurfaceActivity activity, final int menuId)
    {
        super(activity, 3, menuId);
        activity.actionBar.setSubtitle("EQ");
    }
    
    // configure and create options menu
    @Override public void onCreateMenu(final Menu menu)
    {
        MenuItems.addLoadChannel(menu);
        MenuItems.addSaveChannel(menu);
        MenuItems.addCopy(menu);
        MenuItems.addPaste(menu);
        final SubMenu resetMenu = MenuItems.addSubMenu("Reset", R.drawable.ic_action_undo, menu);
        MenuItems.addMenuItem(R.id.Menu_Reset_All, "Reset EQ", -1, MenuItem.SHOW_AS_ACTION_NEVER, resetMenu);
        // The reset-band item is offered only when the surface is bound to a channel and the mode
        // node is missing or reads 0. onResume invalidates the menu so this is rebuilt after
        // binding.
        if(eqPanels != null && eqPanels.config != null
                && (eqPanels.config.eq.mode == null || ((Integer) eqPanels.config.eq.mode.getValue()).intValue() == 0)) {
            MenuItems.addMenuItem(R.id.Menu_Reset_Band, "Reset selected band", -1, MenuItem.SHOW_AS_ACTION_NEVER, resetMenu);
        }
        MenuItems.addPreviousChannel(menu);
        MenuItems.addNextChannel(menu);
    }

    @Override protected boolean supportsPresets() { return true; }
    @Override protected boolean supportsExpertMode() { return false; }
    /**
     * Channels without EQ settings are rejected, so the rest of this class reads currentPreset.eq
     * and config.eq without null checks.
     */
    @Override protected boolean acceptChannel(ChannelSettingsBase channel, int channelIndex) { return channel.eq != null; }

    // process menu item selections
    @Override public boolean onMenuItemSelected(MenuItem item)
    {
        boolean handled = true;
        final int itemId = item.getItemId();
        if(itemId == R.id.Menu_Reset_All)
        {
            final EqualizerSurface eq = eqPanels;
            // A missing mode node, or one that reads 0, resets the parametric graph. Any other
            // value resets the fader row instead.
            if(eq.config.eq.mode == null || ((Integer) eq.config.eq.mode.getValue()).intValue() == 0) {
                final EqGraphSurface graph = eq.eqGraph;
                if(graph.bands != null) {
                    try
                    {
                        // With 4 bands the frequencies become 0.25, 0.5, 0.75 and 1.0, and each
                        // gain becomes 0.5. The first band gets type 1, the last type 4 and every
                        // band between gets type 2; with a single band the first branch wins, so
                        // it gets 1.
                        for(int i = 0; i < graph.bands.bands.length; i++) {
                            EqBand band = graph.bands.bands[i];

                            band.frequency.update((float)(i + 1) / graph.bands.bands.length, graph);
                            // Each update is followed by an 8 ms pause. An interrupt leaves the
                            // loop at once, so the later bands keep their values, but the code
                            // below still runs.
                            Thread.sleep(8);
                            band.gain.update(0.5f, graph);
                            Thread.sleep(8);
                            
                            if(i == 0)
                                band.type.update(1, graph);
                            else if(i == (graph.bands.bands.length - 1))
                                band.type.update(4, graph);
                            else
                                band.type.update(2, graph);
                            
                        }
                    } catch (final InterruptedException e) {
                        // ignore
                    }
                }

                // The extra band, when present, has only its hpf reset, to 0.2.
                if(graph.extraBand != null) {
                    graph.extraBand.hpf.update(0.2f, graph);
                }

                // Runs once after every node has been updated, so the drawn curves match the new
                // band values, even after an interrupted loop.
                graph.recomputeCurves();
            }
            else {
                final FaderRow faderRow = eq.spectrum;

                if(faderRow.faders != null) {
                    try
                    {
                        for(final LabeledFader slider : faderRow.faders) {
                            if(slider.value != null) {
                                // The value node is reset to the mapper's position and the fader
                                // is moved to match. Faders without a value node are skipped, but
                                // the 7 ms pause still follows each one.
                                slider.value.update(slider.mapper.position, slider);
                                // also set the fader position directly
                                slider.setPosition(slider.mapper.position);
                            }
                            Thread.sleep(7);
                        }
                    } catch (final InterruptedException e) {
                        // ignore
                    }

                    // Redraws the row once at the end, including when an interrupt cut the loop
                    // short.
                    faderRow.invalidate();
                }
            }
        }
        else if(itemId == R.id.Menu_Reset_Band)
        {
            EqualizerSurface eq = eqPanels;
                final EqGraphSurface graph = eq.eqGraph;
                // A value of -1 means no band is selected, and then nothing is reset or
                // recomputed.
                if(graph.selectedBand != -1) {
                    // An index one past the last regular band addresses the extra band. With 5
                    // bands, selectedBand 5 resets only the extra band's hpf.
                    if(graph.extraBand != null && graph.selectedBand == graph.bands.bands.length) {
                        graph.extraBand.hpf.update(0.2f, graph);
                    } else {
                        try
                        {
                            EqBand band = graph.bands.bands[graph.selectedBand];

                            // Uses the same formula as Reset EQ, so a band reset alone ends up
                            // exactly as a full reset would leave it.
                            band.frequency.update((float)(graph.selectedBand + 1) / graph.bands.bands.length, graph);
                            Thread.sleep(8);
                            band.gain.update(0.5f, graph);
                            Thread.sleep(8);
                            
                            if(graph.selectedBand == 0)
                                band.type.update(1, graph);
                            else if(graph.selectedBand == (graph.bands.bands.length - 1))
                                band.type.update(4, graph);
                            else
                                band.type.update(2, graph);
                        } catch (final InterruptedException e) {
                            // ignore
                        }
                    }
                    
                    graph.recomputeCurves();
                }
        }
        else
            handled = super.onMenuItemSelected(item);
        return handled;
    }
    
    // reconnect view to current channel
    @Override
    public void onResume()
    {
        super.onResume();
        // Without a mix nothing is bound or shown.
        if (mixMissing()) {
            return;
        }
        
        // select this channel; while the RTA is enabled it follows the channel
        mixService.channelSelector.setChannel(channelIndex);
        if(mixService.mix.rta != null) {
            mixService.channelSelector.apply();
            
            final ValueNode rtaEnabled = mixService.mix.rta.enabled;
            // The enabled node must hold a Boolean. If the RTA is already on, it subscribes at
            // once; the callback added next handles a later switch-on.
            if((Boolean) rtaEnabled.getValue())
                subscribeToEq();
            rtaEnabled.addListener(new EqualizerCallback(this), true);
        }
        
        // update the panel    
        if(eqPanels == null)
            eqPanels = new EqualizerSurface(activity.surface);

        // Rebinds on every resume, because the current preset can differ from the one the surface
        // last showed.
        eqPanels.bind(currentPreset, mixService.mix, mixService.mix.rta);
        activity.surface.setScene(eqPanels);
        
        // watch the eq mode node while the screen is shown
        if(currentPreset.eq.mode != null)
            currentPreset.eq.mode.addListener(bandListener, false);

        // Rebuilds the menu now that config is bound, so the reset-band item reflects the current
        // mode.
        activity.invalidateOptionsMenu();
    }
    
    // detach panel from input
    @Override
    public void onPause()
    {
        super.onPause();

        // Flushes the surface but keeps it, so the next resume reuses it.
        if(eqPanels != null)
            eqPanels.update();

        if(currentPreset != null && currentPreset.eq.mode != null)
            currentPreset.eq.mode.removeListener(bandListener);

        // Removes every listener on the enabled node, including the EqualizerCallback added in
        // onResume, so callbacks do not pile up over repeated resumes.
        if(mixService.mix != null && mixService.mix.rta != null)
            mixService.mix.rta.enabled.clearListeners();
    }
    
    // point the RTA subscription at this channel
    final void subscribeToEq()
    {
        // This activity is passed as the initiator of the source change.
        mixService.mix.rta.source.update(channelIndex, this);
    }
}
