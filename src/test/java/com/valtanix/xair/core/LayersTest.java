package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.layer.IdcaActivity;
import com.valtanix.xair.core.activities.layer.LayerDetailActivity;
import com.valtanix.xair.core.activities.layer.LayersActivity;
import com.valtanix.xair.core.activities.mixer.MixerActivity;
import com.valtanix.xair.core.data.channel.layer.ChannelLayer;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.layer.SceneStore;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.groups.DcaGroupDetailSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.layout.reorder.LabeledFader;
import com.valtanix.xair.core.surface.layout.reorder.ReorderPanel;
import com.valtanix.xair.core.surface.mixcontrol.MixControlSurface;
import com.valtanix.xair.core.surface.page.ChannelPage;
import com.valtanix.xair.core.surface.page.LayerPage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Layers (page 23), one layer (pages 20 and 21) and IDCA (page 22). */
@RunWith(RobolectricTestRunner.class)
public class LayersTest extends ConsoleTest {

	private static AlertDialog dialog() {
		// Runs the main looper's pending work, so a dialog posted by the last action is showing
		// before the latest one is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Picks a row of the list dialog on top. */
	private static void pick(String row) {
		// Every row whose item equals the text is clicked. Items that are not equal Strings never
		// match, and with no match nothing is clicked and nothing fails, so a wrong label only
		// shows up in a later assertion.
		ListView list = dialog().getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (row.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds a row of the Layers page until its menu opens, then lets go. */
	private void holdRow(SurfaceActivity surface, int row) throws Exception {
		// Lays the surface out first, so that the row cells have their bounds before a cell's
		// centre is used as the touch point.
		layOut(surface);
		ReorderPanel rows = (ReorderPanel) field(surface.surface.scene, "channelSelector");
		RectF cell = ((LabeledFader) rows.reorderList.items.get(row)).cell.bounds;
		// The dialog already on top is kept, so the wait below ends only when a new dialog, the
		// row's menu, has opened from the held touch. Letting go after that makes the touch count
		// as a hold rather than a tap.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		touch(surface.surface, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY());
		driver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
		touch(surface.surface, MotionEvent.ACTION_UP, cell.centerX(), cell.centerY());
	}

	/** Mixer page, Setup → Layers → Add Layer: the new layer's detail page. */
	private SurfaceActivity newLayer() throws Exception {
		SurfaceActivity surface = OfflineTest.offline(driver, 0, 0);
		select(driver, surface, IdRes.Menu_LayerSetup);
		select(driver, surface, IdRes.action_new);
		assertTrue(screen(surface) instanceof LayerDetailActivity);
		return surface;
	}

	@Test
	public void layersAreAddedSavedReorderedRestoredLoadedAndDeleted() throws Exception {
		SurfaceActivity surface = newLayer();
		SceneStore store = driver.service().sceneStore;
		// Six layers exist before the add, so the new layer is the seventh, at index 6.
		assertEquals(7, store.size());
		surface.onBackPressed();
		LayersActivity layers = (LayersActivity) screen(surface);
		// The base-index selector sits right after its label, and the hold hint has a height.
		TextLabel label = (TextLabel) field(surface.surface.scene, "visibleLabel");
		// The layer list's left edge must not start before the label's right edge, which is x2 +
		// width2.
		assertTrue(((LayerPage) surface.surface.scene).layerList.x2 >= label.x2 + label.width2);
		assertTrue(((TextLabel) field(surface.surface.scene, "holdHint")).height2 > 0);
		select(driver, surface, IdRes.Menu_Save);
		pick("New File");
		type(driver, "live");
		// Saving with "New File" and the name "live" writes live.layer directly under the storage
		// root.
		assertTrue(new File(FileStorage.pathRoot + "live.layer").exists());
		layers.onRangeChanged(6, 0);
		((LayerPage) surface.surface.scene).layerList.onIndexSelected(0);
		// Picking "12" in the base-index list sets the store's baseIndex to 12.
		pick("12");
		assertEquals("Layer", store.getLayer(0).name);
		assertEquals(12, store.baseIndex);
		// Restoring defaults drops the added layer (7 back to 6). Loading "live" brings it back as
		// layer 6, which shows the file held it.
		select(driver, surface, IdRes.action_restoredefault);
		assertEquals(6, store.size());
		select(driver, surface, IdRes.Menu_Load);
		pick("live");
		assertEquals(7, store.size());
		assertEquals("Layer", store.getLayer(6).name);
		// Holding the added layer's row offers Edit and Delete; Delete removes that layer.
		ChannelLayer added = store.getLayer(6);
		holdRow(surface, 6);
		// The hold menu has exactly two rows, with Edit first and Delete second.
		assertEquals(2, dialog().getListView().getCount());
		assertEquals("Edit", dialog().getListView().getItemAtPosition(0));
		pick("Delete");
		assertEquals(6, store.size());
		assertFalse(store.layers.contains(added));
		surface.onBackPressed();
		assertTrue(screen(surface) instanceof MixerActivity);
		// The mixer page has one send fader per layer, so it shows six after the delete.
		assertEquals(6, ((MixControlSurface) surface.surface.scene).gainSection.sendFaders.length);
	}

	@Test
	public void oneLayerIsRenamedGetsAChannelAndABlankAndLosesAnItem() throws Exception {
		SurfaceActivity surface = newLayer();
		LayerDetailActivity detail = (LayerDetailActivity) screen(surface);
		ChannelLayer layer = driver.service().sceneStore.getLayer(6);
		// Index 0 of the detail page opens the name dialog that type fills in.
		detail.onIndexSelected(0);
		type(driver, "Drums");
		select(driver, surface, IdRes.Menu_Channel);
		((ChannelPage) surface.surface.scene).strips[3].onIndexSelected(0);
		surface.onBackPressed();
		select(driver, surface, IdRes.Menu_BlankChannel);
		assertEquals("Drums", layer.name);
		assertEquals(2, layer.items.size());
		assertEquals(3, ((com.valtanix.xair.core.data.channel.layer.LayerItem) layer.items.get(0)).channelId);
		((LayerDetailActivity) screen(surface)).onIndexPressed(0);
		pick("Delete");
		assertEquals(1, layer.items.size());
		assertEquals(-1, ((com.valtanix.xair.core.data.channel.layer.LayerItem) layer.items.get(0)).channelId);
	}

	/** Mixer page, Setup → Layers → Add Layer → Add → IDCA: the new IDCA's page. */
	private IdcaActivity newIdca(SurfaceActivity surface) throws Exception {
		select(driver, surface, IdRes.Menu_LayerSetup);
		select(driver, surface, IdRes.action_new);
		select(driver, surface, IdRes.Menu_IDCAChannel);
		return (IdcaActivity) screen(surface);
	}

	/** Mixer page: shows the last layer and drags its first fader up. */
	private static void moveFirstFaderOfLastLayer(SurfaceActivity surface) throws ReflectiveOperationException {
		layOut(surface);
		MixControlSurface mixer = (MixControlSurface) surface.surface.scene;
		// The last send fader selects the last layer. The scene is read again after that, so the
		// faders used are the ones now shown.
		mixer.gainSection.sendFaders[mixer.gainSection.sendFaders.length - 1].onIndexSelected(0);
		mixer = (MixControlSurface) surface.surface.scene;
		// Drags the first fader up from its thumb by half its height.
		dragUp(surface, mixer.strips.faders[0].meter, mixer.strips.faders[0].meter.height2 / 2);
	}

	@Test
	public void idcaFaderMovesItsChannelsOnTheConsole() throws Exception {
		SurfaceActivity surface = (SurfaceActivity) driver.connect();
		IdcaActivity idca = newIdca(surface);
		// Rows 0 and 1 make channels 1 and 2 members. Channel 3 is left out and must stay at 0.
		idca.onIndexSelected(0);
		idca.onIndexSelected(1);
		surface.onBackPressed();
		// Two back presses lead from the IDCA page, through the layer, to the mixer page.
		surface.onBackPressed();
		moveFirstFaderOfLastLayer(surface);
		driver.await(() -> (Float) standIn.valueOf("/ch/01/mix/fader") > 0.05f && (Float) standIn.valueOf("/ch/02/mix/fader") > 0.05f, 10000);
		assertEquals(0f, (Float) standIn.valueOf("/ch/03/mix/fader"), 0f);
	}

	@Test
	public void aRemovedMemberOfABusIdcaNoLongerFollowsIt() throws Exception {
		SurfaceActivity surface = (SurfaceActivity) driver.connect();
		IdcaActivity idca = newIdca(surface);
		((DcaGroupDetailSurface) surface.surface.scene).muteToggle.onIndexSelected(0);
		// Sets the IDCA's target to Bus 1 and confirms the question that follows.
		pick("Bus 1");
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// channel 2's send starts higher, so the two members have their own weights
		MixerBase mix = driver.service().mix;
		// channels[1] is channel 2. Its Bus 1 send is set to 0.5 before it joins the IDCA.
		mix.getChannelState(mix.channels[1], 0).first.update(0.5f, this);
		idca.onIndexSelected(0);
		idca.onIndexSelected(1);
		// A second select on row 0 removes channel 1 again, so only channel 2 should follow the
		// fader.
		idca.onIndexSelected(0);
		surface.onBackPressed();
		surface.onBackPressed();
		moveFirstFaderOfLastLayer(surface);
		driver.await(() -> (Float) standIn.valueOf("/ch/02/mix/01/level") > 0.6f, 10000);
		assertEquals(0f, (Float) standIn.valueOf("/ch/01/mix/01/level"), 0f);
	}

	@Test
	public void aSavedIdcaIsReadBackWithTheLayersAndMovesBothMembers() throws Exception {
		SurfaceActivity surface = newLayer();
		select(driver, surface, IdRes.Menu_IDCAChannel);
		((DcaGroupDetailSurface) surface.surface.scene).levelSlider.valueListener.onIndexSelected(0);
		type(driver, "Drums");
		((IdcaActivity) screen(surface)).onIndexSelected(0);
		((IdcaActivity) screen(surface)).onIndexSelected(1);
		surface.onBackPressed();
		surface.onBackPressed();
		// Closing the driver and resetting the storage root means the new AppDriver sees only what
		// was written to storage.
		driver.close();

		freshProcess();
		AppDriver next = new AppDriver();
		SurfaceActivity again = (SurfaceActivity) next.connect();
		// The IDCA item is looked up in the reloaded seventh layer, to check that its name
		// survived.
		ChannelSettings idca = (ChannelSettings) next.service().sceneStore.getLayer(6).findSource(200);
		assertEquals("Drums", idca.channelConfig.name.getValue());
		moveFirstFaderOfLastLayer(again);
		next.await(() -> (Float) standIn.valueOf("/ch/01/mix/fader") > 0.05f && (Float) standIn.valueOf("/ch/02/mix/fader") > 0.05f, 10000);
		next.close();
	}

	@Test
	public void idcaNameHasTwelveCharactersAndATargetChangeAsksToUnselectAll() throws Exception {
		SurfaceActivity surface = newLayer();
		select(driver, surface, IdRes.Menu_IDCAChannel);
		IdcaActivity idca = (IdcaActivity) screen(surface);
		DcaGroupDetailSurface page = (DcaGroupDetailSurface) surface.surface.scene;
		ChannelSettings data = (ChannelSettings) driver.service().sceneStore.getLayer(6).findSource(200);
		page.levelSlider.valueListener.onIndexSelected(0);
		type(driver, "Lead vocals and choir");
		// The name is cut to twelve characters, and the trailing space is kept.
		assertEquals("Lead vocals ", data.channelConfig.name.getValue());
		// Row 4 adds one member, so there is an entry that a target change could clear.
		idca.onIndexSelected(4);
		page.muteToggle.onIndexSelected(0);
		pick("Bus 1");
		// Cancelling the question leaves the single entry in place.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, data.entries.size());
		page.muteToggle.onIndexSelected(0);
		pick("Bus 2");
		assertEquals("This will unselect all channels, continue?", shadowOf(dialog()).getMessage());
		// Confirming clears every entry, so the count drops from 1 to 0.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, data.entries.size());
		idca.onIndexSelected(4);
		// After Bus 2 was chosen, getBus reads 1.
		assertEquals(1, data.getBus());
		// A page for an item that is no IDCA backs out to the layer.
		IdcaActivity none = new IdcaActivity(surface, 20);
		none.layerId = 6;
		surface.showScreen(none, false);
		assertTrue(screen(surface) instanceof LayerDetailActivity);
	}

	@Test
	public void idcaTargetChangeStillAsksAfterPauseAndResume() throws Exception {
		SurfaceActivity surface = newLayer();
		select(driver, surface, IdRes.Menu_IDCAChannel);
		// A pause and resume come before the target change, so the confirmation has to work after
		// the page restarts.
		surface.onPause();
		surface.onResume();
		driver.serve();
		((DcaGroupDetailSurface) surface.surface.scene).muteToggle.onIndexSelected(0);
		pick("Bus 2");
		assertEquals("This will unselect all channels, continue?", shadowOf(dialog()).getMessage());
	}

	@Test
	public void aFullLayerTakesNoMoreItems() throws Exception {
		SurfaceActivity surface = newLayer();
		ChannelLayer layer = driver.service().sceneStore.getLayer(6);
		// Thirty-three blank adds leave 32 items. The 33rd add is refused and shows the limit
		// toast.
		for (int i = 0; i < 33; i++) select(driver, surface, IdRes.Menu_BlankChannel);
		assertEquals(32, layer.items.size());
		assertEquals("Channel limit reached", ShadowToast.getTextOfLatestToast());
		// Adding a channel from the channel page is refused as well once the layer is full.
		select(driver, surface, IdRes.Menu_Channel);
		((ChannelPage) surface.surface.scene).strips[0].onIndexSelected(0);
		assertEquals(32, layer.items.size());
	}

	@Test
	public void savedLayersAreReadBackOnTheNextStart() throws Exception {
		SurfaceActivity surface = newLayer();
		((LayerDetailActivity) screen(surface)).onIndexSelected(0);
		type(driver, "Drums");
		select(driver, surface, IdRes.Menu_BlankChannel);
		surface.onBackPressed();
		((LayerPage) surface.surface.scene).layerList.onIndexSelected(0);
		// Base index 16 is chosen here so that its survival across the restart can be checked.
		pick("16");
		driver.close();

		freshProcess();
		AppDriver next = new AppDriver();
		OfflineTest.offline(next, 0, 0);
		SceneStore store = next.service().sceneStore;
		// The restarted app has seven layers, and the seventh keeps its name, its one item and the
		// base index 16.
		assertEquals(7, store.size());
		assertEquals("Drums", store.getLayer(6).name);
		assertEquals(1, store.getLayer(6).items.size());
		assertEquals(16, store.baseIndex);
		next.close();
	}
}
