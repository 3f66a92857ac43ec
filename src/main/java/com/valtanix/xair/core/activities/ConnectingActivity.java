/*
 * Connection screen that finds a console and starts the sync. Launch extras choose between a
 * broadcast search and a single configured address. startConnection runs only once the service is
 * bound. It wires the shared InfoListener to the console transport and starts InfoPoller on its
 * own thread. That thread reports back through onServiceFound, onIndex, onText and onClose, and
 * onClose moves on to SurfaceActivity. onPause clears connection.running and detaches the service
 * listeners so the poller and service stop calling into a paused activity.
 */
package com.valtanix.xair.core.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.LayoutRes;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.sync.InfoListener;
import com.valtanix.xair.core.data.sync.InfoPoller;
import com.valtanix.xair.core.data.listeners.CommandListener;
import com.valtanix.xair.core.data.listeners.ServiceListener;
import com.valtanix.xair.core.data.transport.TransportException;
import com.valtanix.xair.core.data.wifi.WifiStateListener;
import com.valtanix.xair.core.surface.ui.Dialogs;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Connection screen. It binds MixService on resume and unbinds on pause, opens the transport and
 * runs InfoPoller on its own thread. Found consoles are listed in a selection dialog.
 */
public class ConnectingActivity extends Activity implements ServiceListener, CommandListener, WifiStateListener {

	/**
	 * Shared between this activity and the InfoPoller thread. Its running flag is how onPause asks
	 * the poller to stop.
	 */
	InfoListener connection = new InfoListener();
    
    /**
     * Only errorDialog is explicitly initialised. consoleDialog is reset to null on every resume
     * so the console list can be shown again.
     */
    AlertDialog consoleDialog, errorDialog = null;
    ProgressDialog progressDialog;
    ArrayAdapter consoleAdapter;

    MixService service;
    boolean forceConnect = false;
    boolean useBroadcast = false;
    /**
     * Read from the "mixID" extra. StartActivity puts the spinner access value minus one here, so
     * an access value of 1 arrives as 0.
     */
    int mixId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_connecting);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Missing extras leave forceConnect and useBroadcast false, so a launch without extras
			// takes the fixed-address path.
			mixId = extras.getInt("mixID");
			forceConnect = extras.getBoolean("forceConnect");
			useBroadcast = extras.getBoolean("useBroadcast");
		}
		consoleAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Clearing this lets the first console found after a resume build a new selection dialog.
        consoleDialog = null;
        bindService(new Intent(this, MixService.class), serviceConnection, BIND_AUTO_CREATE);
    }  
    
    @Override
    public void onPause() {
        super.onPause();
        connection.running = false;
    	if (service != null && service.backgroundController != null)
    		service.backgroundController.listener = null;
    	if (consoleDialog != null)
        	consoleDialog.dismiss();
        // Emptying the adapter resets the duplicate check in onServiceFound, so consoles found
        // again after a resume are listed again.
        consoleAdapter.clear();
    	if (service != null)
    		service.session.listener = null;
        unbindService(serviceConnection);
    }
    
    private ServiceConnection serviceConnection = new ConnectingServiceConnection(this);

    /**
     * Needs service bound, since it reads service.console and service.settings.
     */
    final void startConnection() {
        // Both branches set the listener fields before calling open(), so replies that arrive
        // during open are already routed to this activity. A failed open() returns without
        // starting the poller.
        if (useBroadcast) {
            // consoles answer a broadcast, no fixed address is needed
            connection.fastPoll = true;
            connection.running = true;
            connection.transport = service.console;
            connection.callback = this;
            service.console.setListener(connection);
            try {
                service.console.open();
            } catch (TransportException e) {
                return;
            }
            new Thread(new InfoPoller(connection, (byte) 0)).start();
        } else {
            try {
                // Resolved before any listener is wired, so an unresolvable address leaves the
                // transport untouched and starts no poller.
                InetAddress address = InetAddress.getByName(service.settings.getAddress());
                connection.running = true;
                connection.transport = service.console;
                connection.callback = this;
                service.console.setListener(connection);
                try {
                    // The target must be set before open() so the transport connects to the
                    // configured console.
                    service.console.setTarget(address);
                    service.console.open();
                } catch (TransportException e) {
                    return;
                }
                new Thread(new InfoPoller(connection, (byte) 0)).start();
            } catch (UnknownHostException e) {
            }
        }
    }

    final void showProgressDialog() {
        progressDialog = Dialogs.createProgressDialog(this, false, "Getting data from console...", true);
        // Cancelling the progress dialog is handled by ConnectingCancelListener.
        progressDialog.setOnCancelListener(new ConnectingCancelListener(this));
        progressDialog.show();
    }
    					    
	@Override
	public final void onIndex(final int index) {
		// Progress messages that arrive before showProgressDialog has run are ignored.
		if (progressDialog != null) progressDialog.setProgress(index);
	}

	@Override
	public final void onClose() {
		if (progressDialog != null) progressDialog.dismiss();
		// Extra "Activity" is 0, the page SurfaceActivity shows by default.
		Intent i = new Intent(this, SurfaceActivity.class);
		i.putExtra("Activity", 0);
		startActivity(i);
	}

	@Override
	public final void onText(final String text) {
	    // Builds at most one error dialog. Later messages are dropped while errorDialog is set,
	    // and the dialog itself is built on the UI thread.
	    if (errorDialog == null) runOnUiThread(new ErrorDialogRunnable(this, text));
	}

	@Override
	public final void onStateChanged(String networkSSID,	NetworkInfo.State State) {
		TextView tView = (TextView)findViewById(IdRes.WiFiStatus);
		if (tView == null) 
			return;
		// Any state other than CONNECTED is shown by its lowercased enum name, for example
		// DISCONNECTED becomes "Wifi disconnected".
		if (State == NetworkInfo.State.CONNECTED)
			tView.setText("Wifi connected to " + networkSSID);
		else 
			tView.setText("Wifi " + State.toString().toLowerCase());
	}
	
    @Override
	public final void onServiceFound(String name, String model, String firmware, InetAddress ip) {
    	boolean found = false;
    	// Consoles are de-duplicated by comparing the address text, so repeated poll replies from
    	// one console add only one entry.
    	for(int i=0; i<consoleAdapter.getCount(); i++) { 
    		if (((ConsoleEntry)consoleAdapter.getItem(i)).address.toString().equals(ip.toString())) {
    			found = true;
    			break;
    		}
    	}
    	if (!found) {
    		ConsoleEntry c1 = new ConsoleEntry(this, name, model, firmware, ip);
    		consoleAdapter.add(c1);
    		// Only the first new console builds the dialog. Later ones are added to the shared
    		// adapter, which the open dialog already shows.
    		if (consoleDialog == null)
    		try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
    			builder.setTitle("Select a console");
                builder.setAdapter(consoleAdapter, null);				
                consoleDialog = builder.create();
                consoleDialog.setCanceledOnTouchOutside(false);
                consoleDialog.setOnCancelListener(new ConnectingBackCancelListener(this));
                consoleDialog.show();
                // The click listener goes on the list view after show(), because the builder was
                // given a null item listener.
                consoleDialog.getListView().setOnItemClickListener(new ConsoleItemClickListener(this));
			} catch (Exception e) {	consoleDialog = null; }
    	}
	}

}
