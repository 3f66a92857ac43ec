package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.mixer.MixerActivity;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.surface.eq.EqGraphSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.page.ChannelStripGrid;
import com.valtanix.xair.core.surface.panels.ChannelOverviewSurface;
import com.valtanix.xair.core.surface.panels.EqualizerSurface;
import com.valtanix.xair.core.surface.panels.InputSurface;
import com.valtanix.xair.core.surface.panels.MixControlSurface;
import com.valtanix.xair.core.surface.panels.dynamics.CompressorPanel;
import com.valtanix.xair.core.surface.panels.dynamics.GatePanel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pages of one channel, opened from its mixer strip, against the mixer stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class ChannelPagesTest extends ConsoleTest {

	/**
	 * Set again before each test, so each test starts on a fresh connection.
	 */
	private SurfaceActivity surface;

	@Before
	public void openChannelThreeOverview() throws Exception {
		// connect returns only once the top screen is a SurfaceActivity, so the cast holds.
		surface = (SurfaceActivity) driver.connect();
		// a tap on strip 3 of the mixer page
		((MixerActivity) screen(surface)).onIndexSelected(2);
		// Runs the looper so the switch to the channel overview is applied before any test reads
		// scene().
		driver.serve();
	}

	Object scene() {
		// Read again on each call because a tap or menu item swaps the shown surface.
		return surface.surface.scene;
	}

	AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	ChannelOverviewSurface overview() {
		return (ChannelOverviewSurface) scene();
	}

	TouchControl header(int i) {
		// The order matches the page names in overviewHeadersOpenThePagesOfTheChannel: index 0
		// opens Config, 1 Gate, 2 EQ, 3 Dynamic, 4 Sends and 5 Main, while index 6 opens the
		// scribble strip. The field names are used as they stand, even where they differ from the
		// page a control opens.
		ChannelOverviewSurface o = overview();
		return new TouchControl[] {o.gainSection.configHeader, o.dynamicsSection.gateButton, o.polaritySection.eqButton,
			o.delaySection.dynButton, o.limiterSection.sendsLabel, o.phaseSection.mainLabel, o.inputSection.header}[i];
	}

	/** Opens a page of the overview by its header and checks the page's name. */
	Object open(TouchControl header, String page) {
		tap(header);
		// The subtitle is checked right after the tap, without serving the looper, so the page
		// must switch during the tap itself.
		assertEquals(page, surface.actionBar.getSubtitle());
		return scene();
	}

	@Test
	public void overviewHeadersOpenThePagesOfTheChannel() throws Exception {
		String[] pages = {"Config", "Gate", "EQ", "Dynamic", "Sends", "Main"};
		for (int i = 0; i < pages.length; i++) {
			assertEquals("Overview", surface.actionBar.getSubtitle());
			// Each pass starts and ends on the overview, and the subtitle check above confirms
			// that the back press returned there.
			open(header(i), pages[i]);
			// Channel index 2 of the mixer page is shown as "CH 03".
			assertTrue(String.valueOf(surface.actionBar.getTitle()).startsWith("CH 03"));
			// serve lets the return to the overview take effect before the next header is tapped.
			surface.onBackPressed();
			driver.serve();
		}
		// the title opens the scribble strip
		tap(header(6));
		assertEquals("Scribble Strip", surface.actionBar.getTitle());
	}

	@Test
	public void eqResetWritesEvenlySpacedFlatBands() throws Exception {
		tap(overview().polaritySection.eqButton);
		select(driver, surface, IdRes.Menu_Reset_All);
		// band i of n: frequency (i + 1) / n, flat gain, low shelf first, high shelf last
		await("/ch/03/eq/4/type", 4);
		// With 4 bands, band 1 sits at 1/4 = 0.25 and band 4 at 4/4 = 1.0.
		assertEquals(0.25f, standIn.valueOf("/ch/03/eq/1/f"));
		assertEquals(1.0f, standIn.valueOf("/ch/03/eq/4/f"));
		// A flat gain is the midpoint of the normalized range, 0.5.
		assertEquals(0.5f, standIn.valueOf("/ch/03/eq/2/g"));
		// Type 1 is the low shelf of band 1 and type 4, awaited above, the high shelf of band 4; a
		// middle band such as 3 gets type 2.
		assertEquals(1, standIn.valueOf("/ch/03/eq/1/type"));
		assertEquals(2, standIn.valueOf("/ch/03/eq/3/type"));

		// a band dragged up on the graph, then Reset selected band
		EqGraphSurface graph = ((EqualizerSurface) scene()).eqGraph;
		// Point index 1 is band 2; adding x2 and y2 turns the graph-local point into surface
		// coordinates for the touch events.
		float x = graph.x2 + ((float[]) field(graph, "pointX"))[1];
		float y = graph.y2 + ((float[]) field(graph, "pointY"))[1];
		touch(surface.surface, MotionEvent.ACTION_DOWN, x, y);
		// Screen y grows downwards, so moving up by a quarter of the graph's height raises the
		// gain above the flat 0.5.
		touch(surface.surface, MotionEvent.ACTION_MOVE, x, y - graph.height2 / 4);
		touch(surface.surface, MotionEvent.ACTION_UP, x, y - graph.height2 / 4);
		driver.await(() -> (Float) standIn.valueOf("/ch/03/eq/2/g") > 0.6f, 10000);
		// Reset selected band acts on the band just dragged and brings its gain back to 0.5.
		select(driver, surface, IdRes.Menu_Reset_Band);
		await("/ch/03/eq/2/g", 0.5f);
	}

	@Test
	public void pasteWritesTheCopiedSectionToTheSelectedChannel() throws Exception {
		tap(overview().delaySection.dynButton);
		// the dynamics knobs are expert controls; the gate and dynamics knobs reach the console
		select(driver, surface, IdRes.Menu_ExpertToggle);
		drag(((CompressorPanel) scene()).thresholdKnob, 100);
		driver.await(() -> !Float.valueOf(0f).equals(standIn.valueOf("/ch/03/dyn/thr")), 10000);
		surface.onBackPressed();
		driver.serve();
		tap(overview().dynamicsSection.gateButton);
		drag(((GatePanel) scene()).thresholdKnob, 100);
		driver.await(() -> !Float.valueOf(0f).equals(standIn.valueOf("/ch/03/gate/thr")), 10000);
		// Index 2 is channel 3; the model values are kept so the pasted values can be compared
		// with them.
		Object gate = driver.service().mix.channels[2].gate.threshold.getValue();
		Object dyn = driver.service().mix.channels[2].dynamics.threshold.getValue();
		select(driver, surface, IdRes.Menu_Copy);
		// The copied section survives the move to channel 4, where the paste is made.
		select(driver, surface, IdRes.Menu_Nextchannel);
		assertTrue(String.valueOf(surface.actionBar.getTitle()).startsWith("CH 04"));
		select(driver, surface, IdRes.Menu_Paste);
		// Paste asks for confirmation first; the positive button runs it.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("/ch/04/gate/thr", gate);
		// the progress dialog stays up until the paste is done, as a user would see it close
		driver.await(() -> !dialog().isShowing(), 10000);
		// the gate page pastes the gate alone; the overview pastes every section
		assertEquals(0f, standIn.valueOf("/ch/04/dyn/thr"));
		// Back on the overview the same copy is pasted again, this time with every section, so the
		// dynamics threshold arrives as well.
		surface.onBackPressed();
		driver.serve();
		select(driver, surface, IdRes.Menu_Paste);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("/ch/04/dyn/thr", dyn);
	}

	@Test
	public void presetSavedLoadedAndDeleted() throws Exception {
		tap(overview().dynamicsSection.gateButton);
		drag(((GatePanel) scene()).thresholdKnob, 100);
		// The value is read from the app's model, which the saved file is then compared with.
		Object gate = driver.service().mix.channels[2].gate.threshold.getValue();
		select(driver, surface, IdRes.Menu_Save);
		// Item 0 of the save dialog is the first slot, which is written as file "0.ch".
		shadowOf(dialog()).clickOnItem(0);
		type(driver, "Loud kick");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		File file = new File(driver.service().show.getDirectory() + "0.ch");
		String text = new String(Files.readAllBytes(file.toPath()));
		// The file starts with the preset name on its own line and holds each parameter as a
		// "path:value" line.
		assertTrue(text, text.startsWith("Loud kick\n") && text.contains("/gate/thr:" + gate + "\n"));

		select(driver, surface, IdRes.Menu_Nextchannel);
		select(driver, surface, IdRes.Menu_Load);
		// The saved preset is listed first and the factory presets after it.
		assertEquals("Loud kick", dialog().getListView().getItemAtPosition(0));
		shadowOf(dialog()).clickOnItem(0);
		await("/ch/04/gate/thr", gate);
		driver.await(() -> !dialog().isShowing(), 10000);
		select(driver, surface, IdRes.Menu_Load);
		assertEquals("[Factory] Kick", dialog().getListView().getItemAtPosition(1));
		shadowOf(dialog()).clickOnItem(1);
		// The factory Kick preset sets the gate threshold to 0.6, replacing the value just loaded.
		await("/ch/04/gate/thr", 0.6f);

		// a corrupt file shows its error; a long press deletes a preset
		Files.write(new File(file.getParent(), "1.ch").toPath(), "Broken\n/gate/thr:loud\n".getBytes());
		select(driver, surface, IdRes.Menu_Prevchannel);
		select(driver, surface, IdRes.Menu_Load);
		ListView list = dialog().getListView();
		// The order of the two user presets is not fixed, so the broken one is found by name.
		int broken = list.getItemAtPosition(0).equals("Broken") ? 0 : 1;
		shadowOf(dialog()).clickOnItem(broken);
		driver.await(() -> "File corrupted".equals(ShadowToast.getTextOfLatestToast()), 10000);
		select(driver, surface, IdRes.Menu_Load);
		list = dialog().getListView();
		// The long press targets the other entry, "Loud kick", and item 0 of the menu that follows
		// deletes it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1 - broken, 1 - broken);
		shadowOf(dialog()).clickOnItem(0);
		// Only the long-pressed preset's file is removed; the broken one stays.
		assertTrue(!file.exists() && new File(file.getParent(), "1.ch").exists());
	}

	@Test
	public void titleFollowsTheChannelNameWhileThePageShows() throws Exception {
		select(driver, surface, IdRes.Menu_Load);
		assertEquals("[Factory] Bass", dialog().getListView().getItemAtPosition(2));
		shadowOf(dialog()).clickOnItem(2);
		// Loading the factory Bass preset also renames the channel.
		await("/ch/03/config/name", "Bass");
		// The title joins the channel label and its name with a space.
		driver.await(() -> "CH 03 Bass".equals(String.valueOf(surface.actionBar.getTitle())), 10000);
		// on the next channel's page, channel 3 renamed by another client leaves the title alone
		select(driver, surface, IdRes.Menu_Nextchannel);
		sendFromOtherClient(OscParser.padWithString("/ch/03/config/name", "Kick"));
		driver.await(() -> "Kick".equals(driver.service().mix.channels[2].channelConfig.name.getValue()), 10000);
		// Channel 4 has an empty name, which leaves the trailing space of the title.
		assertEquals("CH 04 ", String.valueOf(surface.actionBar.getTitle()));
	}

	@Test
	public void configLowCutLinkAndUsbInputsReachConsole() throws Exception {
		InputSurface config = (InputSurface) open(overview().gainSection.configHeader, "Config");
		// channel 3 takes input 1 (its source), so the gain knob drives headamp 1
		drag(config.inputGain, 100);
		driver.await(() -> !Float.valueOf(0f).equals(standIn.valueOf("/headamp/01/gain")), 10000);
		tap(config.lowcutLabel);
		await("/ch/03/preamp/hpon", 1);
		tap(config.linkLabel);
		// Linking asks for confirmation; the positive button applies it.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("/config/chlink/3-4", 1);
		// Linking the pair also writes pan 1 to channel 4.
		await("/ch/04/mix/pan", 1f);
		// Presets > USB Inputs switches every channel to its USB return
		select(driver, surface, 11);
		await("/ch/01/preamp/rtnsw", 1);
		await("/ch/16/preamp/rtnsw", 1);
		// The switch to USB returns leaves phantom power at 0.
		assertEquals(0, standIn.valueOf("/headamp/01/phantom"));
	}

	@Test
	public void configPageShowsTheInputControlsAgainAfterTheAuxInput() throws Exception {
		open(overview().gainSection.configHeader, "Config");
		while (!String.valueOf(surface.actionBar.getTitle()).startsWith("CH 16")) select(driver, surface, IdRes.Menu_Nextchannel);
		// One step past CH 16 reaches the channel where the input selector is hidden.
		select(driver, surface, IdRes.Menu_Nextchannel);
		// "visible" is a private field, read by reflection.
		assertEquals(false, field(((InputSurface) scene()).inputSelect, "visible"));
		select(driver, surface, IdRes.Menu_Prevchannel);
		// Stepping back to CH 16 must make the selector visible again.
		assertEquals(true, field(((InputSurface) scene()).inputSelect, "visible"));
	}

	@Test
	public void globalSendTapChangeReachesEveryChannel() throws Exception {
		open(overview().limiterSection.sendsLabel, "Sends");
		select(driver, surface, IdRes.Menu_ExpertToggle);
		// The global toggle makes the following tap change apply to every channel.
		select(driver, surface, IdRes.global_toggle);
		Object strip = ((List<?>) field(scene(), "channelList")).get(0);
		// Tapping the first strip's level meter opens the list of tap points.
		tap((TouchControl) field(strip, "levelMeter"));
		shadowOf(dialog()).clickOnItem(2);
		// Item 2 of the list writes tap value 2.
		await("/ch/03/mix/01/tap", 2);
		await("/ch/01/mix/01/tap", 2);
		await("/ch/16/mix/01/tap", 2);
		// Only send 1 changes; send 2 keeps 0.
		assertEquals(0, standIn.valueOf("/ch/16/mix/02/tap"));
	}

	@Test
	public void mainLrAndGroupBitsReachConsole() throws Exception {
		MixControlSurface main = (MixControlSurface) open(overview().phaseSection.mainLabel, "Main");
		tap(main.lrOnButton);
		// The LR button starts on, so one tap writes 0.
		await("/ch/03/mix/lr", 0);
		tap(main.muteChannelStrips[1]);
		// Mute group strip index 1 sets bit 1, value 2.
		await("/ch/03/grp/mute", 2);
		tap(main.dcaChannelStrips[2]);
		// DCA strip index 2 sets bit 2, value 4.
		await("/ch/03/grp/dca", 4);
	}

	@Test
	public void scribbleStripNamesAndColoursABank() throws Exception {
		tap(header(6));
		ChannelStripGrid grid = (ChannelStripGrid) scene();
		// Each colour selector starts below its channel's label.
		for (int i = 0; i < grid.labels.length; i++) assertTrue(grid.knobs[i].y2 > grid.labels[i].y2 + grid.labels[i].height2);
		// each label names its channel
		assertEquals("CH 01", field(grid.labels[0], "text"));
		// The first bank holds eight channels, CH 01 to CH 08.
		assertEquals("CH 08", field(grid.labels[7], "text"));
		// Button 2 is channel 3; tapping it opens the name entry.
		tap(grid.buttons[2]);
		type(driver, "Kick");
		await("/ch/03/config/name", "Kick");
		tap(grid.knobs[2]);
		LinearLayout rows = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(IdRes.BaseLayout);
		((LinearLayout) rows.getChildAt(1)).getChildAt(0).performClick();
		// The first swatch of the dialog's second row writes colour 4.
		await("/ch/03/config/color", 4);
		select(driver, surface, IdRes.Menu_Nextchannel);
		// Next channel moves a whole bank of eight, so slot 0 becomes CH 09.
		assertEquals("CH 09", field(((ChannelStripGrid) scene()).labels[0], "text"));
		tap(((ChannelStripGrid) scene()).buttons[0]);
		type(driver, "Vocal");
		await("/ch/09/config/name", "Vocal");
		// the page keeps its title when the bank's first channel is renamed
		assertEquals("Scribble Strip", surface.actionBar.getTitle());
	}

	@Test
	public void scribbleStripShowsEveryStripAgainAfterTheLastBank() throws Exception {
		tap(header(6));
		ChannelStripGrid grid = (ChannelStripGrid) scene();
		// on to the last bank, which hides the slots past the last channel
		for (int bank = 0; bank < 8 && (Boolean) field(grid.knobs[7], "visible"); bank++) select(driver, surface, IdRes.Menu_Nextchannel);
		// The loop stops at eight steps, so the test fails here instead of looping when slot 7
		// never hides.
		assertEquals(false, field(grid.knobs[7], "visible"));
		select(driver, surface, IdRes.Menu_Prevchannel);
		// One bank back, all eight slots must show again.
		for (int i = 0; i < 8; i++) {
			assertEquals(true, field(grid.knobs[i], "visible"));
			assertEquals(true, field(grid.buttons[i], "visible"));
		}
	}
}
