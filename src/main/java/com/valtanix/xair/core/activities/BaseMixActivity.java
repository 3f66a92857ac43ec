/*
 * Base for the mixer activities. Each one binds MixService while resumed and hands its screen
 * lifecycle to subclasses through resumeCurrentScreen and pauseCurrentScreen. MixServiceConnection
 * sets the service field and registers the activity for connection loss and restore callbacks. A
 * lost connection raises one reconnect warning dialog at a time, built by WarningTask and cleared
 * by its listeners. A two-finger double tap, tracked across dispatchTouchEvent calls, calls the
 * subclass's toggleView.
 */
package com.valtanix.xair.core.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.valtanix.xair.core.activities.mutegroups.MuteGroupsControl;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.listeners.ConnectionListener;
import com.valtanix.xair.core.ui.TapState;

public abstract class BaseMixActivity extends Activity implements ConnectionListener {

	public ActionBar actionBar;
	/**
	 * Null until MixServiceConnection delivers the binder, so code that runs before the first
	 * connection must check it.
	 */
	public MixService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		setupActionBar();
	} 
    
    protected void setupActionBar() {
		actionBar.setDisplayHomeAsUpEnabled(true);    	
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
    	switch (item.getItemId()) {
            // Calls Activity's own back handling directly, so any subclass override of
            // onBackPressed is bypassed here.
            case android.R.id.home: {
                super.onBackPressed();
                result = true;
            } break;
            default: result = super.onOptionsItemSelected(item);
        }
        return result;
    }
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
    
    @Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
    }
	
	@Override
    public void onResume() {
        super.onResume();
    	// The service field is filled asynchronously by serviceConnection, and that callback then
    	// resumes the current screen.
    	bindService(new Intent(this, MixService.class), serviceConnection, 0x00000001);
    }  
	
	@Override
    public void onPause() {
        // Skipped when the binding never completed, because subclasses read the service when
        // pausing a screen.
        if (service != null)
	        pauseCurrentScreen();
        super.onPause();
        unbindService(serviceConnection);
        // Passing 0, 0 suppresses the transition animation when leaving this activity.
        overridePendingTransition(0, 0);
    }
	
    public abstract void toggleView();
	protected abstract void resumeCurrentScreen();
	protected abstract void pauseCurrentScreen();
    
    /**
     * Built at field initialisation so the same connection object is used for both bindService and
     * unbindService.
     */
    private ServiceConnection serviceConnection = new MixServiceConnection(this);
    private TapState touchTracker = new ActivityTouchHandler(this);
    
    // a two-finger double tap toggles the view
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// Tracking state lives in one TapState across events. A DOWN restarts it only when it is
    	// unset or the last mark is older than doubleTapWindow. A POINTER_UP that leaves two
    	// pointers counts one two-finger lift, and any other pointer count zeroes the timestamp so
    	// the next DOWN restarts. The first UP only arms the tracker. A later UP fires when two
    	// two-finger lifts were counted inside the window.
    	TapState touch = touchTracker;
    	switch (event.getActionMasked()) {
	    	case MotionEvent.ACTION_DOWN:
	    	{
	    		if (touch.timestamp == 0 || (event.getEventTime() - touch.timestamp > TapState.doubleTapWindow)) {
	    			touch.reset(event.getDownTime());
	    		}
	    	} break;
	    	case MotionEvent.ACTION_UP:
	    	{
	    		if (touch.armed) {
	    			if (touch.state == 2 && (event.getEventTime() - touch.timestamp < TapState.doubleTapWindow)) {
	    				touch.fire();
	    				touch.reset(0);
	    			}
	    		} else touch.armed = true;
	    	} break;
	    	case MotionEvent.ACTION_POINTER_UP:
	    	{
	    		if (event.getPointerCount() == 2) touch.state++;
	    		else touch.timestamp = 0;
	    	} break;
    	}
    	// Every event still goes to the normal dispatch, so the gesture never blocks ordinary
    	// touches.
    	return (super.dispatchTouchEvent(event));
	}

    /**
     * Non-null while a reconnect warning is showing. WarningTask checks it to avoid stacking
     * dialogs, and every close path sets it back to null.
     */
    protected AlertDialog reconnectDialog;
	@Override
	public final void onConnectionLost() {
		// Needs service to be bound, since it reads the current mix state.
		int warningInterval = service.mixState.consoleConfig.mixId;
        // The dialog is built on the UI thread. mixId is passed on as the reconnect index.
        runOnUiThread(new WarningTask(this, this, warningInterval));		
	}

	@Override
	public final void onConnectionRestored() {
		// dismiss() also triggers the dialog's dismiss listener, which nulls the field too, so
		// clearing it twice is harmless.
		if (reconnectDialog != null) {
        	reconnectDialog.dismiss();
        	reconnectDialog = null;
		}
	}
	
	public final void restartApp() {
    	// Stops the running service first, so relaunching the app's launch activity with CLEAR_TOP
    	// starts from a fresh service.
    	stopService(new Intent(this, MixService.class));
    	Intent intent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
	}
	
    protected MuteGroupsControl muteControl;
	
}
