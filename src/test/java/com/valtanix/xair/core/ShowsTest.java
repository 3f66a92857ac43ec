/*
 * Drives the app through shows, scenes, snapshots and the USB player, using its own driver and
 * standIn instead of ConsoleTest's. The shows test runs offline and checks files under
 * FileStorage.pathRoot. The other tests start standIn on the default port, connect, and check the
 * paths it holds. Each user step is a private helper: pick a list entry, confirm with yes, then
 * serve so the app settles. Most checks wait with driver.await, and the After method closes the
 * driver and stops standIn whether or not it was started.
 */
package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valtanix.xair.core.ConsoleTest.field;
import static com.valtanix.xair.core.ConsoleTest.pick;
import static com.valtanix.xair.core.ConsoleTest.select;
import static com.valtanix.xair.core.ConsoleTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.show.ShowActivity;
import com.valtanix.xair.core.activities.show.ShowListPage;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.activities.screens.UsbPlayerActivity;
import com.valtanix.xair.core.activities.show.SnapshotsActivity;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.controls.ListSurface;
import com.valtanix.xair.core.surface.fader2.FaderSurface;
import com.valtanix.xair.core.surface.page.RecorderSurface;
import com.valtanix.xair.core.surface.scenes.ChannelPanelSurface;
import com.valtanix.xair.core.surface.scenes.ScenesSurface;

import java.io.File;
import java.util.Arrays;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.MixerStandIn;

