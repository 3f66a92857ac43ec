/*
 * MixerActivity is the main mixer screen, built anew on every onResume. It creates a
 * MixControlSurface, points each strip header and each EQ, gate and dynamics section at small
 * listeners, and binds the gain section's buttons and faders to the routing and automix data. It
 * then registers three scene-store listeners that keep the action-bar subtitle current; onPause
 * removes those three. Channel-button clicks, long clicks and section taps all go through
 * openTarget, which chooses a screen or popup from an action type. onCreateMenu builds the
 * overflow menu from console access flags and hardware counts, and onMenuItemSelected opens the
 * matching screen.
 */
package com.valtanix.xair.core.activities.mixer;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.ResourceIds;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.activities.screens.MetersScreen;
import com.valtanix.xair.core.activities.screens.NetworkSetupScreen;
import com.valtanix.xair.core.activities.screens.RtaScreen;
import com.valtanix.xair.core.activities.screens.UsbPlayerActivity;
import com.valtanix.xair.core.activities.channel.ChannelPresetActivity;
import com.valtanix.xair.core.activities.channel.DynamicActivity;
import com.valtanix.xair.core.activities.channel.EqualizerActivity;
import com.valtanix.xair.core.activities.channel.GateActivity;
import com.valtanix.xair.core.activities.channel.OverviewActivity;
import com.valtanix.xair.core.activities.channel.ScribbleStripActivity;
import com.valtanix.xair.core.activities.dca.DcaActivity;
import com.valtanix.xair.core.activities.effects.EffectRackPage;
import com.valtanix.xair.core.activities.layer.IdcaActivity;
import com.valtanix.xair.core.activities.layer.LayersActivity;
import com.valtanix.xair.core.activities.screens.preference.PreferenceActivity;
import com.valtanix.xair.core.activities.routing.InputRoutingActivity;
import com.valtanix.xair.core.activities.routing.OutputRoutingActivity;
import com.valtanix.xair.core.activities.routing.UltranetRoutingActivity;
import com.valtanix.xair.core.activities.routing.UsbIoRoutingActivity;
import com.valtanix.xair.core.activities.setup.AudioMidiSetupPage;
import com.valtanix.xair.core.activities.setup.SetupMonitorPage;
import com.valtanix.xair.core.activities.show.ShowActivity;
import com.valtanix.xair.core.activities.show.SnapshotsActivity;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.AmixEnableSet;
import com.valtanix.xair.core.data.model.ChannelCounts;
import com.valtanix.xair.core.data.channel.layer.SceneStore;
import com.valtanix.xair.core.data.c.o.strips.DcaStrip;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.processing.ParamTriple;
import com.valtanix.xair.core.data.access.MenuAccess;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.ui.MenuItems;
import com.valtanix.xair.core.surface.mixcontrol.MixControlSurface;
import com.valtanix.xair.core.surface.panel.ChannelDynamicsPanel;
import com.valtanix.xair.core.surface.fader.FaderPanel;
import com.valtanix.xair.core.ui.FaderPopupDialog;

public final class MixerActivity extends BaseScreen implements ChangeListener, IndexListener, PressListener {
    /**
     * Runs updateSubtitle when the selected mix value changes; it is registered in onResume and
     * removed in onPause.
     */
    private final MixObserver mixObserver = new MixObserver(this, (byte) 0);
    /**
     * Replaced by a fresh surface on every onResume; onPause calls update() on it, so onResume
     * must have run before onPause.
     */
    private MixControlSurface mixerSurface;
    /**
     * Taken from mixService.sceneStore in the constructor; it supplies splitEnabled, mixValue,
     * sceneSelect, showPair and the selected mix index.
     */
    private final SceneStore mixState;
    /**
     * Runs updateSubtitle when splitEnabled flips; it is registered and removed together with
     * mixObserver.
     */
    private final SubtitleObserver subtitleObserver = new SubtitleObserver(this, (byte) 0);

