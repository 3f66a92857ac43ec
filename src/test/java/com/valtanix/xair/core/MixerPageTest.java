package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.mutegroups.MuteGroupsControl;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.b.binding.BitFlag;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.device.config.MuteGroupEvaluator;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.data.scale.BalanceCurve;
import com.valtanix.xair.core.data.scale.FaderDbCurve;
import com.valtanix.xair.core.data.settings2.Settings;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.mixcontrol.MixControlSurface;
import com.valtanix.xair.core.surface.panel.ChannelDynamicsPanel;
import com.valtanix.xair.core.surface.recorder.automix.AutomixSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;
import com.valtanix.xair.core.ui.HorizontalFader;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The mixer page: faders, strips, fine adjust, solo, mute groups and DCAs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MixerPageTest extends ConsoleTest {

	private SurfaceActivity mixer;
	private BaseSurface view;

	/** Connects and lays the surface out, as the system does once the view has its size. */
	private MixControlSurface connect() throws Exception {
		mixer = (SurfaceActivity) driver.connect();
		view = mixer.surface;
		layOut(mixer);
		return (MixControlSurface) view.scene;
	}

	private void tap(RectF r) {
		touch(view, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(view, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
		driver.serve();
	}

	/** Holds a control until the app reacts, then lets go. */
	private void hold(RectF r, java.util.function.BooleanSupplier reacted) throws Exception {
		touch(view, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		driver.await(reacted, 10000);
		touch(view, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
		driver.serve();
	}

	/** Drags a strip's fader up from its thumb by dy pixels. */
	private void dragFader(ChannelDynamicsPanel strip, float dy) {
		drag(strip.meter.bounds.centerX(), strip.meter.bounds.bottom - strip.meter.trackTop, dy);
	}

	private void drag(float x, float y, float dy) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 0; i <= 10; i++) touch(view, MotionEvent.ACTION_MOVE, x, y - i * dy / 10);
		touch(view, MotionEvent.ACTION_UP, x, y - dy);
	}

	@Test
	public void faderMuteAndFineReachTheConsoleAndConsoleChangesShow() throws Exception {
		MixControlSurface page = connect();
		MixService service = driver.service();
		ChannelDynamicsPanel strip = page.strips.faders[1];
		dragFader(strip, 100);
		Object level = service.mix.channels[1].fader.getValue();
		assertTrue((Float) level > 0f);
		await("/ch/02/mix/fader", level);
		tap(strip.curveView.bounds);
		await("/ch/02/mix/on", 0);
		// A fader moved on the console by another client shows on its strip.
		sendFromOtherClient(OscParser.padWithFloat("/ch/05/mix/fader", 0.75f));
		driver.await(() -> Float.valueOf(0.75f).equals(service.mix.channels[4].fader.getValue()), 10000);
		// Fine: a drag may start anywhere on a fader, not only on its knob.
		tap(page.gainSection.fineFader.bounds);
		ChannelDynamicsPanel other = page.strips.faders[3];
		drag(other.meter.bounds.centerX(), other.meter.bounds.centerY(), 100);
		await("/ch/04/mix/fader", service.mix.channels[3].fader.getValue());
		assertTrue((Float) standIn.valueOf("/ch/04/mix/fader") > 0f);
	}

	@Test
	public void aSecondFingerOffTheThumbLeavesTheFaderDragGoing() throws Exception {
		MixControlSurface page = connect();
		ChannelDynamicsPanel strip = page.strips.faders[1];
		float x = strip.meter.bounds.centerX(), y = strip.meter.bounds.bottom - strip.meter.trackTop;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 0; i <= 5; i++) touch(view, MotionEvent.ACTION_MOVE, x, y - i * 10);
		float before = (Float) driver.service().mix.channels[1].fader.getValue();
		// a second finger lands on the fader's track, away from its thumb
		float otherY = strip.meter.bounds.top + 2;
		fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 50, otherY);
		for (int i = 6; i <= 10; i++) fingers(MotionEvent.ACTION_MOVE, x, y - i * 10, otherY);
		assertTrue((Float) driver.service().mix.channels[1].fader.getValue() > before);
	}

	/** One event with two fingers down, the first at (x, y0), the second at (x, y1). */
	private void fingers(int action, float x, float y0, float y1) {
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		ids[0].id = 0;
		ids[1].id = 1;
		at[0].x = at[1].x = x;
		at[0].y = y0;
		at[1].y = y1;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void sidePanelPutsBusSendsOnTheFadersAndShowsAutomix() throws Exception {
		MixControlSurface page = connect();
		MixService service = driver.service();
		ChannelDynamicsPanel strip = page.strips.faders[1];
		// Snd->Fader puts the sends of the selected bus on the faders; the bus selector picks FX 2.
		tap(page.gainSection.sndFader.bounds);
		assertEquals(service.mix.channels[21].toString(), String.valueOf(mixer.actionBar.getSubtitle()));
		tap(page.gainSection.namesLabel.bounds);
		AlertDialog buses = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(10, buses.getListView().getCount());
		Shadows.shadowOf(buses).clickOnItem(7);
		assertEquals(service.mix.channels[28].toString(), String.valueOf(mixer.actionBar.getSubtitle()));
		dragFader(strip, 100);
		await("/ch/02/mix/08/level", service.mix.channels[1].mixRouting.channels[7].level.getValue());
		// Automix X/Y are on the panel once Setup > Preference > Show is on, and the preference is saved.
		assertFalse(page.gainSection.automixXButton.enabled);
		select(driver, mixer, IdRes.Menu_AppSetup);
		tap(((AutomixSurface) view.scene).showButton.bounds);
		mixer.onBackPressed();
		assertTrue(((MixControlSurface) view.scene).gainSection.automixXButton.enabled);
		tap(((MixControlSurface) view.scene).gainSection.automixXButton.bounds);
		await("/config/amixenable/X", 1);
		driver.close();
		assertTrue((Boolean) Settings.load().automix.getValue());
	}

	@Test
	public void stripHeaderTapAndHoldOpenTheirPages() throws Exception {
		MixControlSurface page = connect();
		tap(page.strips.faders[1].header.bounds);
		assertEquals("Overview", String.valueOf(mixer.actionBar.getSubtitle()));
		mixer.onBackPressed();
		page = (MixControlSurface) view.scene;
		hold(page.strips.faders[1].header.bounds, () -> !(view.scene instanceof MixControlSurface));
		assertEquals("Scribble Strip", String.valueOf(mixer.actionBar.getTitle()));
		mixer.onBackPressed();
		page = (MixControlSurface) view.scene;
		// With the pan action set for a tap (access settings), a tap opens the pan popup.
		driver.service().mixState.consoleConfig.channelButtonClickAction = 3;
		tap(page.strips.faders[2].header.bounds);
		assertEquals("Pan: 0", Shadows.shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		ShadowDialog.getLatestDialog().dismiss();
		driver.service().mixState.consoleConfig.channelButtonClickAction = 1;
		// On the DCA layer a tap opens that DCA's page.
		tap(page.gainSection.sendFaders[5].bounds);
		tap(page.strips.faders[1].header.bounds);
		assertEquals("DCA 2", String.valueOf(mixer.actionBar.getSubtitle()));
		mixer.onBackPressed();
		// An IDCA item (index 200 and up) of a new layer opens its IDCA page.
		page = pickNewLayer(IdRes.Menu_IDCAChannel);
		tap(page.strips.faders[0].header.bounds);
		assertEquals("IDCA Setup", String.valueOf(mixer.actionBar.getTitle()));
	}

	@Test
	public void emptyLayerShowsTheEditHint() throws Exception {
		MixControlSurface page = connect();
		tap(page.gainSection.sendFaders[1].bounds);
		assertNull(ShadowToast.getLatestToast());
		page = pickNewLayer();
		assertEquals("Hold to edit layer", ShadowToast.getTextOfLatestToast());
		// the side panel's -1 layer, shown with Snd->Fader on
		tap(page.gainSection.sndFader.bounds);
		tap(((ToggleButton) field(page.gainSection, "sndButton")).bounds);
		assertEquals(-1, driver.service().sceneStore.sceneSelect.getValue());
	}

	/** Setup > Layers > Add Layer, the given items on its page, then its button on the mixer page. */
	private MixControlSurface pickNewLayer(int... items) {
		select(driver, mixer, IdRes.Menu_LayerSetup);
		select(driver, mixer, IdRes.action_new);
		for (int item : items) select(driver, mixer, item);
		mixer.onBackPressed();
		mixer.onBackPressed();
		MixControlSurface page = (MixControlSurface) view.scene;
		tap(page.gainSection.sendFaders[page.gainSection.sendFaders.length - 1].bounds);
		return page;
	}

	@Test
	public void panPopupSendsWhileDragging() throws Exception {
		MixControlSurface page = connect();
		tap(page.strips.faders[2].fader.bounds);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("Pan: 0", Shadows.shadowOf(popup).getTitle().toString());
		HorizontalFader fader = (HorizontalFader) popup.findViewById(IdRes.FaderControl00);
		float y = fader.getHeight() / 2f;
		touch(fader, MotionEvent.ACTION_DOWN, 100, y);
		touch(fader, MotionEvent.ACTION_MOVE, 160, y);
		Object pan = driver.service().mix.channels[2].mixRouting.pan.getValue();
		assertTrue((Float) pan > 0.5f);
		await("/ch/03/mix/pan", pan);
		touch(fader, MotionEvent.ACTION_UP, 160, y);
		assertEquals("Pan: " + new BalanceCurve().formatValue((Float) pan), Shadows.shadowOf(popup).getTitle().toString());
	}

	@Test
	public void clearSoloMenuClearsEverySolo() throws Exception {
		MixControlSurface page = connect();
		tap(page.strips.faders[0].tagView.bounds);
		tap(page.strips.faders[3].tagView.bounds);
		await("/-stat/solosw/01", 1);
		await("/-stat/solosw/04", 1);
		select(driver, mixer, IdRes.Menu_ClearSolo);
		await("/-stat/solosw/01", 0);
		await("/-stat/solosw/04", 0);
	}

	/** A two-finger double tap on the page, through the activity as Android delivers it. */
	private void twoFingerDoubleTap() {
		int[] origin = new int[2];
		view.getLocationInWindow(origin);
		float x = origin[0] + view.getWidth() - 30, y = origin[1] + view.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		ids[0].id = 0;
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[0].x = x; at[0].y = y; at[1].x = x + 20; at[1].y = y;
		for (int i = 0; i < 2; i++) {
			mixer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			mixer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
			mixer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
			mixer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		}
		driver.serve();
	}

	@Test
	public void muteGroupsOverlayLocksTogglesGroupsMutesAllAndOpensGroupPage() throws Exception {
		connect();
		twoFingerDoubleTap();
		MuteGroupsControl overlay = (MuteGroupsControl) view.overlay;
		ToggleButton[] groups = (ToggleButton[]) field(overlay, "groupButtons");
		assertEquals(4, groups.length);
		// Mute Lock is lit only while the lock is on; with it on, neither a group toggle nor a held
		// Mute All changes anything.
		assertFalse(overlay.muteLockButton.fillPaint == ThemePaints.disabledTextPaint);
		tap(overlay.muteLockButton.bounds);
		assertTrue(overlay.muteLockButton.fillPaint == ThemePaints.disabledTextPaint);
		tap(groups[0].bounds);
		long held = System.currentTimeMillis() + 2 * ViewConfiguration.getLongPressTimeout();
		hold(overlay.muteAllButton.bounds, () -> System.currentTimeMillis() > held);
		assertEquals(false, driver.service().mix.muteGroups[0].getValue());
		for (ChannelSettingsBase channel : driver.service().mix.channels) assertEquals(true, channel.channelOn.getValue());
		tap(overlay.muteLockButton.bounds);
		tap(groups[0].bounds);
		await("/config/mute/1", 1);
		hold(overlay.muteAllButton.bounds, () -> Integer.valueOf(0).equals(standIn.valueOf("/ch/16/mix/on")));
		assertEquals(0, standIn.valueOf("/ch/01/mix/on"));
		hold(groups[1].bounds, () -> view.overlay == null);
		assertEquals("Mutegroup 2", String.valueOf(mixer.actionBar.getSubtitle()));
	}

	@Test
	public void groupPagesSendMembershipAndSaveTheGroupName() throws Exception {
		MixControlSurface page = connect();
		// Mute group 3's page, from the Mutes button's overlay: channel 1 joins group 3, and the
		// group is renamed.
		tap(page.gainSection.mutesButton.bounds);
		hold(((ToggleButton[]) field(view.overlay, "groupButtons"))[2].bounds, () -> view.overlay == null);
		float top = 2 * LayoutDimens.thumbSpacing + LayoutDimens.faderHalfLength;
		RectF first = new RectF(0, top, LayoutDimens.faderTrackLength, top + LayoutDimens.faderHalfLength);
		tap(first);
		await("/ch/01/grp/mute", 4);
		tap(new RectF(LayoutDimens.thumbSpacing + LayoutDimens.faderTrackLength, LayoutDimens.thumbSpacing,
			LayoutDimens.thumbSpacing + 2 * LayoutDimens.faderTrackLength, top - LayoutDimens.thumbSpacing));
		type(driver, "Drums");
		mixer.onBackPressed();
		assertEquals("Drums", Settings.load().mutegroupLabels[2]);
		// DCA 2's page: channel 1 joins DCA 2.
		page = (MixControlSurface) view.scene;
		tap(page.gainSection.sendFaders[5].bounds);
		tap(page.strips.faders[1].header.bounds);
		first.offsetTo(0, 0);
		tap(first);
		await("/ch/01/grp/dca", 2);
	}

	@Test
	public void faderAndPanScales() {
		// The fader taper: -inf at the bottom, -60/-30/-10 dB at the breaks, 0 dB at 0.75, +10 at the top.
		FaderDbCurve fader = new FaderDbCurve();
		assertEquals("-\u221e", fader.formatValue(0f));
		float[][] points = {{0.0625f, -60f}, {0.25f, -30f}, {0.5f, -10f}, {0.75f, 0f}, {1f, 10f}};
		for (float[] p : points) {
			assertEquals(p[1], fader.roundValue(p[0]), 1e-4f);
			assertEquals(p[0], fader.toNormalized(p[1]), 1e-6f);
		}
		// Pan: centre 0, full left -100, full right 100.
		BalanceCurve pan = new BalanceCurve();
		assertEquals("0", pan.formatValue(0.5f));
		assertEquals("-100", pan.formatValue(0f));
		assertEquals("100", pan.formatValue(1f));
	}

	@Test
	public void muteGroupAndDcaMasks() {
		// A group page sets or clears its own bit and keeps the others; a DCA page keeps only its bit.
		ValueNode mask = new ValueNode(null, 0b1001);
		new BitFlag(mask, 1).update(true, null);
		assertEquals(0b1011, mask.getValue());
		new BitFlag(mask, 3).update(false, null);
		assertEquals(0b0011, mask.getValue());
		BitFlag dca = new BitFlag(mask, 2);
		dca.exclusive = true;
		dca.update(true, null);
		assertEquals(0b0100, mask.getValue());
		// A channel is muted by a group that is on and whose bit it has; by a DCA that is off.
		ValueNode[] groups = {new ValueNode(null, false), new ValueNode(null, true)};
		assertTrue(MuteGroupEvaluator.isMuteGroupActive(new ValueNode(null, 0b10), groups, false));
		assertFalse(MuteGroupEvaluator.isMuteGroupActive(new ValueNode(null, 0b01), groups, false));
		assertFalse(MuteGroupEvaluator.isMuteGroupActive(new ValueNode(null, 0), groups, false));
		assertTrue(MuteGroupEvaluator.isMuteGroupActive(new ValueNode(null, 0b01), groups, true));
	}
}
