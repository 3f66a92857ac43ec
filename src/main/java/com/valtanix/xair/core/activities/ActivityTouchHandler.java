/*
 * Tap tracker for BaseMixActivity: when dispatchTouchEvent detects a completed two-finger double
 * tap, fire() calls the activity's toggleView().
 */
package com.valtanix.xair.core.activities;

import com.valtanix.xair.core.ui.TapState;

final class ActivityTouchHandler extends TapState {

	final BaseMixActivity activity;
	
	ActivityTouchHandler(BaseMixActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void fire() {
    	activity.toggleView();
    }
	
}
