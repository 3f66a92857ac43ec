/*
 * Drives a connected app through the Meters and RTA pages and checks two directions of flow:
 * levels streamed by standIn reach the meter widgets, and RTA choices made on the page reach
 * standIn. Both tests first call channel2Up, so channel 2 has a level to show. The widgets'
 * private state is read by reflection through field. Because values arrive asynchronously, each
 * check polls with driver.await and a 10-second limit.
 */
package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.inputdetail.DigitalPortsSection;
import com.valtanix.xair.core.surface.inputdetail.InputDetailSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Meters and RTA pages show the levels the stand-in streams; the RTA settings reach it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class MetersTest extends ConsoleTest {

	/** Raises channel 2 to 0 dB on the console: the stand-in then streams it at -18 dB. */
	private MixerBase channel2Up() throws InterruptedException {
		MixerBase mix = driver.service().mix;
		// In the fader taper, 0.75 on the normalized scale is 0 dB.
		mix.channels[1].fader.update(0.75f, this);
		// Blocks until standIn holds the new fader value, so the meter checks below do not race
		// the change.
		await("/ch/02/mix/fader", 0.75f);
		return mix;
	}

	@Test
	public void metersPageShowsStreamedLevels() throws Exception {
		SurfaceActivity surface = (SurfaceActivity) driver.connect();
		channel2Up();
		select(driver, surface, IdRes.Menu_Meters);
		Object preamps = field(surface.surface.scene, "preampsPanel");
		Object[] meters = (Object[]) field(preamps, "faders");
		// meters[1] is channel 2. Polling is needed because the level only appears once streamed
		// data arrives.
		driver.await(() -> level(meters[1]) == -18f, 10000);
		// Channel 1 was never raised, so it reads -90.
		assertEquals(-90f, level(meters[0]), 0);
		assertTrue(surface.surface.scene instanceof DigitalPortsSection);
	}

	private static float level(Object meter) {
		try {
			MeterLevel data = (MeterLevel) field(meter, "data");
			// A meter with no data yet yields NaN. NaN never equals -18, so the await keeps
			// polling.
			return data == null ? Float.NaN : data.level;
		} catch (ReflectiveOperationException e) {
			// Rethrowing unchecked lets level be called inside the await lambda.
			throw new AssertionError(e);
		}
	}

	@Test
	public void rtaSettingsReachConsoleAndSpectrumShows() throws Exception {
		SurfaceActivity surface = (SurfaceActivity) driver.connect();
		MixerBase mix = channel2Up();
		select(driver, surface, IdRes.Menu_RTA);
		InputDetailSurface page = (InputDetailSurface) surface.surface.scene;
		tap(page.phaseSection);
		pick(driver, 1);
		tap(page.sourceSection);
		pick(driver, 1);
		tap(page.postField);
		drag(page.inputSection, page.inputSection.height2);
		// All four RTA values must hold at once. The drag on the input section is what makes the
		// decay positive.
		driver.await(() -> Integer.valueOf(1).equals(standIn.valueOf("/-stat/rta/source"))
			&& Integer.valueOf(1).equals(standIn.valueOf("/-prefs/rta/det"))
			&& Integer.valueOf(1).equals(standIn.valueOf("/-stat/rta/pos"))
			&& ((Float) standIn.valueOf("/-prefs/rta/decay")) > 0, 10000);
		// The spectrum of channel 2 (-18 dB) lifts the bars off their base line.
		RectF[] bars = (RectF[]) field(page.levelMeter, "bars");
		float base = (Float) field(page.levelMeter, "baseY");
		// Smaller y is higher on screen, so a top above baseY means the last bar has risen.
		driver.await(() -> bars[99].top < base, 10000);
		assertEquals(-18f, ((float[]) mix.rta.spectrum.getValue())[0], 0);
	}
}
