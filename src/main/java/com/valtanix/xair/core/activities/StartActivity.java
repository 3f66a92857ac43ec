/*
 * Start screen where the user picks how to reach a console. It loads saved settings into the
 * address field and the access spinner, and an access configuration can override or lock either
 * one. It also stops any running MixService and watches WiFi state. startConnecting restarts the
 * service and launches ConnectingActivity with the chosen options. keepWifi is reset on every
 * resume and passed to the WiFi monitor when pausing.
 */
package com.valtanix.xair.core.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.LayoutRes;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.MixSettings;
import com.valtanix.xair.core.data.access.AccessConfig;
import com.valtanix.xair.core.data.wifi.WifiNetwork;
import com.valtanix.xair.core.data.wifi.WifiReceiver;
import com.valtanix.xair.core.data.wifi.WifiStateListener;

import java.util.List;

public class StartActivity extends Activity implements WifiStateListener {

    protected MixSettings settings;
	
	Spinner accessSpinner;
	private EditText ipInput;
	WifiReceiver wifiMonitor;
	/**
	 * Passed to wifiMonitor.stop in onPause. disableKeepWifi clears it, and every onResume sets it
	 * back to true.
	 */
	boolean keepWifi;
	
	public StartActivity() {
		wifiMonitor = new WifiReceiver(this);
		keepWifi = true;
	}

	final void startConnecting(int mixAccess, boolean forceConnect, boolean useBroadcast) {
		// Stopping before starting makes each connection attempt begin with a new service
		// instance.
		stopService(new Intent(this, MixService.class));
		startService(createServiceIntent());
		Intent intent = new Intent(this, ConnectingActivity.class);
		// The service-side index is one less than the access value, for example 2 becomes mixID 1.
		intent.putExtra("mixID", mixAccess - 1);
		intent.putExtra("forceConnect", forceConnect);
		intent.putExtra("useBroadcast", useBroadcast);
		startActivity(intent);
	}

	final void saveSettings() {
		// The typed address is applied before saving, so the saved settings match what the field
		// shows.
		applyTypedAddress();
		settings.mixAccess = accessSpinner.getSelectedItemPosition();
		settings.save();
	}

	final boolean disableKeepWifi() {
		keepWifi = false;
		// Always returns false, so a caller can hand its result straight back.
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_start);
		settings = new MixSettings(this);
		accessSpinner = (Spinner)findViewById(IdRes.SpinnerMixAccess);
		ipInput = (EditText)findViewById(IdRes.EditTextIP);
		findViewById(IdRes.ButtonOffline).setOnClickListener(new ConsoleSelectClickListener(this, (byte) 0));
		Button connectButton = (Button) findViewById(IdRes.ButtonConnect);
		connectButton.setOnClickListener(new StartClickListener(this, (byte) 0));
		connectButton.setOnLongClickListener(new StartLongClickListener(this, (byte) 0));
        findViewById(IdRes.ButtonSearchConsole).setOnClickListener(new ScanClickListener(this, (byte) 0));
        TextView version = (TextView)findViewById(IdRes.TextViewVersion);
        try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version.setText(pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			version.setText("Error while getting version");
		}
	}	
	
    @Override
    protected void onResume() {
        super.onResume();
        keepWifi = true;
        // Saved values are applied first so that the access configuration below overrides them.
        settings.load();
    	ipInput.setText(settings.getAddress());
    	accessSpinner.setSelection(settings.mixAccess);
    	// An active access.dson in the chosen console's folder can fix or lock both choices.
    	AccessConfig access = new AccessConfig();
    	access.loadAccess();
    	if (access.lockIPAddressInput) ipInput.setText(access.fixedIPAddress);
    	ipInput.setEnabled(!access.lockIPAddressInput);
    	// A negative value means no forced selection, so the saved spinner position stays.
    	if (access.forceMixAccessSpinnerSelection >= 0) accessSpinner.setSelection(access.forceMixAccessSpinnerSelection);
    	accessSpinner.setEnabled(!access.lockMixAccessSpinner);
        // No service should be running while the start screen is visible.
        stopService(new Intent(this, MixService.class));
        wifiMonitor.start(this);
        populateWifiSpinner();
    }
    
    @Override
    protected void onPause() {
    	// Saves settings as they are. The typed address is only applied through saveSettings or
    	// applyTypedAddress.
    	settings.save();
        wifiMonitor.stop(keepWifi);
        super.onPause();
    }

    private void populateWifiSpinner() {
        
    	WifiManager w = (WifiManager)wifiMonitor.context.getSystemService(WIFI_SERVICE);
    	List<WifiConfiguration> configs = w.getConfiguredNetworks();
    	
        int select = 0;
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item);
        // Position 0 is an entry built from null, so each configured network sits one position
        // higher than its list index.
        adapter.add(new WifiNetwork(null));
        
        if (configs != null)
        	for (int i=0; i < configs.size(); i++)
        	{
        		WifiConfiguration c = configs.get(i);
        		adapter.add(new WifiNetwork(c));
        		// For example, if the locked id matches the config at index 2, spinner position 3
        		// is selected. With no match it stays 0, and with several matches the last one
        		// wins.
        		if (c.networkId == settings.networkLockId) select = i+1;
        	}

		Spinner wifiSpinner = (Spinner)findViewById(IdRes.SpinnerWifiLock);
        wifiSpinner.setAdapter(adapter);
        wifiSpinner.setSelection(select);
        wifiSpinner.setOnItemSelectedListener(new NetworkSelectListener(this, adapter));
    }


	@Override
	public final void onStateChanged(String networkSSID, NetworkInfo.State State) {
		TextView tView = (TextView)findViewById(IdRes.WiFiStatus);
		if (tView == null) return;
		if (State == NetworkInfo.State.CONNECTED)
			tView.setText("Wifi connected to " + networkSSID);
		else 
			tView.setText("Wifi " + State.toString().toLowerCase());
	}
	
	final void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ipInput.getWindowToken(), 0);
	}

	final Intent createServiceIntent() {
		return new Intent(this, MixService.class);
	}
	
	final boolean applyTypedAddress() {
    	// Returns whatever settings.setAddress reports for the typed text.
    	return settings.setAddress(ipInput.getText().toString());
	}
}
