/*
 * Base for the screens hosted by SurfaceActivity. It keeps the activity, the activity's mix
 * service, a menu id and a page type, and sets the action bar's up navigation. Subclasses supply
 * menu handling, resume and pause. By default, back presses go unconsumed and the action hooks do
 * nothing.
 */
package com.valtanix.xair.core.activities.screens;

import android.view.Menu;
import android.view.MenuItem;

import app.config.io.StateBundle;
import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.MixService;

public abstract class BaseScreen
{
    public SurfaceActivity activity;
    public MixService mixService;
    public int menuId;
    public int pageType;

    public BaseScreen(SurfaceActivity activity, int selectedId, int pageType, boolean displayHomeAsUp ) {
        this.activity = activity;
        this.menuId = selectedId;
        this.pageType = pageType;
        activity.actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp);
        activity.actionBar.setHomeButtonEnabled(displayHomeAsUp);
        // The reference is read once here. If the activity's service field changes later, this
        // field keeps the earlier object.
        mixService = activity.service;
    }

    /**
     * Up navigation is enabled unless a screen uses the four-argument constructor.
     */
    public BaseScreen(SurfaceActivity a, int selectedId, int pageType) {
        this(a, selectedId, pageType, true );
    }

    public abstract void onCreateMenu(Menu menu);
    public abstract boolean onMenuItemSelected(MenuItem item);
    public abstract void onResume();
    public abstract void onPause();

    public boolean onBackPressed() {
        // Returning false reports the back press as not consumed by the screen.
        return false;
    }

    public void onActionEnded(StateBundle data) {
        // No-op by default; subclasses may override.
    }

    public void onActionStarted(StateBundle state) {
        // No-op by default; subclasses may override.
    }
}
