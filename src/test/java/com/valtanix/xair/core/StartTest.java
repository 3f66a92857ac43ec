package com.valtanix.xair.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.valtanix.xair.core.activities.StartActivity;
import com.valtanix.xair.core.data.MixSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts on the Start screen with the saved console address and its version. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsStartScreenWithSavedAddressAndVersion() {
		MixSettings saved = new MixSettings(RuntimeEnvironment.getApplication());
		saved.load();
		assertTrue(saved.setAddress("127.0.0.1"));
		saved.save();
		Activity start = new AppDriver().launch();
		assertTrue(start instanceof StartActivity);
		assertEquals("127.0.0.1", ((EditText) start.findViewById(IdRes.EditTextIP)).getText().toString());
		assertEquals("1.0", ((TextView) start.findViewById(IdRes.TextViewVersion)).getText().toString());
	}
}
