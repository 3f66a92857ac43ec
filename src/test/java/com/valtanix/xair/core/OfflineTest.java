/*
 * Starts the app in Offline mode from the Start screen, with a chosen console type and mix access,
 * then checks the resulting model, menus and pages. offline performs the Start-screen clicks and
 * returns the surface activity. menu rebuilds the current page's options menu as a flat list of
 * visible items. Other tests check the settings and access files: settings are written on close
 * and read back after freshProcess, and an access.dson placed in the console folder before launch
 * changes how taps act.
 */
package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valtanix.xair.core.ConsoleTest.screen;
import static com.valtanix.xair.core.ConsoleTest.select;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;

import app.config.io.StateBundle;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.channel.ScribbleStripActivity;
import com.valtanix.xair.core.activities.layer.LayersActivity;
import com.valtanix.xair.core.activities.mixer.MixerActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.access.AccessConfig;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.mixcontrol.MixControlSurface;
import com.valtanix.xair.core.surface.recorder.automix.AutomixSurface;
import com.valtanix.xair.core.theme.ThemeBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Offline mode from the Start screen, a fixed mix access, and the app's settings files. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	/** Each test starts as a fresh process would: storage mounted, no folder chosen yet. */
	@Before
	public void freshProcess() {
		// Runs before every test, so files and folder choices from one test do not reach the next.
		ConsoleTest.freshProcess();
	}

	/** Start screen: mix access, Offline, the console type in the dialog, OK. */
	static SurfaceActivity offline(AppDriver driver, int console, int access) {
		// The access spinner must be set before Offline is pressed, because the console dialog's
		// OK starts the session.
		android.app.Activity start = driver.launch();
		((Spinner) start.findViewById(IdRes.SpinnerMixAccess)).setSelection(access);
		start.findViewById(IdRes.ButtonOffline).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((Spinner) shadowOf(dialog).getView()).setSelection(console);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// serve returns the activity that is now showing, which after OK is the surface activity.
		return (SurfaceActivity) driver.serve();
	}

	/** The menu the current page builds, as the action bar would show it: its visible items. */
	static List<MenuItem> menu(SurfaceActivity surface) {
		// The PopupMenu only supplies an empty Menu for the page to fill.
		Menu menu = new PopupMenu(surface, new View(surface)).getMenu();
		surface.onCreateOptionsMenu(menu);
		List<MenuItem> items = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Hidden items are dropped. A visible submenu is flattened into its visible children,
			// so every entry is a leaf that can be selected.
			if (!item.isVisible()) continue;
			if (!item.hasSubMenu()) items.add(item);
			else for (int j = 0; j < item.getSubMenu().size(); j++) if (item.getSubMenu().getItem(j).isVisible()) items.add(item.getSubMenu().getItem(j));
		}
		return items;
	}

	@Test
	public void offlineOpensMixerAndEveryMenuPageOnEachConsoleType() throws Exception {
		String[] names = ThemeBase.getInstance().createPalette().getModelNames();
		// These are the mix names expected for console indexes 0 to 3, in palette order.
		String[] folders = {"18", "18", "16", "12"};
		assertEquals(4, names.length);
		for (int console = 0; console < names.length; console++) {
			AppDriver driver = new AppDriver();
			SurfaceActivity surface = offline(driver, console, 0);
			MixService service = driver.service();
			assertEquals(folders[console], service.mix.getName());
			// With access index 0, no fixed mix is set and mixId stays -1.
			assertEquals(-1, service.mixState.consoleConfig.mixId);
			assertTrue(screen(surface) instanceof MixerActivity);
			for (MenuItem item : menu(surface)) {
				// Clear Solo acts on the solos instead of opening a page, so the page-change check
				// below cannot apply to it.
				if (item.getItemId() == IdRes.Menu_ClearSolo) continue;
				BaseScreen mixer = screen(surface);
				surface.onOptionsItemSelected(item);
				driver.serve();
				// The failure message names the console and the item, so a failing pair is
				// identifiable.
				assertNotSame(names[console] + " " + item.getTitle(), mixer, screen(surface));
				// Returning to the mixer after each item means every item is selected from the
				// same starting page.
				surface.onBackPressed();
				driver.serve();
				assertTrue(screen(surface) instanceof MixerActivity);
			}
			driver.close();
		}
	}

	@Test
	public void fixedMixAccessLimitsTheModel() throws Exception {
		AppDriver driver = new AppDriver();
		// Console index 2 with access spinner index 6 yields mixId 5, as asserted below.
		SurfaceActivity surface = offline(driver, 2, 6);
		MixService service = driver.service();
		AccessConfig config = service.mixState.consoleConfig;
		assertEquals(5, config.mixId);
		assertTrue(config.offlineMode);
		assertEquals(3, config.selectedBankA);
		assertEquals(3, config.selectedBankB);
		assertFalse(config.autoLayers);
		// The limited model builds channels without a gate.
		assertNull(service.mix.channels[0].gate);
		assertEquals(5, service.sceneStore.mixId.getValue());
		assertEquals(true, service.sceneStore.mixLocked.getValue());
		assertTrue(screen(surface) instanceof MixerActivity);
		// The limited model has no meters, RTA or effects: the menu offers only Layers.
		assertEquals(1, menu(surface).size());
		select(driver, surface, IdRes.Menu_LayerSetup);
		assertTrue(screen(surface) instanceof LayersActivity);
		// Mix 6 and above is clamped to 5 on the 16- and 12-input consoles, and kept on the 18.
		for (int console = 1; console < 4; console++) {
			// Loading mix 7 on console 1 keeps 7. On consoles 2 and 3 it becomes 5.
			service.loadMix(ThemeBase.getInstance().createPalette().forIndex(console), 7);
			assertEquals(console == 1 ? 7 : 5, service.mixState.consoleConfig.mixId);
		}
		driver.close();
	}

	@Test
	public void settingsAreSavedOnExitAndReadOnTheNextStart() throws Exception {
		AppDriver driver = new AppDriver();
		SurfaceActivity surface = offline(driver, 0, 0);
		select(driver, surface, IdRes.Menu_AppSetup);
		((AutomixSurface) surface.surface.scene).showButton.onIndexSelected(0);
		// The root is read while the session runs. The settings file is expected directly under it
		// once close has saved.
		String root = FileStorage.pathRoot;
		driver.close();
		assertTrue(new File(root + "settings.dson").exists());

		// Resets to a fresh process, so the values asserted below can only come from the saved
		// file.
		freshProcess();
		driver = new AppDriver();
		offline(driver, 0, 0);
		assertEquals(true, driver.service().mixState.automix.getValue());
		assertEquals("MyShow", driver.service().mixState.lastShow);
		driver.close();
	}

	@Test
	public void accessFileSetsTapActionAndLayerEditing() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "X Air/18");
		// mkdirs returning true proves the folder did not exist, so the file is the only access
		// setting present. "18" is the folder name for console 0.
		assertTrue(folder.mkdirs());
		StateBundle access = new StateBundle();
		access.setBoolean("active", true);
		access.setInt("channelButtonClickAction", 2);
		access.setBoolean("allowLayerEdit", false);
		// The file is written before launch, so the app reads it when the offline session starts.
		access.write(new FileOutputStream(new File(folder, "access.dson")), null);

		AppDriver driver = new AppDriver();
		SurfaceActivity surface = offline(driver, 0, 0);
		MixControlSurface mixer = (MixControlSurface) surface.surface.scene;
		// Pressing the first layer button leaves the mixer showing, because allowLayerEdit is
		// false.
		mixer.gainSection.sendFaders[0].pressListener.onIndexPressed(0);
		assertTrue(screen(surface) instanceof MixerActivity);
		// With channelButtonClickAction 2, selecting a strip header opens the Scribble Strip page.
		mixer.strips.faders[0].header.action.onIndexSelected(0);
		assertTrue(screen(surface) instanceof ScribbleStripActivity);
		driver.close();
	}
}
