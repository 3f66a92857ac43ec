/*
 * Shows the preference page with an automix switch. The AutomixSurface is built once, its show
 * button is bound on each resume to the automix setting of the mix service's Settings, and onPause
 * flushes it with update.
 */
package com.valtanix.xair.core.activities.screens.preference;

import android.view.Menu;
import android.view.MenuItem;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.activities.screens.BaseScreen;
import com.valtanix.xair.core.data.settings2.Settings;
import com.valtanix.xair.core.surface.recorder.automix.AutomixSurface;

public final class PreferenceActivity extends BaseScreen {
    private AutomixSurface preferencesView;

    public PreferenceActivity(SurfaceActivity activity) {
        super(activity, 30, 0);
        // The title and the cleared subtitle are set once here, not on resume.
        activity.actionBar.setTitle("Preference");
        activity.actionBar.setSubtitle(null);
    }

    @Override
    public final void onCreateMenu(Menu menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final void onResume() {
        if (this.preferencesView == null) {
            this.preferencesView = new AutomixSurface(this.activity.surface);
        }
        AutomixSurface automixSurface = this.preferencesView;
        Settings settings = this.mixService.mixState;
        automixSurface.showButton.bind(settings.automix);
        this.activity.surface.setScene(this.preferencesView);
    }

    @Override
    public final void onPause() {
        // preferencesView is only set in onResume, so this needs a resume to have happened first.
        this.preferencesView.update();
    }
}
