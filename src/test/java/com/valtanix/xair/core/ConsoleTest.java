package com.valtanix.xair.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.android.internal.view.menu.MenuBuilder;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls3.TriangleMeterSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.MixerStandIn;

/** What the tests against the mixer stand-in share: the app's host, the stand-in, and a few helpers. */
public abstract class ConsoleTest {

	protected final AppDriver driver = new AppDriver();
	protected final MixerStandIn standIn = new MixerStandIn();

	@Before
	public void startStandIn() throws Exception {
		freshProcess();
		standIn.start(AppDriver.CONSOLE, MixerStandIn.DEFAULT_PORT);
	}

	@After
	public void stop() {
		driver.close();
		standIn.stop();
	}

	/** As a fresh process starts: storage mounted, no folder chosen yet. */
	static void freshProcess() {
		FileStorage.pathRoot = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	void await(String path, Object value) throws InterruptedException {
		driver.await(() -> value.equals(standIn.valueOf(path)), 10000);
	}

	static BaseScreen screen(SurfaceActivity surface) throws Exception {
		Field current = SurfaceActivity.class.getDeclaredField("currentScreen");
		current.setAccessible(true);
		return (BaseScreen) current.get(surface);
	}

	static Object field(Object owner, String name) throws ReflectiveOperationException {
		for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	/** Lays the surface out, as the system does once the view has its size. */
	static void layOut(SurfaceActivity surface) {
		BaseSurface view = surface.surface;
		view.surfaceChanged(view.getHolder(), 0, view.getWidth(), view.getHeight());
	}

	/** Picks an item of the menu the page builds (submenus included), as the action bar does. */
	static void select(AppDriver driver, SurfaceActivity surface, int id) {
		Menu menu = new MenuBuilder(surface);
		surface.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(id);
		assertTrue("menu item " + id, item != null);
		surface.onOptionsItemSelected(item);
		driver.serve();
	}

	/** Picks an entry of the list dialog on top. */
	static void pick(AppDriver driver, int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		driver.serve();
	}

	/** Types into the text dialog on top, once it shows, and presses OK. */
	static void type(AppDriver driver, String text) {
		driver.serve();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.serve();
	}

	/** Another client sends the message to the console. */
	static void sendFromOtherClient(byte[] message) throws IOException {
		try (DatagramSocket other = new DatagramSocket()) {
			other.send(new DatagramPacket(message, message.length, InetAddress.getByName(AppDriver.CONSOLE), MixerStandIn.DEFAULT_PORT));
		}
	}

	/** One touch event on the view at (x, y), as a finger gives it. */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Taps the control on the page on top, through the surface's touch handler. */
	void tap(TouchControl control) {
		View view = ((SurfaceActivity) driver.top()).surface;
		touch(view, MotionEvent.ACTION_DOWN, control.bounds.centerX(), control.bounds.centerY());
		touch(view, MotionEvent.ACTION_UP, control.bounds.centerX(), control.bounds.centerY());
		driver.serve();
	}

	/** Drags a control upward from its centre, as a finger does. */
	void drag(TouchControl control, float dy) {
		View view = ((SurfaceActivity) driver.top()).surface;
		float x = control.bounds.centerX(), y = control.bounds.centerY();
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) touch(view, MotionEvent.ACTION_MOVE, x, y - dy * i / 10);
		touch(view, MotionEvent.ACTION_UP, x, y - dy);
		driver.serve();
	}

	/** Drags a fader up from its thumb on the mixer page, as a finger would. */
	static void dragUp(SurfaceActivity page, TriangleMeterSurface fader, float pixels) throws ReflectiveOperationException {
		float x = fader.x2 + fader.width2 / 2;
		float y = fader.y2 + fader.height2 - fader.trackTop - (Float) field(fader, "trackLength") * (Float) field(fader, "value");
		touch(page.surface, MotionEvent.ACTION_DOWN, x, y);
		for (int step = 0; step <= 10; step++) touch(page.surface, MotionEvent.ACTION_MOVE, x, y - pixels * step / 10);
		touch(page.surface, MotionEvent.ACTION_UP, x, y - pixels);
	}
}
