/*
 * Connects through the inherited driver, opens a routing page with select and works its controls.
 * It calls selector methods directly or simulates touches whose coordinates come from the grid's
 * private geometry, read by reflection. After each step, expect waits until standIn holds every
 * expected path value and fails with a side-by-side map. Maps often keep earlier entries, so later
 * checks prove that those earlier values were left alone. One test builds the options menu offline
 * for each of three consoles.
 */
package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MotionEvent;

import com.android.internal.view.menu.MenuBuilder;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.PatchGridSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.page.routing.InputSection;
import com.valtanix.xair.core.surface.page.routing.OutputRouting;
import com.valtanix.xair.core.surface.page.routing.SourceSection;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Input, output, Ultranet and USB I/O routing pages against the mixer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest extends ConsoleTest {

	/**
	 * Set by each test before touchCell or switchViewAndReset reads it.
	 */
	private SurfaceActivity surface;

	@Test
	public void usbAndUltranetPagesOnlyForConsolesWithThem() {
		String[] consoles = {"18", "16", "12"};
		// Console numbers 1 to 3 pair with the messages "18", "16" and "12". For example, console
		// 2 reports "16" and expects no USB or Ultranet entry, because only console 1 offers both.
		for (int console = 1; console <= 3; console++) {
			// Each console gets its own driver, which is closed at the end of the pass before the
			// next one starts.
			AppDriver offline = new AppDriver();
			surface = OfflineTest.offline(offline, console, 0);
			// MenuBuilder is a concrete Menu, so onCreateOptionsMenu can be called directly
			// without an action bar.
			Menu menu = new MenuBuilder(surface);
			surface.onCreateOptionsMenu(menu);
			assertEquals(consoles[console - 1], console == 1, menu.findItem(IdRes.Menu_USB_IO) != null);
			assertEquals(consoles[console - 1], console == 1, menu.findItem(IdRes.Menu_P16) != null);
			assertNotNull(menu.findItem(IdRes.Menu_OutputRouting));
			offline.close();
		}
	}

	@Test
	public void inputRoutingResetsInputsAndUsbReturns() throws Exception {
		surface = (SurfaceActivity) driver.connect();
		select(driver, surface, IdRes.Menu_InputMatrix);
		// Column and row are zero-based, so column 7 and row 2 write 7 to "/ch/03/config/insrc".
		touchCell((TouchControl) field(surface.surface.scene, "matrix"), "startX", 7, 2, false); // channel 3 takes input 8
		Map<String, Object> expected = new LinkedHashMap<>();
		expected.put(ch(2) + "/config/insrc", 7);
		expect(expected);
		// The order matters: the first Buttons press must show "USB Return" and the second must
		// show "Input" again.
		switchViewAndReset("USB Return", "/config/rtnsrc", 1);
		switchViewAndReset("Input", "/config/insrc", 0);
	}

	/** Switches the input routing view, resets it and expects each channel's own source and return switch. */
	private void switchViewAndReset(String view, String source, int returnSwitch) throws InterruptedException {
		select(driver, surface, IdRes.Menu_Buttons);
		assertEquals(view, surface.actionBar.getSubtitle());
		select(driver, surface, IdRes.Menu_Reset);
		// Reset only writes after its confirmation dialog is accepted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Map<String, Object> expected = new LinkedHashMap<>();
		// For example, i = 0 gives "/ch/01" plus the source path with value 0, so each channel
		// takes the source of its own number.
		for (int i = 0; i < 16; i++) expected.put(ch(i) + source, i);
		for (int i = 0; i < 16; i++) expected.put(ch(i) + "/preamp/rtnsw", returnSwitch);
		expect(expected);
	}

	@Test
	public void outputRoutingSetsMainAndOutputSources() throws Exception {
		surface = (SurfaceActivity) driver.connect();
		select(driver, surface, IdRes.Menu_OutputRouting);
		OutputRouting page = (OutputRouting) surface.surface.scene;
		// Index 0 of each selector opens its list, and pick then chooses an entry from it.
		page.mainSourceSelector.onIndexPressed(0);
		pick(driver, 36); // "Main L"
		page.outputSelector.onIndexPressed(0);
		pick(driver, 6); // the first output after Aux 1-6
		((ListSelector) field(page, "sourceSelector")).onIndexPressed(0);
		pick(driver, 26); // "Bus 1"
		((ListSelector) field(page, "tapSelector")).onIndexPressed(0);
		pick(driver, 10); // "Post Fader"
		Map<String, Object> expected = new LinkedHashMap<>();
		expected.put("/routing/main/01/src", 36);
		// Entry 6 of the output list turns out to be Ultranet 1, so source and tap land under
		// "/routing/p16/01".
		expected.put("/routing/p16/01/src", 26);
		expected.put("/routing/p16/01/pos", 10);
		expect(expected);
	}

	@Test
	public void ultranetSourceAndTapReachConsole() throws Exception {
		surface = (SurfaceActivity) driver.connect();
		select(driver, surface, IdRes.Menu_P16);
		PatchGridSurface grid = ((InputSection) surface.surface.scene).fader;
		touchCell(grid, "labelWidth", 2, 5, false); // Ultranet 3 takes source row 5
		// The same cell is touched again and held, so a new tap dialog must appear before the
		// finger lifts.
		touchCell(grid, "labelWidth", 2, 5, true); // held: its tap list opens
		assertEquals("Tap 3: AIN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		pick(driver, 4); // "Pre EQ"
		Map<String, Object> expected = new LinkedHashMap<>();
		// Column 2 is Ultranet 3, which is "/routing/p16/03".
		expected.put(out("p16", 2) + "/src", 5);
		expected.put(out("p16", 2) + "/pos", 4);
		expect(expected);
	}

	@Test
	public void usbTapAndSendPreset() throws Exception {
		surface = (SurfaceActivity) driver.connect();
		select(driver, surface, IdRes.Menu_USB_IO);
		// Column 17, held, is USB 18; row 0 is the cell's source row.
		touchCell(((SourceSection) surface.surface.scene).fader, "labelWidth", 17, 0, true);
		assertEquals("Tap for USB 18: AIN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		pick(driver, 3); // "IN+M"
		Map<String, Object> expected = new LinkedHashMap<>();
		expected.put(out("usb", 17) + "/pos", 3);
		expect(expected);
		// A plain number here selects a preset entry rather than a menu id. The map keeps the tap
		// written before, so that value must survive the preset.
		select(driver, surface, 5); // Preset "CH 1-18"
		for (int i = 0; i < 18; i++) expected.put(out("usb", i) + "/src", i);
		expect(expected);
	}

	@Test
	public void presetsWriteOnlyTheirRanges() throws Exception {
		surface = (SurfaceActivity) driver.connect();
		select(driver, surface, IdRes.Menu_P16);
		// One row for each preset from 1 to 4, giving each Ultranet output's source index.
		int[][] ultranet = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
			{0, 1, 2, 3, 4, 5, 6, 7, 26, 27, 28, 29, 30, 31, 36, 37}, {0, 1, 2, 3, 4, 5, 6, 7, 18, 19, 20, 21, 22, 23, 24, 25},
			{38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53}}; // the fourth is "USB Return"
		for (int preset = 1; preset <= 4; preset++) {
			select(driver, surface, preset);
			Map<String, Object> expected = new LinkedHashMap<>();
			for (int i = 0; i < 16; i++) expected.put(out("p16", i) + "/src", ultranet[preset - 1][i]);
			for (int i = 0; i < 16; i++) expected.put(out("p16", i) + "/pos", 2);
			// The Ultranet presets must not move USB 1 away from source 0.
			expected.put(out("usb", 0) + "/src", 0);
			expect(expected);
		}
		// Leaves the Ultranet page, and serve lets the app settle before the USB page opens.
		surface.onBackPressed();
		driver.serve();

		select(driver, surface, IdRes.Menu_USB_IO);
		select(driver, surface, 6); // Send "CH 1-16 / LR"
		Map<String, Object> expected = new LinkedHashMap<>();
		// USB 1 to 16 take channels 0 to 15. USB 17 and 18 take 20 + i, which is 36 and 37 ("Main
		// L" is 36).
		for (int i = 0; i < 18; i++) expected.put(out("usb", i) + "/src", i < 16 ? i : 20 + i);
		expect(expected);
		select(driver, surface, 8); // Send "FX / Aux / LR": USB 1-14 from 18, USB 15-16 from Main L/R, USB 17-18 kept
		// USB 1 takes 18; USB 15 (i = 14) takes 22 + 14 = 36 and USB 16 takes 37. The map still
		// holds USB 17 and 18 from the previous preset, which proves the preset kept them.
		for (int i = 0; i < 16; i++) expected.put(out("usb", i) + "/src", i < 14 ? 18 + i : 22 + i);
		expect(expected);

		select(driver, surface, 10); // Return view
		// Channel slot 16 is the aux return, addressed through its own path prefix.
		String aux = driver.service().mix.channels[16].pathPrefix;
		select(driver, surface, 4); // "USB 1-2 to Aux"
		expected.clear();
		expected.put(aux + "/config/rtnsrc", 0);
		expected.put(aux + "/preamp/rtnsw", 1);
		expect(expected);
		select(driver, surface, 2); // "CH 1-16"
		// Aux entries stay in the map, so "CH 1-16" must leave aux at source 0 with its switch on.
		for (int i = 0; i < 16; i++) expected.put(ch(i) + "/config/rtnsrc", i);
		expect(expected);
		select(driver, surface, 1); // "Off"
		// "Off" clears every return switch, aux included, and keeps the sources written before.
		for (int i = 0; i < 16; i++) expected.put(ch(i) + "/preamp/rtnsw", 0);
		expected.put(aux + "/preamp/rtnsw", 0);
		expect(expected);
		select(driver, surface, 3); // "USB Plugin"
		expected.clear();
		// i = 16 routes aux to source 16, after the sixteen channels.
		for (int i = 0; i < 17; i++) expected.put((i < 16 ? ch(i) : aux) + "/config/rtnsrc", i);
		for (int i = 0; i < 17; i++) expected.put((i < 16 ? ch(i) : aux) + "/preamp/rtnsw", 1);
		for (int i = 0; i < 18; i++) expected.put(out("usb", i) + "/src", i);
		// "USB Plugin" also resets all 18 USB sends to their own source with tap 0.
		for (int i = 0; i < 18; i++) expected.put(out("usb", i) + "/pos", 0);
		expect(expected);
	}

	private static String ch(int i) {
		// i = 0 gives "/ch/01".
		return String.format("/ch/%02d", i + 1);
	}

	private static String out(String kind, int i) {
		// For example, ("usb", 17) gives "/routing/usb/18".
		return String.format("/routing/%s/%02d", kind, i + 1);
	}

	/** Serves the app until the stand-in holds every expected value, then compares them. */
	private void expect(Map<String, Object> expected) throws InterruptedException {
		try {
			// driver.await signals a timeout by throwing AssertionError. The catch then reads the
			// current values in key order, so assertEquals shows each expected path next to what
			// standIn holds.
			driver.await(() -> expected.entrySet().stream().allMatch(e -> e.getValue().equals(standIn.valueOf(e.getKey()))), 10000);
		} catch (AssertionError timedOut) {
			Map<String, Object> actual = new LinkedHashMap<>();
			for (String path : expected.keySet()) actual.put(path, standIn.valueOf(path));
			assertEquals(expected, actual);
		}
	}

	/** Taps a cell of a grid on the surface (its labels are left of the cells), or holds it until the app reacts. */
	private void touchCell(TouchControl grid, String labels, int column, int row, boolean hold) throws Exception {
		layOut(surface);
		float cell = (Float) field(grid, "cellWidth");
		// Cells are square, so one cellWidth serves both axes. The point is the cell's centre,
		// offset past the label column. For example, with x2 0, labels 100 and cell 40, column 2
		// lands at x = 100 + 2.5 × 40 = 200.
		float x = grid.x2 + (Float) field(grid, labels) + (column + 0.5f) * cell, y = grid.y2 + (row + 0.5f) * cell;
		// Remembered so a hold waits for a dialog newer than any that was already showing.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		touch(surface.surface, MotionEvent.ACTION_DOWN, x, y);
		// Keeping the finger down until the app opens its dialog makes this a long press.
		if (hold) driver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
		touch(surface.surface, MotionEvent.ACTION_UP, x, y);
		// Lets the app handle the release and whatever it sends afterwards.
		driver.serve();
	}
}