/**
 * Shows (page 11) and the scenes of the current show (page 12) on the app's local storage, and the
 * console's snapshots (page 29) and USB player (page 14) on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowsTest {

	/**
	 * Gives the USB player test a fresh stick folder, removed after the test.
	 */
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();
	private final AppDriver driver = new AppDriver();
	/**
	 * Not final: the USB player test replaces it with an XR16 instance that has a stick folder
	 * attached.
	 */
	private MixerStandIn standIn = new MixerStandIn();
	private SurfaceActivity surface;

	@Before
	public void mountStorage() {
		// Storage must report as mounted before the app touches FileStorage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void close() {
		driver.close();
		standIn.stop();
	}

	@Test
	public void showsAreCreatedSavedLoadedRenamedAndDeletedButNotTheActiveOne() throws Exception {
		ShowListPage shows = showList();
		MixService service = driver.service();
		// Index -1 starts a new show, and typing its name creates that show's folder and config
		// file.
		shows.onIndexSelected(-1);
		type(driver, "Gig");
		assertTrue(new File(FileStorage.pathRoot + "Gig/config.show").isFile());
		// the active show's safe channels, labels and mixer-wide values go into its file and come back
		service.show.channels[3].update(true, null);
		// A show's safe channels, labels and the solo level are changed here, so the save and the
		// loads below can show whether they are restored.
		service.show.labels[1] = "Band";
		service.mix.linkConfig.soloLevel.update(0.7f, null);
		choose(shows, "MyShow", 1);
		yes();
		// Loading Gig must reset the safe channel and the solo level, proving they were not
		// carried over from memory.
		load(shows, "Gig");
		assertFalse((Boolean) service.show.channels[3].getValue());
		assertEquals(0f, service.mix.linkConfig.soloLevel.getValue());
		load(shows, "MyShow");
		assertTrue((Boolean) service.show.channels[3].getValue());
		assertEquals("Band", service.show.labels[1]);
		assertEquals(0.7f, service.mix.linkConfig.soloLevel.getValue());
		// Save writes the show it names, not the active one
		service.mix.linkConfig.soloLevel.update(0.3f, null);
		choose(shows, "Gig", 1);
		yes();
		load(shows, "Gig");
		assertEquals(0.3f, service.mix.linkConfig.soloLevel.getValue());
		// the active show is refused, another one is deleted with its folder
		choose(shows, "Gig", 3);
		// After the load above, Gig is the active show.
		assertEquals("An active show can't be deleted!", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(FileStorage.pathRoot + "Gig/config.show").isFile());
		choose(shows, "MyShow", 3);
		yes();
		assertFalse(new File(FileStorage.pathRoot + "MyShow").exists());
		// renaming the active show renames its folder
		choose(shows, "Gig", 2);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(IdRes.show_name)).setText("Tour");
		yes();
		assertEquals("Tour", service.show.showName);
		// MyShow was deleted, so the renamed show is the only one listed.
		assertEquals(Arrays.asList("Tour"), Arrays.asList(names(shows)));
	}

	@Test
	public void sceneIsSavedAndLoadedToTheConsoleExceptSafeChannels() throws Exception {
		standIn.start(AppDriver.CONSOLE, MixerStandIn.DEFAULT_PORT);
		surface = (SurfaceActivity) driver.connect();
		MixService service = driver.service();
		// Channels 1, 2 and 16 go to 0.25 before the scene is saved, and each value is awaited on
		// standIn.
		fader(service, 0, 0.25f);
		fader(service, 1, 0.25f);
		fader(service, 15, 0.25f);
		select(driver, surface, IdRes.Menu_Show);
		// The shown screen is a private field of the activity, reached by reflection.
		ShowActivity scenes = (ShowActivity) field(surface, "currentScreen");
		scenes.onIndexSelected(-1);
		type(driver, "Verse");
		assertTrue(new File(FileStorage.pathRoot + "MyShow/0.scene").isFile());
		// Moving the faders to 0.75 makes a later scene load visible as a change back to 0.25.
		fader(service, 0, 0.75f);
		fader(service, 1, 0.75f);
		fader(service, 15, 0.75f);
		// a load cancelled as it starts stops sending: its threads end, and channel 16 comes late in the scene
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		scenes.onIndexSelected(0);
		// Entry 0 of the scene's action list is taken as the load, then confirmed. The progress
		// dialog is cancelled at once.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		yes();
		ShadowDialog.getLatestDialog().cancel();
		driver.await(() -> running.containsAll(Thread.getAllStackTraces().keySet()), 3000);
		assertEquals(0.75f, standIn.valueOf("/ch/16/mix/fader"));
		// channel 2 is made safe with its toggle, then the scene is loaded
		ScenesSurface panel = (ScenesSurface) surface.surface.scene;
		assertEquals("Verse", panel.scenes[0].text);
		// Passing the toggle's current value flips channel 2 to safe, which the next line checks
		// through the show.
		panel.channelSafes[1].onIndexSelected(panel.channelSafes[1].value);
		assertTrue((Boolean) service.show.channels[1].getValue());
		scenes.onIndexSelected(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		yes();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog closes when the load ends, so waiting for it to hide waits for every
		// send.
		driver.await(() -> !progress.isShowing(), 30000);
		assertEquals(0.25f, standIn.valueOf("/ch/01/mix/fader"));
		// Channel 2 is safe and keeps 0.75, while channels 1 and 16 return to the saved 0.25.
		assertEquals(0.75f, standIn.valueOf("/ch/02/mix/fader"));
		assertEquals(0.25f, standIn.valueOf("/ch/16/mix/fader"));
	}

	@Test
	public void snapshotIsNamedSavedLoadedAndDeletedOnTheConsole() throws Exception {
		standIn.start(AppDriver.CONSOLE, MixerStandIn.DEFAULT_PORT);
		surface = (SurfaceActivity) driver.connect();
		select(driver, surface, IdRes.Menu_Snapshots);
		SnapshotsActivity snapshots = (SnapshotsActivity) field(surface, "currentScreen");
		// Slot 0 is the first cell of the page's channel selector; its text shows the slot number
		// and name.
		FaderSurface slot = (FaderSurface) ((ChannelPanelSurface) surface.surface.scene).channelSelector.cells.get(0);
		// an empty slot asks for a name and saves
		snapshots.onIndexPressed(0);
		type(driver, "Intro");
		driver.await(() -> "01 Intro".equals(slot.text), 10000);
		assertEquals("Intro", standIn.valueOf("/-snap/01/name"));
		assertEquals("Current: Intro", surface.actionBar.getSubtitle());
		snapshots.onIndexPressed(3);
		type(driver, "Coda");
		// The subtitle follows the most recent save, even though it went to slot 4.
		assertEquals("Current: Coda", surface.actionBar.getSubtitle());
		// a used slot offers Save, Load and Delete, each confirmed; a load names the loaded snapshot
		snapshots.onIndexPressed(0);
		// Item 1 of a used slot's list is Load. standIn then reports index 1, which is one-based
		// for slot 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		yes();
		driver.await(() -> "Current: Intro".equals(surface.actionBar.getSubtitle()), 10000);
		assertEquals(1, standIn.valueOf("/-snap/index"));
		snapshots.onIndexPressed(0);
		// Item 2 is Delete, which leaves "01 " with an empty name on standIn.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		yes();
		driver.await(() -> "01 ".equals(slot.text), 10000);
		assertEquals("", standIn.valueOf("/-snap/01/name"));
	}

	@Test
	public void usbPlayerBrowsesTheStickPicksAFileAndPlaysIt() throws Exception {
		File stick = folder.newFolder("stick");
		assertTrue(new File(stick, "music").mkdir());
		assertTrue(new File(stick, "music/song.wav").createNewFile());
		// The stick holds one file at its root and one folder with a file inside. The page lists
		// them as "intro.wav|music".
		assertTrue(new File(stick, "intro.wav").createNewFile());
		standIn = new MixerStandIn("XR16", "1.15", "StandIn");
		standIn.usbStick = stick;
		standIn.start(AppDriver.CONSOLE, MixerStandIn.DEFAULT_PORT);
		surface = (SurfaceActivity) driver.connect();
		select(driver, surface, IdRes.Menu_USB);
		UsbPlayerActivity player = (UsbPlayerActivity) field(surface, "currentScreen");
		RecorderSurface page = (RecorderSurface) surface.surface.scene;
		driver.await(() -> "intro.wav|music".equals(list(page)), 10000);
		// the page's own query of the folder is answered before a folder is opened
		Thread query = driver.service().session.queue.worker;
		// The worker may be null when the queue has nothing left to run. The sleep and serve then
		// let the reply reach the page.
		if (query != null) query.join();
		Thread.sleep(200);
		driver.serve();
		// a folder opens, a file is picked and played; the left time label counts the seconds
		player.onValueChanged(1);
		driver.await(() -> "song.wav".equals(list(page)), 10000);
		assertEquals("/music", standIn.valueOf("/-stat/usb/path"));
		player.onValueChanged(0);
		assertEquals("song.wav", text(page.fileNameLabel));
		// Index 0 of the toggle bar starts playback; tape state 2 goes with the playing file, and
		// the elapsed label must reach one second.
		page.toggleBar.onIndexSelected(0);
		driver.await(() -> "00:00:01".equals(text(page.elapsedLabel)), 10000);
		assertEquals("/music/song.wav", standIn.valueOf("/-stat/tape/file"));
		assertEquals(2, standIn.valueOf("/-stat/tape/state"));
		page.folderPicker.onIndexSelected(0);
		// The folder picker's first entry leaves the file, and tape state returns to 0.
		driver.await(() -> Integer.valueOf(0).equals(standIn.valueOf("/-stat/tape/state")), 10000);
		// play next, and the recorder's left source picked from its list
		page.playFolderButton.onIndexSelected(0);
		page.rewindButton.onIndexSelected(0);
		// Entry 3 of the list opened from the rewind button is written to that button's bound
		// address.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		String source = page.rewindButton.getBinding().address;
		driver.await(() -> Integer.valueOf(3).equals(standIn.valueOf(source)), 10000);
		assertEquals(1, standIn.valueOf("/-prefs/playnext"));
	}

	private static String list(RecorderSurface page) {
		// Reflection errors are rethrown as AssertionError, so this can run inside an await
		// predicate, which cannot throw checked exceptions.
		try {
			StringBuilder names = new StringBuilder();
			for (Object item : ((ListSurface) field(page, "strip")).items)
				names.append(names.length() == 0 ? "" : "|").append(text(field(item, "label")));
			return names.toString();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static String text(Object label) {
		try {
			return (String) field(label, "text");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private void fader(MixService service, int channel, float value) throws Exception {
		// The update goes through the app's model, so it reaches standIn only through the app's
		// own sending. For example, channel 15 is awaited at "/ch/16/mix/fader".
		service.mix.channels[channel].fader.update(value, this);
		String path = String.format("/ch/%02d/mix/fader", channel + 1);
		driver.await(() -> Float.valueOf(value).equals(standIn.valueOf(path)), 10000);
	}

	// ---- the user's steps ----

	private ShowListPage showList() throws Exception {
		// Starts the app offline, then opens the show screen and its show list.
		surface = OfflineTest.offline(driver, 0, 0);
		select(driver, surface, IdRes.Menu_Show);
		select(driver, surface, IdRes.Menu_Shows);
		return (ShowListPage) field(surface, "currentScreen");
	}

	/** Taps the named show's button and picks an entry of its list: Load, Save, Edit, Delete. */
	private void choose(ShowListPage shows, String name, int action) throws Exception {
		// The button index is the name's position in the page's private showNames array.
		shows.onIndexPressed(Arrays.asList(names(shows)).indexOf(name));
		pick(driver, action);
	}

	private void load(ShowListPage shows, String name) throws Exception {
		choose(shows, name, 0);
		yes();
		// A load counts as done only once the active show name has changed.
		driver.await(() -> name.equals(driver.service().show.showName), 10000);
	}

	private void yes() {
		// Accepts the latest confirmation dialog, then serve lets the app act on it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.serve();
	}

	private static String[] names(ShowListPage shows) throws Exception {
		return (String[]) field(shows, "showNames");
	}
}
