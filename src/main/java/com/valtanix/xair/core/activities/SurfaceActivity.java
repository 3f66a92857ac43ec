/*
 * Single activity that hosts the mixer pages as BaseScreen objects instead of separate activities.
 * createScreen maps an integer page type to a screen. showScreen swaps screens: it pauses and ends
 * the old one, starts the new one and publishes its menu id to the service's routing state. Back
 * navigation asks the screen first, then climbs to its pageType or finishes. The screen state
 * depends on the bound service, so the first screen is built only in resumeCurrentScreen.
 * toggleView adds or removes a mute-groups overlay on the surface.
 */
package com.valtanix.xair.core.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.LayoutRes;
import com.valtanix.xair.core.activities.mutegroups.MuteGroupsControl;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.activities.screens.MetersScreen;
import com.valtanix.xair.core.activities.screens.NetworkSetupScreen;
import com.valtanix.xair.core.activities.screens.RtaScreen;
import com.valtanix.xair.core.activities.screens.UsbPlayerActivity;
import com.valtanix.xair.core.activities.channel.ConfigActivity;
import com.valtanix.xair.core.activities.channel.DynamicActivity;
import com.valtanix.xair.core.activities.channel.EqualizerActivity;
import com.valtanix.xair.core.activities.channel.GateActivity;
import com.valtanix.xair.core.activities.channel.MainPresetActivity;
import com.valtanix.xair.core.activities.channel.OverviewActivity;
import com.valtanix.xair.core.activities.channel.ScribbleStripActivity;
import com.valtanix.xair.core.activities.channel.SendsActivity;
import com.valtanix.xair.core.activities.dca.DcaActivity;
import com.valtanix.xair.core.activities.dca.MuteGroupActivity;
import com.valtanix.xair.core.activities.effects.EffectRackPage;
import com.valtanix.xair.core.activities.effects.EffectRackSlotPage;
import com.valtanix.xair.core.activities.layer.IdcaActivity;
import com.valtanix.xair.core.activities.layer.LayerChannelActivity;
import com.valtanix.xair.core.activities.layer.LayerDetailActivity;
import com.valtanix.xair.core.activities.layer.LayersActivity;
import com.valtanix.xair.core.activities.mixer.MixerActivity;
import com.valtanix.xair.core.activities.routing.InputRoutingActivity;
import com.valtanix.xair.core.activities.routing.OutputRoutingActivity;
import com.valtanix.xair.core.activities.routing.UltranetRoutingActivity;
import com.valtanix.xair.core.activities.routing.UsbIoRoutingActivity;
import com.valtanix.xair.core.activities.setup.AudioMidiSetupPage;
import com.valtanix.xair.core.activities.setup.SetupMonitorPage;
import com.valtanix.xair.core.activities.show.ShowActivity;
import com.valtanix.xair.core.activities.show.ShowListPage;
import com.valtanix.xair.core.activities.show.SnapshotsActivity;
import com.valtanix.xair.core.data.b.composite.BoolAggregate;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;

public class SurfaceActivity extends BaseMixActivity {

