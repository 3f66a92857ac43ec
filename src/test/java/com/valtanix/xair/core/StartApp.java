package com.valtanix.xair.core;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=StartApp`. It launches the
 * manifest's launcher activity and prints the screen that is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity shown = new AppDriver().launch();
		System.out.println("Shown: " + shown.getClass().getSimpleName() + " \"" + shown.getTitle() + "\"");
	}
}
