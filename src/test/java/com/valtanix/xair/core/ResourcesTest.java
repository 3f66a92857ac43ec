/*
 * Inflates each layout the app uses under Robolectric and checks that every id the code looks up
 * resolves to a view of the expected class. It also fills a popup menu from the show menu resource
 * and checks for its show entry. Any failure names the missing id or the expected class.
 */
package com.valtanix.xair.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.ui.HorizontalFader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts and the menu that the code uses, with each view it looks up by its pinned id. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private View inflate(int layout) {
		// The parent lets the root's layout attributes resolve, and attachToRoot false keeps the
		// view detached, so the layout's own root view is returned.
		return LayoutInflater.from(context).inflate(layout, new LinearLayout(context), false);
	}

	private static void find(View root, int id, Class<?> type) {
		// A layout passes whether its root carries the id or a view deeper in it does.
		View view = root.getId() == id ? root : root.findViewById(id);
		assertNotNull("view " + Integer.toHexString(id), view);
		// isInstance accepts subclasses, so View.class only proves the id exists.
		assertTrue(type.getSimpleName(), type.isInstance(view));
	}

	@Test
	public void layoutsHoldTheViewsTheCodeLooksUp() {
		View start = inflate(LayoutRes.activity_start);
		find(start, IdRes.SpinnerMixAccess, Spinner.class);
		find(start, IdRes.ButtonSearchConsole, View.class);
		find(start, IdRes.EditTextIP, EditText.class);
		find(start, IdRes.ButtonConnect, Button.class);
		find(start, IdRes.ButtonOffline, View.class);
		find(start, IdRes.SpinnerWifiLock, Spinner.class);
		find(start, IdRes.TextViewVersion, TextView.class);
		find(inflate(LayoutRes.activity_connecting), IdRes.WiFiStatus, TextView.class);
		find(inflate(LayoutRes.layout_channelcolors), IdRes.BaseLayout, LinearLayout.class);
		find(inflate(LayoutRes.layout_popupbutton), IdRes.ButtonPopup, Button.class);
		find(inflate(LayoutRes.show_edit_alert), IdRes.show_name, EditText.class);
		find(inflate(LayoutRes.activity_surface), IdRes.BaseLayout, BaseSurface.class);
		find(inflate(LayoutRes.layout_faderpopup), IdRes.FaderControl00, HorizontalFader.class);
		// The mix-access spinner must already hold more than one entry once inflated, so the user
		// has a real choice.
		assertTrue(((Spinner) start.findViewById(IdRes.SpinnerMixAccess)).getAdapter().getCount() > 1);
	}

	@Test
	public void showMenuOffersShows() {
		// PopupMenu needs an anchor view, and a detached View is enough to inflate and query the
		// menu.
		PopupMenu popup = new PopupMenu(context, new View(context));
		popup.getMenuInflater().inflate(MenuRes.current_show, popup.getMenu());
		assertNotNull(popup.getMenu().findItem(IdRes.Menu_Shows));
	}
}