    /**
     * Called when sceneSelect picks a layer. An empty layer only shows a hint toast.
     */
    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        // The check reads the current scene from the store and ignores the value argument, so the
        // toast depends only on whether the selected layer holds zero items.
        if (this.mixState.currentScene().items.size() == 0) {
            Toast.makeText(this.activity, "Hold to edit layer", 0).show();
        }
    }

    public MixerActivity(SurfaceActivity surfaceActivity) {
        super(surfaceActivity, 0, -1, false);
        surfaceActivity.actionBar.setTitle("Mixer View");
        // mixService is read here, so the BaseScreen constructor has to set it first.
        this.mixState = this.mixService.sceneStore;
    }

    @Override
    public final boolean onBackPressed() {
        // The dialog cannot be dismissed with back, so only Yes (disconnect and relaunch) or No
        // (just close) ends it; the method returns true before the user answers.
        new AlertDialog.Builder(this.activity).setMessage("Disconnect?").setCancelable(false).setPositiveButton("Yes", new DisconnectClickListener(this)).setNegativeButton("No", null).show();
        return true;
    }

    @Override
    public final void onResume() {
        // Each resume builds a new surface on the activity's surface view instead of reusing the
        // previous one.
        this.mixerSurface = new MixControlSurface(this.activity.surface, this.mixService);
        MixControlSurface surface = this.mixerSurface;
        MixBuses buses = this.mixService.routing;
        // One instance of each listener is shared by all panels and buttons. The three Type
        // listeners open the EQ, gate and dynamics screens through openTarget with types 4, 5 and
        // 6.
        Type4Listener eqListener = new Type4Listener(this, (byte) 0);
        Type5Listener gateListener = new Type5Listener(this, (byte) 0);
        Type6Listener dynListener = new Type6Listener(this, (byte) 0);
        UpdateListener viewListener = new UpdateListener(this, (byte) 0);
        EditLayerListener layerListener = new EditLayerListener(this, (byte) 0);
        // The surface's mixService field is given the routing buses object, not the MixService
        // itself.
        surface.mixService = buses;
        buses.fineMode.addListener(surface, false);
        buses.primaryBus.addListener(surface, false);
        // The faders are updated before the loops below, which walk surface.strips.faders.
        surface.strips.updateFaders();
        for (ChannelDynamicsPanel panel : surface.strips.faders) {
            // The activity implements both IndexListener and PressListener, so both header hooks
            // point at it; its handlers pass the index to openTarget with the configured click or
            // long-click action.
            panel.header.action = this;
            panel.header.controller = this;
        }
        for (ChannelDynamicsPanel panel : surface.strips.faders) {
            // Panels without an EQ section are skipped; the gate and dynamics loops below follow
            // the same rule.
            if (panel.eqSection != null) {
                panel.eqSection.listener = eqListener;
            }
        }
        for (ChannelDynamicsPanel panel : surface.strips.faders) {
            if (panel.gateSection != null) {
                panel.gateSection.listener = gateListener;
            }
        }
        for (ChannelDynamicsPanel panel : surface.strips.faders) {
            if (panel.dynSection != null) {
                panel.dynSection.listener = dynListener;
            }
        }
        FaderPanel gainSection = surface.gainSection;
        ValueNode fineMode = buses.fineMode;
        AmixEnableSet amix = surface.dataModel.amixEnable;
        // The mutes button's value listener toggles the activity's view, and the index it receives
        // is ignored.
        gainSection.mutesButton.valueListener = viewListener;
        gainSection.automixXButton.bind(amix.amixEnableX, false);
        gainSection.automixYButton.bind(amix.amixEnableY, false);
        gainSection.mixData.splitEnabled.addListener(gainSection, false);
        // The current split state is pushed into the section directly, so it matches before any
        // later change notification arrives.
        gainSection.setSndEnabled((Boolean) gainSection.mixData.splitEnabled.getValue());
        gainSection.updateSendNames();
        gainSection.namesLabel.setBinding(gainSection.mixData.mixValue);
        // The label reads sndFader.enabled as left by setSndEnabled just above; the fader is only
        // bound to splitEnabled on the next line.
        gainSection.namesLabel.setEnabled(gainSection.sndFader.enabled);
        gainSection.sndFader.bind(gainSection.mixData.splitEnabled, false);
        gainSection.fineFader.bind(fineMode);
        // Listen to the names of all send channels, then of all bus channels.
        int sendIndex = gainSection.sendData.bundle.settings.busStart;
        // The end index is exclusive: busStart 16 with busCount 6 covers channels 16 to 21.
        int sendEnd = gainSection.sendData.bundle.settings.busCount + sendIndex;
        for (; sendIndex < sendEnd; sendIndex++) {
            gainSection.sendData.channels[sendIndex].channelConfig.name.addListener(gainSection.nameListener, false);
        }
        // Both ranges share one nameListener, so a rename in either range reaches the gain section
        // the same way. Each range must lie inside the channels array.
        int busIndex = gainSection.sendData.bundle.settings.fxSendStart;
        int busEnd = gainSection.sendData.bundle.settings.fxSendCount + busIndex;
        for (; busIndex < busEnd; busIndex++) {
            gainSection.sendData.channels[busIndex].channelConfig.name.addListener(gainSection.nameListener, false);
        }
        // Pressing any layer button may open the layer editor, depending on the allowLayerEdit
        // setting.
        ToggleButton[] layerButtons = surface.gainSection.sendFaders;
        int length = layerButtons.length;
        for (int buttonIndex = 0; buttonIndex < length; buttonIndex++) {
            layerButtons[buttonIndex].pressListener = layerListener;
        }
        // Toggles are synced before the scene is shown, so the first frame displays current
        // states.
        surface.syncToggles();
        this.activity.surface.setScene(this.mixerSurface);
        // These three listeners are removed in onPause, so each resume adds exactly one of each.
        this.mixState.splitEnabled.addListener(this.subtitleObserver, false);
        this.mixState.mixValue.addListener(this.mixObserver, false);
        this.mixState.sceneSelect.addListener(this, false);
        // The subtitle is set once here because the observers only fire on later changes.
        updateSubtitle();
        this.mixService.session.setActive(true, true);
    }

    @Override
    public final void onPause() {
        // Only the three state listeners are removed here; the surface wiring is rebuilt on the next
        // onResume.
        this.mixerSurface.update();
        this.mixState.splitEnabled.removeListener(this.subtitleObserver);
        this.mixState.mixValue.removeListener(this.mixObserver);
        this.mixState.sceneSelect.removeListener(this);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Ids handled in the first four branches, and those that return early inside the outer
        // else, report true. Every other path reaches the end of that else and reports false,
        // including Network, Audio/Midi, Ultranet, Clear Solo and unknown ids; the first three
        // still open their screens.
        boolean handled = true;
        int itemId = menuItem.getItemId();
        if (itemId == IdRes.Menu_ScribbleStrip) {
            // -1 opens the scribble-strip screen without preselecting a channel.
            openStrip(-1);
        } else if (itemId == IdRes.Menu_AppSetup) {
            this.activity.showScreen(new PreferenceActivity(this.activity), false);
        } else if (itemId == IdRes.Menu_Snapshots) {
            SnapshotsActivity snapshotsActivity = new SnapshotsActivity(this.activity);
            this.activity.showScreen(snapshotsActivity, false);
        } else if (itemId == IdRes.Menu_ConsoleSetup) {
            SetupMonitorPage setupMonitorPage = new SetupMonitorPage(this.activity);
            this.activity.showScreen(setupMonitorPage, false);
        } else {
            if (itemId == IdRes.Menu_ConsoleNetwork) {
                NetworkSetupScreen networkSetupScreen = new NetworkSetupScreen(this.activity);
                this.activity.showScreen(networkSetupScreen, false);
            } else {
                if (itemId == IdRes.Menu_USB_IO) {
                    UsbIoRoutingActivity usbIoRoutingActivity = new UsbIoRoutingActivity(this.activity);
                    this.activity.showScreen(usbIoRoutingActivity, false);
                    return handled;
                }
                if (itemId == IdRes.Menu_InputMatrix) {
                    InputRoutingActivity inputRoutingActivity = new InputRoutingActivity(this.activity);
                    this.activity.showScreen(inputRoutingActivity, false);
                    return handled;
                }
                if (itemId == IdRes.Menu_OutputRouting) {
                    OutputRoutingActivity outputRoutingActivity = new OutputRoutingActivity(this.activity);
                    this.activity.showScreen(outputRoutingActivity, false);
                    return handled;
                }
                if (itemId == IdRes.Menu_FX) {
                    this.activity.showScreen(new EffectRackPage(this.activity), false);
                    return handled;
                }
                if (itemId == IdRes.Menu_MidiSetup) {
                    this.activity.showScreen(new AudioMidiSetupPage(this.activity), false);
                } else {
                    if (itemId == IdRes.Menu_Meters) {
                        MetersScreen metersScreen = new MetersScreen(this.activity);
                        this.activity.showScreen(metersScreen, false);
                        return handled;
                    }
                    if (itemId == IdRes.Menu_RTA) {
                        this.activity.showScreen(new RtaScreen(this.activity), false);
                        return handled;
                    }
                    if (itemId == IdRes.Menu_P16) {
                        UltranetRoutingActivity ultranetRoutingActivity = new UltranetRoutingActivity(this.activity);
                        this.activity.showScreen(ultranetRoutingActivity, false);
                    } else {
                        if (itemId == IdRes.Menu_Show) {
                            // Without storage the show screen is not opened; a short toast
                            // explains why, and the item still counts as handled.
                            if (FileStorage.isStorageAvailable()) {
                                ShowActivity showActivity = new ShowActivity(this.activity);
                                this.activity.showScreen(showActivity, false);
                                return handled;
                            }
                            Toast.makeText(this.activity, "SD Card not available", 0).show();
                            return handled;
                        }
                        if (itemId == IdRes.Menu_LayerSetup) {
                            LayersActivity layersActivity = new LayersActivity(this.activity);
                            this.activity.showScreen(layersActivity, false);
                            return handled;
                        }
                        if (itemId == IdRes.Menu_USB) {
                            UsbPlayerActivity usbPlayerActivity = new UsbPlayerActivity(this.activity);
                            this.activity.showScreen(usbPlayerActivity, false);
                            return handled;
                        }
                        if (itemId == IdRes.Menu_ClearSolo) {
                            this.mixService.mix.clearSolo();
                        }
                    }
                }
            }
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onCreateMenu(Menu menu) {
        // With a fixed mix (offline subset model) the menu holds only the Layers item, and
        // everything below is skipped.
        if (this.mixService.mixState.consoleConfig.offlineMode) {
            MenuItems.addMenuItem(IdRes.Menu_LayerSetup, "Layers", -1, 2, menu);
            return;
        }
        boolean visible;
        // Hardware counts decide whether the USB IO and Ultranet entries are added at all, while
        // access flags only hide entries that were added.
        ChannelCounts channelCounts = this.mixService.mix.bundle.settings;
        MenuAccess access = this.mixService.mixState.consoleConfig.menuAccess;
        SubMenu addSubMenu = MenuItems.addSubMenu("Meters", EffectIds.ic_action_sort_by_size, menu);
        // Hiding the Meters submenu hides RTA as well, since both items live inside it.
        addSubMenu.getItem().setVisible(access.showMeters);
        MenuItems.addMenuItem(IdRes.Menu_Meters, "Meters", -1, 0, addSubMenu);
        MenuItems.addMenuItem(IdRes.Menu_RTA, "RTA", -1, 0, addSubMenu);
        MenuItems.addMenuItem(IdRes.Menu_FX, "Effects", EffectIds.ic_action_fx, 1, menu).setVisible(access.showFX);
        MenuItems.addMenuItem(IdRes.Menu_Snapshots, "Snapshots", EffectIds.ic_snapshot, 1, menu);
        MenuItems.addMenuItem(IdRes.Menu_Show, "Show", EffectIds.ic_action_collection, 1, menu).setVisible(access.showShow);
        addSubMenu = MenuItems.addSubMenu("Routing", EffectIds.ic_action_import_export, menu);
        addSubMenu.getItem().setVisible(access.showRouting);
        MenuItems.addMenuItem(IdRes.Menu_InputMatrix, "Input", -1, 0, addSubMenu);
        MenuItems.addMenuItem(IdRes.Menu_OutputRouting, "Output", -1, 0, addSubMenu);
        // USB IO needs both directions; for example 18 USB inputs with 0 outputs leaves the entry
        // out.
        if (channelCounts.usbInputs <= 0 || channelCounts.usbOutputs <= 0) {
            visible = false;
        } else {
            visible = true;
        }
        if (visible) {
            MenuItems.addMenuItem(IdRes.Menu_USB_IO, "USB IO", -1, 0, addSubMenu);
        }
        // Ultranet is added only when at least one P16 output exists.
        if (channelCounts.p16Count > 0) {
            visible = true;
        } else {
            visible = false;
        }
        if (visible) {
            MenuItems.addMenuItem(IdRes.Menu_P16, "Ultranet", -1, 0, addSubMenu);
        }
        addSubMenu = MenuItems.addSubMenu("Setup", EffectIds.ic_action_settings, menu);
        MenuItems.addMenuItem(IdRes.Menu_AppSetup, "Preference", -1, 0, addSubMenu).setVisible(access.showAppSetup);
        MenuItems.addMenuItem(IdRes.Menu_ConsoleSetup, "Monitor", -1, 0, addSubMenu).setVisible(access.showConsoleSetup);
        MenuItems.addMenuItem(IdRes.Menu_MidiSetup, "Audio/Midi", -1, 0, addSubMenu).setVisible(access.showConsoleSetup);
        MenuItems.addMenuItem(IdRes.Menu_ConsoleNetwork, "Network", -1, 0, addSubMenu).setVisible(access.showConsoleSetup);
        MenuItems.addMenuItem(IdRes.Menu_LayerSetup, "Layers", -1, 0, addSubMenu).setVisible(access.showLayerSetup);
        MenuItems.addMenuItem(IdRes.Menu_ScribbleStrip, "Scribble Strip", -1, 0, addSubMenu).setVisible(access.showScribbleStripSetup);
        // The USB Player entry exists only when the mix has media state, and its access flag can
        // still hide it.
        if (this.mixService.mix.mediaState != null) {
            MenuItems.addMenuItem(IdRes.Menu_USB, "USB Player", -1, 1, menu).setVisible(access.showUSBPlayer);
        }
        // Clear Solo is added without a visibility flag, so it shows whenever the menu is not in
        // offline mode.
        MenuItems.addMenuItem(IdRes.Menu_ClearSolo, this.activity.getString(ResourceIds.ClearSolo), -1, 0, menu);
    }

    @Override
    public final void onIndexSelected(int index) {
        // A short click uses the configured click action, and a long click uses the long-click
        // action below.
        openTarget(this.mixService.mixState.consoleConfig.channelButtonClickAction, index);
    }

    @Override
    public final void onIndexPressed(int index) {
        openTarget(this.mixService.mixState.consoleConfig.channelButtonLongClickAction, index);
    }

    final void openTarget(int targetType, int itemIndex) {
        // Indexes of 200 and above are layer items, not channels. They open the IDCA editor for
        // the layer chosen in sceneSelect; for example, item 203 with layer 2 opens layerId 2 and
        // idcaId 203. When sceneSelect is -1 nothing opens.
        if (itemIndex >= 200) {
            int layerId = (Integer) this.mixService.sceneStore.sceneSelect.getValue();
            if (layerId != -1) {
                IdcaActivity idcaActivity = new IdcaActivity(this.activity, this.menuId);
                idcaActivity.layerId = layerId;
                idcaActivity.idcaId = itemIndex;
                this.activity.showScreen(idcaActivity, false);
            }
            return;
        }
        // Below 200 the index goes straight into the channels array, so it must be a valid channel
        // position.
        ChannelSettingsBase channelSettingsBase = this.mixService.mix.channels[itemIndex];
        switch (targetType) {
            case 1: {
                if (channelSettingsBase instanceof DcaStrip) {
                    // index2 is converted to a zero-based DCA number: a strip with index2 3 opens
                    // DcaActivity 2.
                    DcaActivity dcaActivity = new DcaActivity(this.activity, channelSettingsBase.index2 - 1);
                    this.activity.showScreen(dcaActivity, false);
                    break;
                }
                OverviewActivity overviewActivity = new OverviewActivity(this.activity, itemIndex);
                this.activity.showScreen(overviewActivity, false);
                break;
            }
            case 2:
                openStrip(itemIndex);
                break;
            case 3: {
                int selectedIndex = this.mixState.selectedIndex();
                // The pan popup needs a channel with routing and a pan parameter, plus a non-null
                // third value for the selected mix; if any is missing the tap does nothing.
                if (!(channelSettingsBase.mixRouting == null || channelSettingsBase.mixRouting.pan == null)) {
                    ParamTriple paramTriple = this.mixService.mix.getChannelState(channelSettingsBase, selectedIndex);
                    if (paramTriple.third != null) {
                        new FaderPopupDialog(this.activity, "Pan", paramTriple.third, this.mixService.mix.scenes.dynamics).show();
                    }
                }
                break;
            }
            case 4: {
                // Types 4, 5 and 6 open the equalizer, gate and dynamics screens on the tapped
                // channel.
                EqualizerActivity equalizerActivity = new EqualizerActivity(this.activity, 0);
                equalizerActivity.setChannelIndex(itemIndex);
                this.activity.showScreen(equalizerActivity, false);
                break;
            }
            case 5: {
                GateActivity gateActivity = new GateActivity(this.activity, 0);
                gateActivity.setChannelIndex(itemIndex);
                this.activity.showScreen(gateActivity, false);
                break;
            }
            case 6: {
                DynamicActivity dynamicActivity = new DynamicActivity(this.activity, 0);
                dynamicActivity.setChannelIndex(itemIndex);
                this.activity.showScreen(dynamicActivity, false);
                break;
            }
            // Any other action type, including 0, leaves the screen unchanged.
            default:
                break;
        }
    }

    private void openStrip(int selectedIndex) {
        ChannelPresetActivity scribbleStripActivity = new ScribbleStripActivity(this.activity, this.menuId);
        // A negative index, as passed from the menu, opens the screen without choosing a channel.
        if (selectedIndex >= 0) {
            scribbleStripActivity.setChannelIndex(selectedIndex);
        }
        this.activity.showScreen(scribbleStripActivity, false);
    }

    final void updateSubtitle() {
        // With split off the subtitle always reads "LR Mix"; otherwise it names the selected
        // channel, or a pair of channels when showPair is set.
        if ((Boolean) this.mixState.splitEnabled.getValue()) {
            int selectedIndex = this.mixState.selectedIndex();
            ChannelSettingsBase channelAt = this.mixService.mix.getChannel(selectedIndex);
            ChannelSettingsBase partner = null;
            int firstSend = this.mixService.mix.bundle.settings.busStart;
            // paths.channelIndex serves as the channel index here, and the offset is counted from
            // firstSend. With firstSend 16, count 18 (offset 2) pairs with channel 19, and count
            // 19 (offset 3) shows channel 18 / channel 19.
            int offset = channelAt.paths.channelIndex - firstSend;
            if (this.mixState.showPair) {
                // Pair the channel with its even/odd neighbour, lower one first.
                if (offset % 2 == 0) {
                    // An even offset keeps the selected channel first and takes the next channel
                    // as its partner.
                    partner = this.mixService.mix.channels[(offset + 1) + firstSend];
                } else {
                    ChannelSettingsBase previous = this.mixService.mix.channels[channelAt.paths.channelIndex - 1];
                    partner = channelAt;
                    channelAt = previous;
                }
            }
            // The channels' toString values serve as the names shown in the subtitle.
            String name = channelAt.toString();
            String subtitle = partner != null ? name + " / " + partner.toString() : name;
            this.activity.actionBar.setSubtitle(subtitle);
            return;
        }
        this.activity.actionBar.setSubtitle("LR Mix");
    }
}
