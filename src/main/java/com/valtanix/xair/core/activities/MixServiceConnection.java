/*
 * Binds a BaseMixActivity to MixService. When the binder arrives it stores the service on the
 * activity. If the service reports it is not running, the whole app is restarted. Otherwise the
 * activity is registered as the session's ping listener and its current screen is resumed, which
 * must come after the service field is set because screens read it.
 */
package com.valtanix.xair.core.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.MixServiceBinder;

final class MixServiceConnection implements ServiceConnection {
	
	final BaseMixActivity activity;
	
	MixServiceConnection(BaseMixActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder rawBinder) {
		activity.service = ((MixServiceBinder) rawBinder).service;
		// Setting activity.service first also lets restartApp and the screens use it.
		if (!MixService.isRunning()) activity.restartApp();
		else {
            activity.service.session.pingListener = activity;
            activity.resumeCurrentScreen();
		}
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName className) { }
	
}