	BaseScreen currentScreen;
	public BaseSurface surface;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_surface);
		surface = (BaseSurface)findViewById(IdRes.BaseLayout);
	}

    @Override
    protected final void setupActionBar() { }
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
        if (currentScreen != null)
        	savedInstanceState.putInt("SActivityID", currentScreen.menuId);
	}
    
    private Bundle savedState = null;
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Kept until resumeCurrentScreen, which runs only after the service is bound because
		// creating screens needs it.
		savedState = savedInstanceState;
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	if (currentScreen != null)
    		currentScreen.onCreateMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
    	switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                result = true;
            } break;
            default: result = (currentScreen != null) ? currentScreen.onMenuItemSelected(item) : super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
    	if (currentScreen != null) {
	        // The screen handles back first, and only an unhandled back reaches navigation. A
	        // pageType of -1 means there is no parent page, so the activity finishes.
	        if (!currentScreen.onBackPressed()) {
        		int page = currentScreen.pageType;
	        	if (page != -1) {
	        		BaseScreen b = createScreen(currentScreen.pageType);
	        		b.onActionStarted(service.routing.helper);
	        		showScreen(b, true);
		        } else finish();	        	
	        }
    	} else finish();
    }

	@Override
	protected final void resumeCurrentScreen() {
		if (currentScreen == null) {
			int page = 0;
			if (savedState != null) {
				// The saved page is used once and then cleared, so later resumes keep the live
				// screen. With no saved state, page 0 (MixerActivity) is shown.
				page = savedState.getInt("SActivityID");
				savedState = null;
			}
			BaseScreen newScreen = createScreen(page);
			showScreen(newScreen, true);
		} else {
			startScreen(currentScreen);
		}
	}

	@Override
	protected final void pauseCurrentScreen() {
		// Also checks service, because onActionEnded reads its routing helper.
		if (currentScreen != null && service != null) {
			currentScreen.onPause();
			currentScreen.onActionEnded(service.routing.helper);
		}
	}
    
	public final void showScreen(BaseScreen newScreen, boolean refresh) {
		// createScreen returns null for unmapped page types such as 26, and a null screen leaves
		// the current one in place.
		if (newScreen != null) {
			if (currentScreen != null) {
				currentScreen.onPause();
				currentScreen.onActionEnded(service.routing.helper);
			}
			// With refresh false the new screen skips onActionStarted.
			if (refresh) newScreen.onActionStarted(service.routing.helper);
			currentScreen = newScreen;
			// The surface scene is cleared before the new screen resumes, so the old screen's
			// scene is not drawn.
			surface.scene = null;
			startScreen(newScreen);
			// Runs after currentScreen is replaced, so the routing state records the new screen's
			// menuId.
			service.routing.currentPageId.update(currentScreen.menuId, this);
		}
	}
	
	private void startScreen(BaseScreen newScreen) {
		newScreen.onResume();
	    invalidateOptionsMenu();
	}
	
	private BaseScreen createScreen(int pageType) {
		BaseScreen screen;
		switch(pageType) {
			case 0: screen = new MixerActivity(this); break;
			// Pages 1 and 7 open on the channel currently selected in routing. The other channel
			// pages start at fixed indexes.
			case 1: screen = new OverviewActivity(this, (Integer) service.routing.selectedChannel.getValue()); break;
			case 2: screen = new GateActivity(this, 1); break;
			case 3: screen = new EqualizerActivity(this, 1); break;
			case 4: screen = new DynamicActivity(this, 1); break;
			case 5: screen = new SendsActivity(this); break;
			case 6: screen = new MainPresetActivity(this); break;
			case 7: screen = new ConfigActivity(this, (Integer) service.routing.selectedChannel.getValue()); break;
			case 8: screen = new EffectRackPage(this); break;
			case 9: screen = new EffectRackSlotPage(this, 0); break;
			case 10: screen = new MetersScreen(this); break;
			case 11: screen = new ShowListPage(this); break;
			case 12: screen = new ShowActivity(this); break;
			case 13: screen = new SetupMonitorPage(this); break;
			case 14: screen = new UsbPlayerActivity(this); break;
			case 15: screen = new UsbIoRoutingActivity(this); break;
			case 16: screen = new UltranetRoutingActivity(this); break;
			case 17: screen = new NetworkSetupScreen(this); break;
			case 18: screen = new ScribbleStripActivity(this, 0); break;
			case 19: screen = new AudioMidiSetupPage(this); break;
			case 20: screen = new LayerDetailActivity(this, 0); break;
			case 21: screen = new LayerChannelActivity(this); break;
			case 22: screen = new IdcaActivity(this, 0); break;
			case 23: screen = new LayersActivity(this); break;
			case 24: screen = new InputRoutingActivity(this); break;
			case 25: screen = new OutputRoutingActivity(this); break;
			case 27: screen = new MuteGroupActivity(this, 0); break;
			case 28: screen = new DcaActivity(this, 0); break;
			case 29: screen = new SnapshotsActivity(this); break;
			case 30: screen = new com.valtanix.xair.core.activities.screens.preference.PreferenceActivity(this); break;
			case 31: screen = new RtaScreen(this); break;
			default: screen = null;
		}
		return screen;
	}
	
	@Override
	public final void toggleView() {
		if (service != null && service.mix != null && service.mix.muteGroups != null) {
			if (muteControl == null) {
				muteControl = new MuteGroupsControl(surface, service.mix, new SurfaceListener(this));
				muteControl.muteLockButton.bind(service.routing.muteLock);
				// one aggregate per group, both fed by every channel
				BoolAggregate groupOne = new BoolAggregate(BoolAggregate.AND);
				BoolAggregate groupTwo = new BoolAggregate(BoolAggregate.NONE);
				for (ChannelSettingsBase channel : muteControl.mixData.channels) {
					groupOne.addChild(channel.channelOn);
					groupTwo.addChild(channel.channelOn);
				}
				// The mute-all button binds the NONE aggregate and the unmute-all button binds the
				// AND aggregate over the same channelOn values.
				muteControl.muteAllButton.bind(groupTwo);
				muteControl.unmuteAllButton.bind(groupOne);
				muteControl.setListener(new SurfaceUnbindCallback(this));
				// Any existing overlay is released before this one replaces it, and it is then
				// sized to the whole surface.
				surface.releaseOverlay();
				surface.overlay = muteControl;
				muteControl.setBounds(0.0F, 0.0F, surface.getWidth(), surface.getHeight());
			} else {
				muteControl.notifyListener();
				muteControl = null;
			}
		}
	}
	
}
