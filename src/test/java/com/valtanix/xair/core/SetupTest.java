package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.b.binding.IpAddress;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.page.NetworkPanel;
import com.valtanix.xair.core.surface.page.SetupPage;
import com.valtanix.xair.core.surface.page.SoloMonitorPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Setup pages against the stand-in: monitor/solo, audio/MIDI and initialize, network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SetupTest extends ConsoleTest {

	private SurfaceActivity surface;

	/** Taps the control, picks the entry of its list and awaits that index at the path on the console. */
	private void choose(TouchControl control, int index, String path) throws InterruptedException {
		tap(control);
		pick(driver, index);
		await(path, index);
	}

	/** Connects and opens a page of the menu; returns what it shows. */
	@SuppressWarnings("unchecked")
	private <T> T open(int id) throws InterruptedException {
		surface = (SurfaceActivity) driver.connect();
		select(driver, surface, id);
		return (T) surface.surface.scene;
	}

	@Test
	public void monitorAndSoloSettingsReachConsole() throws Exception {
		SoloMonitorPanel page = open(IdRes.Menu_ConsoleSetup);
		// The right meter stands beside the left one, as tall.
		assertTrue(page.meterRight.bounds.left > page.meterLeft.bounds.right);
		assertEquals(page.meterLeft.bounds.height(), page.meterRight.bounds.height(), 0);
		choose(page.soloChannelStrip, 1, "/config/solo/chmode");
		tap(page.pflDim);
		await("/config/solo/dimpfl", 1);
		// The monitor group opens with the S/E toggle.
		assertFalse(page.monoDim.enabled);
		select(driver, surface, IdRes.Menu_ExpertToggle);
		assertTrue(page.monoDim.enabled);
		tap(page.monoDim);
		await("/config/solo/mono", 1);
		choose(page.monitorStrip, 3, "/config/solo/source");
	}

	@Test
	public void audioMidiSettingsAndInitializeReachConsole() throws Exception {
		SetupPage page = open(IdRes.Menu_MidiSetup);
		choose(page.miscArea, 1, "/-prefs/clockrate");
		tap(page.samplerateSelector.usbTx);
		await("/-prefs/midiconfig", 1 << 4);
		tap(page.usbPatch.hardMutes);
		await("/-prefs/hardmute", 1);
		choose(page.usbInterface, 1, "/-prefs/usbifcmode");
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
		type(driver, "10.0.0.7");
		await("/-prefs/lan/addr/0", 10);
		await("/-prefs/lan/addr/3", 7);
		assertEquals("10.0.0.7", page.lanIpInput.text);
		choose(page.wifiLabelsCard, 1, "/-prefs/lan/mode");
		tap(page.consoleNameInput);
		type(driver, "Stage");
		await("/-prefs/name", "Stage");
		// A client security other than Open lets a client key through; client mode opens its list alone.
		choose(page.wifiClientOption, 3, "/-prefs/is/security");
		int shown = ShadowDialog.getShownDialogs().size();
		tap(page.wifiClientMode);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		pick(driver, 1);
		await("/-prefs/is/mode", 1);
		tap(page.wifiClientKeyInput);
		type(driver, "client passphrase");
		await("/-prefs/is/key", "client passphrase");
		tap(page.applyButton);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("/-action/updnet", 1);
	}

	@Test
	public void anAddressFollowsItsOctetsAgainOnceAListenerComesBack() {
		ValueNode[] octets = { new ValueNode(null, 10), new ValueNode(null, 0), new ValueNode(null, 0), new ValueNode(null, 1) };
		IpAddress address = new IpAddress(octets[0], octets[1], octets[2], octets[3]);
		ChangeListener field = (value, initiator, node) -> { };
		address.addListener(field, true);
		address.removeListener(field);
		octets[3].update(7, null);
		address.addListener(field, true);
		assertEquals("10.0.0.7", address.getValue());
		octets[0].update(192, null);
		assertEquals("192.0.0.7", address.getValue());
	}

	@Test
	public void aValueMissingFromAListLeavesItsTextAsItWas() throws Exception {
		NetworkPanel page = open(IdRes.Menu_ConsoleNetwork);
		Object shown = field(page.apChannelList, "text");
		sendFromOtherClient(OscParser.padWithInt("/-prefs/ap/channel", 13));
		driver.await(() -> Integer.valueOf(13).equals(driver.service().mix.network.accessPoint.channel.getValue()), 10000);
		driver.serve();
		assertEquals(shown, field(page.apChannelList, "text"));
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
			type(driver, wrong);
		}
		tap(page.wifiClientIpInput);
		type(driver, "a.b.c.d");
		// What was taken before this address reached the console first.
		tap(page.lanIpInput);
		type(driver, "192.168.1.254");
		await("/-prefs/lan/addr/3", 254);
		assertEquals(0, standIn.valueOf("/-prefs/lan/gateway/0"));
		assertEquals(0, standIn.valueOf("/-prefs/lan/gateway/1"));
		assertEquals(0, standIn.valueOf("/-prefs/is/addr/0"));
		// The access-point key opens with WEP and must have 5 or 13 characters.
		assertFalse(page.apKeyInput.enabled);
		choose(page.apModeList, 1, "/-prefs/ap/security");
		assertTrue(page.apKeyInput.enabled);
		tap(page.apKeyInput);
		type(driver, "abcdef");
		assertEquals("Key needs to be 5 or 13 chars long", ShadowToast.getTextOfLatestToast());
		tap(page.apKeyInput);
		type(driver, "abcdefghijklm");
		await("/-prefs/ap/key", "abcdefghijklm");
	}
}
