package com.valtanix.xair.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.MixService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part of running the app under Robolectric, as Android would do it: the launcher
 * intent starts the first screen, an activity that the app starts is created and shown over the
 * one before, a finished one is dropped, and MixService is created, started, bound and stopped
 * when the app asks for it. The app's own classes do the rest.
 */
public final class AppDriver {

	/** The loopback address that the tests' mixer stand-in listens on (one a run, so runs can overlap). */
	public static final String CONSOLE = System.getProperty("standin.address", "127.0.0.1");

	public final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication host = shadowOf(app);
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private ServiceController<MixService> service;

	/** Starts the app as the launcher does and returns the screen it shows. */
	public Activity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		show(intent);
		return serve();
	}

	/** Runs the main looper and serves what the app asked of the host until nothing is pending. */
	public Activity serve() {
		for (boolean busy = true; busy; ) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = false;
			while (host.getNextStoppedService() != null && service != null) {
				service.destroy();
				service = null;
				busy = true;
			}
			Intent intent;
			while ((intent = host.getNextStartedService()) != null) {
				startService().withIntent(intent).startCommand(0, 1);
				busy = true;
			}
			while ((intent = host.getNextStartedActivity()) != null) {
				show(intent);
				busy = true;
			}
			while (!stack.isEmpty() && top().isFinishing()) {
				stack.remove(stack.size() - 1).pause().stop().destroy();
				if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
				busy = true;
			}
		}
		return top();
	}

	/** Serves the app until the condition holds, or fails after the given time. */
	public Activity await(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out on " + top());
			serve();
			Thread.sleep(20);
		}
		return serve();
	}

	/**
	 * On the Start screen types CONSOLE, picks full mix access and taps (or holds) the button;
	 * returns the console list once it shows.
	 */
	public ListView startConnecting(int button, boolean hold) throws InterruptedException {
		Activity start = top() == null ? launch() : top();
		((EditText) start.findViewById(IdRes.EditTextIP)).setText(CONSOLE);
		((Spinner) start.findViewById(IdRes.SpinnerMixAccess)).setSelection(0);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		if (hold) start.findViewById(button).performLongClick();
		else start.findViewById(button).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
			&& ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() > 0, 10000);
		return ShadowAlertDialog.getLatestAlertDialog().getListView();
	}

	/** Connects as a user does: taps Connect, picks the console in the list, and returns the mixer page once the sync is done. */
	public Activity connect() throws InterruptedException {
		ListView list = startConnecting(IdRes.ButtonConnect, false);
		for (int i = 0; i < list.getCount(); i++)
			if (String.valueOf(list.getItemAtPosition(i)).endsWith(" " + CONSOLE)) list.performItemClick(null, i, i);
		return await(() -> top() instanceof SurfaceActivity, 20000);
	}

	/** The screen on top. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The running MixService, or null. */
	public MixService service() {
		return service == null ? null : service.get();
	}

	/** Leaves the app: every screen is closed and the service stopped, as the system would. */
	public void close() {
		// Only the top screen is still resumed; those below it were paused and stopped when covered.
		if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
		while (!stack.isEmpty()) stack.remove(stack.size() - 1).destroy();
		if (service != null) service.destroy();
		service = null;
	}

	private ServiceController<MixService> startService() {
		if (service == null) {
			service = Robolectric.buildService(MixService.class).create();
			host.setComponentNameAndServiceForBindService(new ComponentName(app, MixService.class), service.get().onBind(null));
		}
		return service;
	}

	private void show(Intent intent) {
		// Every screen but the launcher's binds MixService with BIND_AUTO_CREATE, which creates it.
		if (!intent.hasCategory(Intent.CATEGORY_LAUNCHER)) startService();
		if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			stack.add(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
