package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.io.StateBundle;

import com.valtanix.xair.core.activities.ConnectingActivity;
import com.valtanix.xair.core.activities.StartActivity;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.binding.TokenNode;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.data.osc.OscValue;
import com.valtanix.xair.core.data.settings2.Settings;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.mixcontrol.MixControlSurface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.MixerStandIn;

/** Start screen, connect, scan, sync, keep-alive, connection loss and disconnect against the mixer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends ConsoleTest {

	@After
	public void clearScanAddress() {
		// scanListsEachConsoleOnce sets this property, and clearing it keeps later tests on the
		// default scan address.
		System.clearProperty("xair.scan.address");
	}

	private static String text(Dialog dialog) {
		// Title and message are joined with one space, so an expected text such as "Warning
		// Console did not respond ..." starts with the title.
		return String.valueOf(shadowOf(dialog).getTitle()) + " " + ((TextView) dialog.findViewById(android.R.id.message)).getText();
	}

	@Test
	public void connectSyncsReachesMixerPageAndFaderReachesConsole() throws Exception {
		// The value is set on the console before connecting, so finding it in the model afterwards
		// shows that the sync read it.
		sendFromOtherClient(OscParser.padWithFloat("/ch/02/mix/fader", 0.75f));
		SurfaceActivity page = (SurfaceActivity) driver.connect();
		// the sync read the console's values and showed its progress to the end
		assertEquals(0.75f, (Float) page.service.mix.channels[1].fader.getValue(), 0f);
		ProgressDialog progress = null;
		// The last ProgressDialog shown is the sync's one.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) progress = (ProgressDialog) d;
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		// the system lays the surface out once the view has its size
		layOut(page);
		MixControlSurface mixer = (MixControlSurface) page.surface.scene;
		assertEquals(0f, (Float) standIn.valueOf("/ch/01/mix/fader"), 0f);
		// Dragging up by half the meter's height should move the fader well above 0.3.
		dragUp(page, mixer.strips.faders[0].meter, mixer.strips.faders[0].meter.height2 / 2);
		float moved = (Float) page.service.mix.channels[0].fader.getValue();
		assertTrue(moved > 0.3f);
		// Exact float equality is expected, since the value sent must be the one the app holds.
		driver.await(() -> (Float) standIn.valueOf("/ch/01/mix/fader") == moved, 10000);
	}

	@Test
	public void startScreenShowsAndSavesSettings() throws Exception {
		WifiManager wifi = (WifiManager) driver.app.getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration stage = new WifiConfiguration(), office = new WifiConfiguration();
		// SSIDs are quoted, and the spinner shows them in that form.
		stage.SSID = "\"Stage\"";
		office.SSID = "\"Office\"";
		int stageId = wifi.addNetwork(stage), officeId = wifi.addNetwork(office);
		SharedPreferences prefs = driver.app.getSharedPreferences("X18Settings", 0);
		// Saved preferences that the Start screen must show on launch.
		prefs.edit().putString("IP", AppDriver.CONSOLE).putInt("MixAccess", 2).putInt("networkLockID", officeId).commit();
		Activity start = driver.launch();
		assertTrue(start instanceof StartActivity);
		Spinner wifiLock = start.findViewById(IdRes.SpinnerWifiLock);
		assertEquals(AppDriver.CONSOLE, ((EditText) start.findViewById(IdRes.EditTextIP)).getText().toString());
		assertEquals(2, ((Spinner) start.findViewById(IdRes.SpinnerMixAccess)).getSelectedItemPosition());
		// The Wi-Fi lock spinner is chosen by the saved network id, which is officeId.
		assertEquals("\"Office\"", wifiLock.getSelectedItem().toString());
		assertEquals("1.0", ((TextView) start.findViewById(IdRes.TextViewVersion)).getText().toString());
		((EditText) start.findViewById(IdRes.EditTextIP)).setText("127.0.0.99");
		((Spinner) start.findViewById(IdRes.SpinnerMixAccess)).setSelection(4);
		// Stage is picked by name because the spinner's order is not fixed here.
		for (int i = 0; i < wifiLock.getCount(); i++) if (wifiLock.getItemAtPosition(i).toString().equals("\"Stage\"")) wifiLock.setSelection(i);
		// Serving lets the spinner's selection listeners run before Connect is pressed.
		driver.serve();
		start.findViewById(IdRes.ButtonConnect).performClick();
		// Pressing Connect stores the typed address, the access choice and the chosen network id.
		assertEquals("127.0.0.99", prefs.getString("IP", null));
		assertEquals(4, prefs.getInt("MixAccess", -1));
		assertEquals(stageId, prefs.getInt("networkLockID", -1));
		assertTrue(driver.serve() instanceof ConnectingActivity);
		// With access selection 4 the connecting screen receives mixID 3.
		assertEquals(3, driver.top().getIntent().getIntExtra("mixID", 0));
	}

	@Test
	public void invalidAddressIsRefused() throws Exception {
		Activity start = driver.launch();
		String saved = driver.app.getSharedPreferences("X18Settings", 0).getString("IP", null);
		// Empty, blank and an unclosed IPv6 bracket must all be refused.
		for (String typed : new String[] {"", "  ", "[::1"}) {
			((EditText) start.findViewById(IdRes.EditTextIP)).setText(typed);
			start.findViewById(IdRes.ButtonConnect).performClick();
			AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(error.isShowing());
			assertEquals(driver.app.getString(ResourceIds.ErrorInvalidIP), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
			error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Confirming the error leaves the app on the Start screen.
			assertTrue(driver.serve() instanceof StartActivity);
			// A refused address is not saved over the one read before the loop.
			assertEquals(saved, driver.app.getSharedPreferences("X18Settings", 0).getString("IP", null));
		}
	}

	@Test
	public void longPressConnectsWithoutSync() throws Exception {
		sendFromOtherClient(OscParser.padWithFloat("/ch/02/mix/fader", 0.75f));
		ListView list = driver.startConnecting(IdRes.ButtonConnect, true);
		// Picking the console after a long press skips the sync.
		list.performItemClick(null, 0, 0);
		SurfaceActivity page = (SurfaceActivity) driver.await(() -> driver.top() instanceof SurfaceActivity, 10000);
		// Without a sync the other client's 0.75 is never read, so the model keeps 0.
		assertEquals(0f, (Float) page.service.mix.channels[1].fader.getValue(), 0f);
		// Any progress dialog shown never advanced.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) assertEquals(0, ((ProgressDialog) d).getProgress());
	}

	/** Sync: a node line whose last token is quoted or followed by a space gives its tokens and no more. */
	@Test
	public void nodeLinesGiveTheirTokensOnly() {
		// Two forms of the same node line: the last token quoted, or followed by a space.
		for (String line : new String[] {"/-snap/01 \"Verse\"\n", "/-snap/01 Verse \n"}) {
			List<String> tokens = new ArrayList<>();
			OscValue reply = new OscValue();
			reply.type = OscValue.TYPE_STRING;
			reply.value = line;
			new TokenNode("/-snap/01", (index, token) -> tokens.add(index + ":" + token)).receive(reply, null);
			// Index 0 is the path itself, and only one value token follows it.
			assertEquals(List.of("0:/-snap/01", "1:Verse"), tokens);
		}
	}

	/** Settings: a value written back from nothing reads back as the default. */
	@Test
	public void anEmptyValueReadsBackAsTheDefault() throws Exception {
		File file = File.createTempFile("empty", ".dson");
		StateBundle written = new StateBundle();
		// A null string is written and read back.
		written.setString("IP", null);
		try (FileOutputStream out = new FileOutputStream(file)) {
			written.write(out, null);
		}
		StateBundle read = new StateBundle();
		try (FileInputStream in = new FileInputStream(file)) {
			read.parse(in);
		}
		assertEquals("none", read.getString("IP", "none"));
		assertEquals(5, read.getInt("IP", 5));
		// The same empty entry yields the default when read as a string, an int or a boolean.
		assertFalse(read.getBoolean("IP", false));
	}

	@Test
	public void scanListsEachConsoleOnce() throws Exception {
		System.setProperty("xair.scan.address", AppDriver.CONSOLE);
		ListView list = driver.startConnecting(IdRes.ButtonSearchConsole, false);
		// Each entry reads as the console's name, its version and its address.
		assertEquals("StandIn 1.15 " + AppDriver.CONSOLE, String.valueOf(list.getItemAtPosition(0)));
		// the scan repeats every 3 s: the console answers again and is still listed once
		long end = System.currentTimeMillis() + 7000;
		// The condition depends only on time, so this serves the app for about 7 seconds, long
		// enough for the scan to repeat at least twice.
		driver.await(() -> System.currentTimeMillis() > end, 10000);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		driver.await(() -> driver.top() instanceof SurfaceActivity, 20000);
	}

	@Test
	public void syncTimesOutWhenConsoleStopsAnswering() throws Exception {
		ListView list = driver.startConnecting(IdRes.ButtonConnect, false);
		standIn.stop();
		list.performItemClick(null, 0, 0);
		driver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Error".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 15000);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// (?s) lets .* cross line breaks; the message names the path that got no answer.
		assertTrue(text(error), text(error).matches("(?s)Error No response for /.*\nThis error may be caused by an incompatible firmware"));
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the error returns to the Start screen.
		assertTrue(driver.serve() instanceof StartActivity);
	}

	@Test
	public void serviceRunsInForegroundKeepsSessionAliveAndReadsSavedSettings() throws Exception {
		// Settings are saved under the "18" subfolder before connecting, so the connection can
		// read them back.
		FileStorage.setSubfolder("18");
		Settings saved = new Settings();
		saved.mutegroupLabels = new String[] {"Drums", "Vox", "Band", "FX"};
		assertTrue(saved.save());
		FileStorage.pathRoot = null;
		SurfaceActivity page = (SurfaceActivity) driver.connect();
		assertEquals("Drums", page.service.mixState.mutegroupLabels[0]);
		Notification n = shadowOf(driver.service()).getLastForegroundNotification();
		// MixService runs in the foreground with this notification text.
		assertEquals("Click to return to the app", shadowOf(n).getContentText());
		// past the console's lease for pushed changes, they still reach the app
		long end = System.currentTimeMillis() + 12000;
		// Waits for about 12 seconds to pass before the push check below.
		driver.await(() -> System.currentTimeMillis() > end, 15000);
		sendFromOtherClient(OscParser.padWithFloat("/ch/03/mix/fader", 0.5f));
		driver.await(() -> (Float) page.service.mix.channels[2].fader.getValue() == 0.5f, 10000);
	}

	@Test
	public void silentConsoleWarnsAndReconnects() throws Exception {
		driver.connect();
		standIn.stop();
		driver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Warning Console did not respond the last 6 seconds", text(warning));
		// traffic coming back dismisses it
		standIn.start(AppDriver.CONSOLE, MixerStandIn.DEFAULT_PORT);
		driver.await(() -> !warning.isShowing(), 15000);
		standIn.stop();
		// The second loss must show a new dialog, not the dismissed one.
		driver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != warning && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
		standIn.start(AppDriver.CONSOLE, MixerStandIn.DEFAULT_PORT);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The warning's positive button reconnects through the connecting screen.
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(driver.serve() instanceof ConnectingActivity);
		// Waits for a new console list, then picks its first entry.
		driver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != again && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
			&& ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() > 0, 10000);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		driver.await(() -> driver.top() instanceof SurfaceActivity, 20000);
	}

	@Test
	public void disconnectSavesAndReturnsToStart() throws Exception {
		SurfaceActivity page = (SurfaceActivity) driver.connect();
		File settings = new File(FileStorage.pathRoot + "settings.dson"), show = new File(FileStorage.pathRoot + "MyShow/config.show");
		// Both files are removed first, so their presence later shows that disconnecting wrote
		// them.
		settings.delete();
		show.delete();
		page.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Back on the mixer page asks before disconnecting.
		assertEquals("Disconnect?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(driver.serve() instanceof StartActivity);
		// The service was stopped and destroyed while the driver served the app.
		assertNull(driver.service());
		assertTrue(settings.exists());
		assertTrue(show.exists());
	}

	@Test
	public void accessFileHidesMenuItemsAndLocksTheStartScreen() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "X Air/18");
		// mkdirs must create the folder, so it must not exist before this test.
		assertTrue(folder.mkdirs());
		StateBundle access = new StateBundle(), menuAccess = new StateBundle();
		access.setBoolean("active", true);
		access.setBoolean("lockIPAddressInput", true);
		access.setString("fixedIPAddress", AppDriver.CONSOLE);
		access.setBoolean("lockMixAccessSpinner", true);
		access.setInt("forceMixAccessSpinnerSelection", 2);
		menuAccess.setBoolean("showFX", false);
		menuAccess.setBoolean("showMeters", false);
		access.setChild("MenuAccess", menuAccess);
		// The access file locks the address and the access spinner, forces selection 2, and hides
		// the FX and meter menus.
		access.write(new FileOutputStream(new File(folder, "access.dson")), null);
		SurfaceActivity page = (SurfaceActivity) driver.connect();
		List<Integer> shown = new ArrayList<>();
		for (MenuItem item : OfflineTest.menu(page)) shown.add(item.getItemId());
		// With showFX and showMeters false, Meters, RTA and FX are missing from the menu.
		for (int id : new int[] {IdRes.Menu_Meters, IdRes.Menu_RTA, IdRes.Menu_FX}) assertFalse(shown.contains(id));
		// Menu items not named in the file still show.
		for (int id : new int[] {IdRes.Menu_Snapshots, IdRes.Menu_Show, IdRes.Menu_InputMatrix, IdRes.Menu_AppSetup, IdRes.Menu_LayerSetup, IdRes.Menu_ClearSolo})
			assertTrue(shown.contains(id));
		// the saved choices differ from the file's, which the Start screen shows instead
		driver.app.getSharedPreferences("X18Settings", 0).edit().putString("IP", "127.0.0.99").putInt("MixAccess", 0).commit();
		page.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity start = driver.serve();
		EditText ip = start.findViewById(IdRes.EditTextIP);
		Spinner mixAccess = start.findViewById(IdRes.SpinnerMixAccess);
		// The Start screen shows the file's fixed address and access choice instead of the saved
		// ones.
		assertEquals(AppDriver.CONSOLE, ip.getText().toString());
		assertEquals(2, mixAccess.getSelectedItemPosition());
		// Both inputs are locked.
		assertFalse(ip.isEnabled());
		assertFalse(mixAccess.isEnabled());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		start.findViewById(IdRes.ButtonConnect).performClick();
		driver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
			&& ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() > 0, 10000);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		driver.await(() -> driver.top() instanceof SurfaceActivity, 20000);
		// The forced access selection 2 connects with mixId 1.
		assertEquals(1, driver.service().mixState.consoleConfig.mixId);
	}
}
