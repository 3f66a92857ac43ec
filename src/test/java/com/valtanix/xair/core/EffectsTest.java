package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.effect.EffectFactory;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls.SelectorSurface;
import com.valtanix.xair.core.surface.controls.tempo.BlinkingLabel;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;
import com.valtanix.xair.core.surface.dynamics.ChannelPairSurface;
import com.valtanix.xair.core.surface.dynamics.ChannelSection;
import com.valtanix.xair.core.surface.dynamics.CompressorSurface;
import com.valtanix.xair.core.surface.dynamics.CompressorSurface2;
import com.valtanix.xair.core.surface.dynamics.CompressorSurface3;
import com.valtanix.xair.core.surface.dynamics.GateSurface;
import com.valtanix.xair.core.surface.dynamics.GateSurface2;
import com.valtanix.xair.core.surface.dynamics.GraphicEqSection;
import com.valtanix.xair.core.surface.dynamics.QuadSection;
import com.valtanix.xair.core.surface.dynamics.StereoCompressorSurface;
import com.valtanix.xair.core.surface.dynamics.StereoLinkSurface;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.panel.EffectSlotPanel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The effects rack (page 8), an effect slot's editor (page 9) and effect presets (.fx files). */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest extends ConsoleTest {

	/** The editors built for the effect types with their own (the rest get ChannelSection's knobs). */
	private static final Map<Integer, Class<?>> EDITORS = Map.ofEntries(Map.entry(27, GraphicEqSection.class),
		Map.entry(28, GraphicEqSection.class), Map.entry(29, GraphicEqSection.class), Map.entry(30, GraphicEqSection.class),
		Map.entry(31, StereoLinkSurface.class), Map.entry(32, StereoLinkSurface.class), Map.entry(37, GateSurface2.class),
		Map.entry(38, StereoCompressorSurface.class), Map.entry(39, CompressorSurface.class), Map.entry(40, CompressorSurface.class),
		Map.entry(41, GateSurface.class), Map.entry(42, GateSurface.class), Map.entry(43, GateSurface.class),
		Map.entry(44, CompressorSurface2.class), Map.entry(45, CompressorSurface2.class), Map.entry(46, CompressorSurface3.class),
		Map.entry(47, CompressorSurface3.class), Map.entry(54, ChannelPairSurface.class));

	private SurfaceActivity surface;

	/** Job 1 and 2: an effect chosen on the rack reaches the console; its editor sends knob turns and taps. */
	@Test
	public void rackSendsEffectTypeAndSlotEditorSendsItsParameters() throws Exception {
		EffectSlotPanel slot = openRack(1);
		pickEffect(slot, 10); // Stereo Delay
		await("/fx/2/type", 10);
		// Source A of FX 2 is channel 1: its insert takes slot 3 (FX 2 A), and the On button turns it on.
		tap(slot, "listA");
		pick(driver, 1);
		await("/ch/01/insert/sel", 3);
		tap(slot, "onButtonA");
		await("/ch/01/insert/on", 1);
		tap(slot, "insertButton");
		await("/fx/2/insert", 0);

		tap(slot, "sourceSelector");
		ChannelSection editor = (ChannelSection) surface.surface.scene;
		assertEquals("Stereo Delay", String.valueOf(surface.getActionBar().getSubtitle()));
		Channel delay = driver.service().mix.fxSlots.channels[1];
		KnobSurface time = (KnobSurface) ((TouchControl[]) field(editor, "controls"))[1];
		time.onTouchDown(0, time.height2);
		time.onTouchMove(0, 0);
		time.onTouchUp(0, 0);
		assertTrue((Float) delay.parameters[1].getValue() > 0);
		await("/fx/2/par/02", delay.parameters[1].getValue());

		// Tap tempo: two taps 500 ms apart set the delay time to about 500 ms.
		BlinkingLabel tapButton = ((BlinkingLabel[]) field(editor, "buttons"))[0];
		tapButton.onTouchDown(0, 0);
		Thread.sleep(500);
		tapButton.onTouchDown(0, 0);
		float ms = 1 + 2999 * (Float) delay.parameters[1].getValue();
		assertTrue("tapped " + ms, ms > 450 && ms < 800);
		await("/fx/2/par/02", delay.parameters[1].getValue());
		assertEquals(Math.round(ms) + " ms", field(time, "valueText"));

		// Mode has named options: the knob steps through them and sends the option index as an int.
		KnobSurface mode = (KnobSurface) ((TouchControl[]) field(editor, "controls"))[2];
		mode.onTouchDown(0, mode.height2);
		mode.onTouchMove(0, 0);
		mode.onTouchUp(0, 0);
		await("/fx/2/par/03", Math.round((Float) delay.parameters[2].getValue()));
		assertEquals(new String[] {"Stereo", "Cross", "Mono"}[(Integer) standIn.valueOf("/fx/2/par/03")], field(mode, "valueText"));
	}

	/** Job 2: every effect type opens its own editor; stereo ones switch to side B; Reset clears side B. */
	@Test
	public void everyEffectTypeOpensItsEditorAndResetClearsItsSide() throws Exception {
		EffectSlotPanel slot = openRack(2);
		for (int type = 0; type < 61; type++) {
			slot = ((QuadSection) surface.surface.scene).bottomLeft;
			pickEffect(slot, type);
			tap(slot, "sourceSelector");
			Channel effect = driver.service().mix.fxSlots.channels[2];
			assertEquals(new EffectFactory().find(2, type).getClass(), effect.getClass());
			assertEquals(effect.name, EDITORS.getOrDefault(type, ChannelSection.class), surface.surface.scene.getClass());
			assertEquals(effect.name + (effect.isStereo() ? " A" : ""), String.valueOf(surface.getActionBar().getSubtitle()));
			if (effect.isStereo()) {
				select(driver, surface, IdRes.Menu_A_B);
				assertEquals(effect.name + " B", String.valueOf(surface.getActionBar().getSubtitle()));
			}
			if (type == 27) { // Dual GEQ: Reset on side B sets its 32 bands to 0 dB
				select(driver, surface, IdRes.Menu_Reset);
				confirm();
				for (int band = 33; band <= 64; band++) await("/fx/3/par/" + band, 0.5f);
				assertEquals(0f, standIn.valueOf("/fx/3/par/01"));
			}
			surface.onBackPressed();
			driver.serve();
		}
	}

	/** Job 3: Save writes <n>.fx in the show folder; Load sends the type and 64 parameters and links the rack. */
	@Test
	public void presetSaveWritesFileAndLoadSendsTypeAndParameters() throws Exception {
		EffectSlotPanel slot = openRack(0);
		pickEffect(slot, 28); // Stereo GEQ, reset to 0 dB on all 32 bands
		tap(slot, "sourceSelector");
		select(driver, surface, IdRes.Menu_Reset);
		confirm();
		surface.onBackPressed();
		driver.serve();

		slot = ((QuadSection) surface.surface.scene).topLeft;
		savePreset(slot, "Flat GEQ");
		File show = new File(driver.service().show.getDirectory());
		File[] files = show.listFiles((dir, n) -> n.endsWith(".fx"));
		assertEquals(1, files.length);
		List<String> lines = Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8);
		assertEquals(67, lines.size());
		assertEquals(List.of("Flat GEQ", "28", "0", "0.5"), lines.subList(0, 4));
		assertEquals("0.0", lines.get(66));
		assertEquals("Flat GEQ", driver.service().mix.fxSlots.channels[0].link.name);

		slot = ((QuadSection) surface.surface.scene).bottomRight;
		tap(slot, "loadButton");
		pick(driver, 0);
		driver.await(() -> driver.service().mix.fxSlots.channels[3].link != null, 10000);
		await("/fx/4/type", 28);
		for (int band = 1; band <= 32; band++) await("/fx/4/par/" + String.format("%02d", band), 0.5f);
		assertEquals("Flat GEQ", driver.service().mix.fxSlots.channels[3].link.name);
	}

	/** Job 3 rules: an empty name, overwrite, delete, and a preset whose file is gone. */
	@Test
	public void presetNameOverwriteDeleteAndMissingFile() throws Exception {
		EffectSlotPanel slot = openRack(0);
		File show = new File(driver.service().show.getDirectory());
		savePreset(slot, "  ");
		assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast());
		assertEquals(0, show.listFiles((dir, n) -> n.endsWith(".fx")).length);
		savePreset(slot, "Verb");
		savePreset(slot, "Spare");
		assertEquals(2, show.listFiles((dir, n) -> n.endsWith(".fx")).length);

		pickEffect(slot, 5); // Plate Reverb, saved over "Verb"
		tap(slot, "saveButton");
		pick(driver, row("Verb"));
		confirm();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		File verb = new File(show, driver.service().mix.fxSlots.channels[0].link.index + ".fx");
		assertEquals(List.of("Verb", "5"), Files.readAllLines(verb.toPath(), StandardCharsets.UTF_8).subList(0, 2));

		// A long press on a preset in the load list offers Delete.
		slot = ((QuadSection) surface.surface.scene).topRight;
		tap(slot, "loadButton");
		AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		list.getListView().getOnItemLongClickListener().onItemLongClick(list.getListView(), null, row("Spare"), 0);
		pick(driver, 0);
		assertFalse(list.isShowing());
		assertEquals(List.of(verb), List.of(show.listFiles((dir, n) -> n.endsWith(".fx"))));

		// A preset whose file does not parse ends in the file error with the progress dialog closed.
		Files.write(verb.toPath(), List.of("Verb", "Plate"));
		tap(((QuadSection) surface.surface.scene).topRight, "loadButton");
		pick(driver, 0);
		awaitFileError();
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

		// A preset whose file is gone by the time it is loaded shows the file error.
		tap(((QuadSection) surface.surface.scene).topRight, "loadButton");
		assertTrue(verb.delete());
		pick(driver, 0);
		awaitFileError();
		assertNull(driver.service().mix.fxSlots.channels[1].link);
	}

	/** Job 3: a preset file whose last line has no newline loads like any other. */
	@Test
	public void presetFileWithoutFinalNewlineLoads() throws Exception {
		EffectSlotPanel slot = openRack(0);
		pickEffect(slot, 5); // Plate Reverb
		savePreset(slot, "Plate");
		File preset = new File(driver.service().show.getDirectory(), driver.service().mix.fxSlots.channels[0].link.index + ".fx");
		byte[] bytes = Files.readAllBytes(preset.toPath());
		Files.write(preset.toPath(), Arrays.copyOf(bytes, bytes.length - 1));
		tap(((QuadSection) surface.surface.scene).bottomRight, "loadButton");
		pick(driver, 0);
		driver.await(() -> driver.service().mix.fxSlots.channels[3].link != null, 10000);
		await("/fx/4/type", 5);
	}

	/** Job 2: the in and out meters of an effect editor get their place in its row. */
	@Test
	public void effectEditorShowsItsMeters() throws Exception {
		EffectSlotPanel slot = openRack(2);
		pickEffect(slot, 41);
		tap(slot, "sourceSelector");
		for (LabeledMeter meter : (LabeledMeter[]) field(surface.surface.scene, "meters")) assertTrue(meter.height2 > 0);
	}

	private void awaitFileError() throws InterruptedException {
		driver.await(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
			&& "File corrupt or currently not available".equals(org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage()), 10000);
	}

	private void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.serve();
	}

	private void savePreset(EffectSlotPanel slot, String name) throws Exception {
		tap(slot, "saveButton");
		pick(driver, 0); // New Preset
		type(driver, name);
	}

	private EffectSlotPanel openRack(int slot) throws Exception {
		surface = (SurfaceActivity) driver.connect();
		select(driver, surface, IdRes.Menu_FX);
		QuadSection grid = (QuadSection) surface.surface.scene;
		return new EffectSlotPanel[] {grid.topLeft, grid.topRight, grid.bottomLeft, grid.bottomRight}[slot];
	}

	/** A long press on the slot's effect selector opens the effect list; a row is picked. */
	private void pickEffect(EffectSlotPanel slot, int type) throws Exception {
		((SelectorSurface) field(slot, "sourceSelector")).onIndexPressed(0);
		driver.serve();
		pick(driver, type);
	}

	/** The row of the latest list dialog that shows this text. */
	private static int row(String text) {
		android.widget.ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		for (int i = 0; i < list.getCount(); i++) if (text.equals(String.valueOf(list.getItemAtPosition(i)))) return i;
		throw new AssertionError("no row " + text);
	}

	private void tap(EffectSlotPanel slot, String control) throws Exception {
		((AbstractTextButton) field(slot, control)).onIndexSelected(0);
		driver.serve();
	}
}
