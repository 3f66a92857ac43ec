package com.valtanix.xair.core;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls3.TriangleMeterSurface;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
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

	/** Drags a fader up from its thumb on the mixer page, as a finger would. */
	static void dragUp(SurfaceActivity page, TriangleMeterSurface fader, float pixels) throws ReflectiveOperationException {
		float x = fader.x2 + fader.width2 / 2;
		float y = fader.y2 + fader.height2 - fader.trackTop - (Float) field(fader, "trackLength") * (Float) field(fader, "value");
		long t = SystemClock.uptimeMillis();
		page.surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 0; step <= 10; step++)
			page.surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - pixels * step / 10, 0));
		page.surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - pixels, 0));
	}
}
