package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.android.internal.view.menu.MenuBuilder;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.settings2.Settings;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.mixcontrol.MixControlSurface;
import com.valtanix.xair.core.surface.page.NetworkPanel;
import com.valtanix.xair.core.surface.page.SetupPage;
import com.valtanix.xair.core.surface.recorder.automix.AutomixSurface;
import com.valtanix.xair.core.surface.page.SoloMonitorPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Setup pages against the stand-in: monitor/solo, audio/MIDI and initialize, network, preference. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SetupTest extends ConsoleTest {

	private SurfaceActivity surface;

	/** Picks an item of the screen's options menu (submenus included), as the action bar does. */
	static void menu(SurfaceActivity surface, int id) {
		Menu menu = new MenuBuilder(surface);
		surface.onCreateOptionsMenu(menu);
		MenuItem item = find(menu, id);
		assertTrue("menu item " + id, item != null);
		surface.onOptionsItemSelected(item);
	}

	static MenuItem find(Menu menu, int id) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getItemId() == id) return item;
			MenuItem sub = item.hasSubMenu() ? find(item.getSubMenu(), id) : null;
			if (sub != null) return sub;
		}
		return null;
	}

	/** A finger on the control, through the surface's touch handler: a tap, or a drag by dy. */
	static void touch(AppDriver driver, TouchControl control, float dy) {
		long now = SystemClock.uptimeMillis();
		float x = control.bounds.centerX(), y = control.bounds.centerY();
		View view = ((SurfaceActivity) driver.top()).surface;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		if (dy != 0) view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y + dy, 0));
		driver.serve();
	}

	void tap(TouchControl control) {
		touch(driver, control, 0);
	}

	/** Picks an entry of the list dialog on top. */
	static void pick(AppDriver driver, int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		driver.serve();
	}

	/** Types into the text dialog on top and presses Ok. */
	void type(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.serve();
	}

	/** Connects and opens a page of the menu; returns what it shows. */
	@SuppressWarnings("unchecked")
	private <T> T open(int id) throws InterruptedException {
		surface = (SurfaceActivity) driver.connect();
		menu(surface, id);
		return (T) surface.surface.scene;
	}

	@Test
	public void monitorAndSoloSettingsReachConsole() throws Exception {
		SoloMonitorPanel page = open(IdRes.Menu_ConsoleSetup);
		// The right meter stands beside the left one, as tall.
		assertTrue(page.meterRight.bounds.left > page.meterLeft.bounds.right);
		assertEquals(page.meterLeft.bounds.height(), page.meterRight.bounds.height(), 0);
		tap(page.soloChannelStrip);
		pick(driver, 1);
		await("/config/solo/chmode", 1);
		tap(page.pflDim);
		await("/config/solo/dimpfl", 1);
		// The monitor group opens with the S/E toggle.
		assertFalse(page.monoDim.enabled);
		menu(surface, IdRes.Menu_ExpertToggle);
		driver.serve();
		assertTrue(page.monoDim.enabled);
		tap(page.monoDim);
		await("/config/solo/mono", 1);
		tap(page.monitorStrip);
		pick(driver, 3);
		await("/config/solo/source", 3);
	}

	@Test
	public void audioMidiSettingsAndInitializeReachConsole() throws Exception {
		SetupPage page = open(IdRes.Menu_MidiSetup);
		tap(page.miscArea);
		pick(driver, 1);
		await("/-prefs/clockrate", 1);
		tap(page.samplerateSelector.usbTx);
		await("/-prefs/midiconfig", 1 << 4);
		tap(page.usbPatch.hardMutes);
		await("/-prefs/hardmute", 1);
		tap(page.usbInterface);
		pick(driver, 1);
		await("/-prefs/usbifcmode", 1);
		tap(page.eqSection);
		await("/config/linkcfg/eq", 0);
		// Initialize, confirmed: the console drops its mix values (the EQ link is back to on).
		tap((TouchControl) field(page, "initializeButton"));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("/-action/initall", "GO");
		assertEquals(1, standIn.valueOf("/config/linkcfg/eq"));
	}

	@Test
	public void networkSettingsAndApplyReachConsole() throws Exception {
		NetworkPanel page = open(IdRes.Menu_ConsoleNetwork);
		tap(page.lanIpInput);
		type("10.0.0.7");
		await("/-prefs/lan/addr/0", 10);
		await("/-prefs/lan/addr/3", 7);
		assertEquals("10.0.0.7", page.lanIpInput.text);
		tap(page.wifiLabelsCard);
		pick(driver, 1);
		await("/-prefs/lan/mode", 1);
		tap(page.consoleNameInput);
		type("Stage");
		await("/-prefs/name", "Stage");
		// A client security other than Open lets a client key through; client mode opens its list alone.
		tap(page.wifiClientOption);
		pick(driver, 3);
		await("/-prefs/is/security", 3);
		int shown = ShadowDialog.getShownDialogs().size();
		tap(page.wifiClientMode);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		pick(driver, 1);
		await("/-prefs/is/mode", 1);
		tap(page.wifiClientKeyInput);
		type("client passphrase");
		await("/-prefs/is/key", "client passphrase");
		tap(page.applyButton);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("/-action/updnet", 1);
	}

	@Test
	public void addressDialogsTakeAddressesOnlyAndApKeyIs5Or13Chars() throws Exception {
		NetworkPanel page = open(IdRes.Menu_ConsoleNetwork);
		// Letters never reach the LAN address field; a broken or out-of-range address is not taken.
		tap(page.lanGatewayInput);
		EditText field = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		field.setText("gw.1.2.3");
		assertEquals("", field.getText().toString());
		for (String wrong : new String[] {"1..2.3", "256.1.1.1", "1.2.3"}) {
			tap(page.lanGatewayInput);
			type(wrong);
		}
		tap(page.wifiClientIpInput);
		type("a.b.c.d");
		// What was taken before this address reached the console first.
		tap(page.lanIpInput);
		type("192.168.1.254");
		await("/-prefs/lan/addr/3", 254);
		assertEquals(0, standIn.valueOf("/-prefs/lan/gateway/0"));
		assertEquals(0, standIn.valueOf("/-prefs/lan/gateway/1"));
		assertEquals(0, standIn.valueOf("/-prefs/is/addr/0"));
		// The access-point key opens with WEP and must have 5 or 13 characters.
		assertFalse(page.apKeyInput.enabled);
		tap(page.apModeList);
		pick(driver, 1);
		await("/-prefs/ap/security", 1);
		assertTrue(page.apKeyInput.enabled);
		tap(page.apKeyInput);
		type("abcdef");
		assertEquals("Key needs to be 5 or 13 chars long", ShadowToast.getTextOfLatestToast());
		tap(page.apKeyInput);
		type("abcdefghijklm");
		await("/-prefs/ap/key", "abcdefghijklm");
	}

	@Test
	public void automixPreferenceShowsAutomixOnMixerAndIsSaved() throws Exception {
		SurfaceActivity surface = (SurfaceActivity) driver.connect();
		assertFalse(((MixControlSurface) surface.surface.scene).gainSection.automixXButton.enabled);
		menu(surface, IdRes.Menu_AppSetup);
		tap(((AutomixSurface) surface.surface.scene).showButton);
		surface.onBackPressed();
		driver.serve();
		assertTrue(((MixControlSurface) surface.surface.scene).gainSection.automixXButton.enabled);
		driver.close();
		assertTrue((Boolean) Settings.load().automix.getValue());
	}
}
