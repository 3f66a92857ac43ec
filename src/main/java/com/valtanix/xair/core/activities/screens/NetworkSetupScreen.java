/*
 * Network setup screen. On resume it builds the panel once, then binds its LAN, Wi-Fi station,
 * access point and console name fields to the mixer's network parameters. It adds three listeners
 * that update the panel when LAN mode, station security or access point security change, and pause
 * removes them. The apply button and the LAN address entries report to onIndexSelected. That
 * method opens either the Apply confirmation or a text dialog whose Ok handler parses the address,
 * writes the octets and refreshes the screen.
 */
package com.valtanix.xair.core.activities.screens;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.valtanix.xair.core.activities.SurfaceActivity;
import com.valtanix.xair.core.data.b.binding.IpAddress;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.settings.LanSettings;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.page.ApEnableListener;
import com.valtanix.xair.core.surface.page.ModeSelectListener;
import com.valtanix.xair.core.surface.page.NetworkPanel;
import com.valtanix.xair.core.surface.page.WifiClientListener;

public final class NetworkSetupScreen extends BaseScreen implements IndexListener {
  /**
   * Built on the first resume and kept across pauses.
   */
  private NetworkPanel networkPanel;
  // Added on each resume and removed on pause, so a resume does not register them twice.
  private WifiClientListener lanModeListener;
  private ModeSelectListener stationSecurityListener;
  private ApEnableListener apSecurityListener;

  // Splits a dotted address into four octets in 0..255; null if the text is not such an address.
  static Integer[] parseIpAddress(String s) {
    // A limit of -1 keeps trailing empty parts. For example, "1.2.3.4." splits into five parts and
    // is rejected, and "1.2.3." gives an empty fourth part that fails to parse, so null is
    // returned.
    String[] parts = s.split("\\.", -1);
    if (parts.length == 4) {
      Integer[] ipParts = new Integer[4];
      for (int i = 0; i < parts.length; i++) {
        try {
          ipParts[i] = Integer.valueOf(parts[i]);
        } catch (NumberFormatException e) {
          return null;
        }
        if (ipParts[i] > 255 || ipParts[i] < 0) {
          return null;
        }
      }
      return ipParts;
    }
    return null;
  }

  public NetworkSetupScreen(SurfaceActivity a) {
    super(a, 17, 0);
    a.actionBar.setTitle("Setup");
    a.actionBar.setSubtitle("Network");
  }

  @Override public final void onResume() {
    if (networkPanel == null) {
      networkPanel = new NetworkPanel(activity.surface);
    }
    NetworkPanel wifiPanel = networkPanel;
    MixerBase mix = mixService.mix;
    LanSettings lan = mix.network.lan;
    // Mode options follow value order, so 0 is Static, 1 is DHCP and 2 is DHCP Server.
    wifiPanel.wifiLabelsCard.bindWithOptions(lan.mode, new String[] { "Static", "DHCP", "DHCP Server" });
    wifiPanel.lanIpInput.fillRackSurface(new IpAddress(lan.ipOctet0, lan.ipOctet1, lan.ipOctet2, lan.ipOctet3));
    wifiPanel.lanSubnetInput.fillRackSurface(new IpAddress(lan.maskOctet0, lan.maskOctet1, lan.maskOctet2, lan.maskOctet3));
    wifiPanel.lanGatewayInput.fillRackSurface(new IpAddress(lan.gatewayOctet0, lan.gatewayOctet1, lan.gatewayOctet2,
        lan.gatewayOctet3));
    // The LAN address dialogs take digits and dots only.
    wifiPanel.lanIpInput.filter = wifiPanel.lanSubnetInput.filter = wifiPanel.lanGatewayInput.filter = new IpAddressFilter(this);
    lanModeListener = new WifiClientListener(wifiPanel, (byte) 0);
    lan.mode.addListener(lanModeListener, false);
    // Applies the current mode right away so the panel matches before any change arrives.
    wifiPanel.applyLanMode((Integer) lan.mode.getValue());
    wifiPanel.wifiClientSsidInput.fillRackSurface(mix.network.station.ssid);
    wifiPanel.wifiClientKeyInput.fillRackSurface(mix.network.station.key);
    wifiPanel.wifiClientOption.bindWithOptions(mix.network.station.security,
        new String[] { "Open", "WEP", "WPA", "WPA2" });
    wifiPanel.wifiClientMode.bindWithOptions(mix.network.station.mode,
        new String[] { "Static", "DHCP" });
    wifiPanel.wifiClientIpInput.fillRackSurface(new IpAddress(mix.network.station.ipOctet0, mix.network.station.ipOctet1,
        mix.network.station.ipOctet2, mix.network.station.ipOctet3));
    wifiPanel.wifiClientSubnetInput.fillRackSurface(new IpAddress(mix.network.station.maskOctet0,
        mix.network.station.maskOctet1, mix.network.station.maskOctet2, mix.network.station.maskOctet3));
    wifiPanel.wifiClientGatewayInput.fillRackSurface(new IpAddress(mix.network.station.gatewayOctet0,
        mix.network.station.gatewayOctet1, mix.network.station.gatewayOctet2, mix.network.station.gatewayOctet3));
    stationSecurityListener = new ModeSelectListener(wifiPanel, (byte) 0);
    mix.network.station.security.addListener(stationSecurityListener, false);
    // Sets the station fields from the current security value before any change arrives.
    wifiPanel.applyWifiMode(((Integer) mix.network.station.security.getValue()).intValue());
    wifiPanel.apModeList.bindWithOptions(mix.network.accessPoint.security, new String[] { "Open", "WEP" });
    // The labels and the stored channel values are the same numbers, 1 to 11.
    wifiPanel.apChannelList.bindWithValues(mix.network.accessPoint.channel,
        new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" },
        new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
    wifiPanel.apSsidInput.fillRackSurface(mix.network.accessPoint.ssid);
    wifiPanel.apKeyInput.fillRackSurface(mix.network.accessPoint.key);
    apSecurityListener = new ApEnableListener(wifiPanel, (byte) 0);
    mix.network.accessPoint.security.addListener(apSecurityListener, false);
    // Sets the access point fields from the current security value before any change arrives.
    wifiPanel.applyApMode(((Integer) mix.network.accessPoint.security.getValue()).intValue());
    wifiPanel.consoleNameInput.fillRackSurface(mix.linkConfig.nameParam);
    // Presses on the apply button arrive in onIndexSelected.
    wifiPanel.applyButton.valueListener = this;
    activity.surface.setScene(networkPanel);
  }

  @Override public final void onPause() {
    if (networkPanel != null) {
      // Runs even when there is no mix, but listeners are removed only when a mix exists. If the
      // panel was never built, nothing happens.
      networkPanel.update();
      MixerBase mix = mixService.mix;
      if (mix != null) {
        mix.network.lan.mode.removeListener(lanModeListener);
        mix.network.station.security.removeListener(stationSecurityListener);
        mix.network.accessPoint.security.removeListener(apSecurityListener);
      }
    }
  }

  @Override public final boolean onMenuItemSelected(MenuItem item) {
    return false;
  }

  @Override public final void onCreateMenu(Menu menu) {}

  @Override public final void onIndexSelected(int index) {
    // The builder and text field are prepared for the address cases; the -1 case builds a separate
    // dialog and leaves them unused.
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    EditText et = new EditText(activity);
    IpAddressFilter filter = new IpAddressFilter(this);
    et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15), filter });
    et.setInputType(
        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    builder.setView(et);
    builder.setCancelable(true);
    switch (index) {
      // Apply: on Yes, ApplyNetworkListener sends the update action to the console. On No, the
      // dialog simply closes.
      case -1:
        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
        builder2.setTitle("Apply");
        builder2.setMessage("This will change the console network settings to the new values\n"
            + "Continue?");
        builder2.setNegativeButton("No", null);
        builder2.setPositiveButton("Yes", new ApplyNetworkListener(this));
        builder2.show();
        break;
      case 0:
        LanSettings lan = mixService.mix.network.lan;
        // The dialog is prefilled with the current octets joined by dots.
        et.setText("" + lan.ipOctet0.getValue() + "." + lan.ipOctet1.getValue()
            + "." + lan.ipOctet2.getValue() + "." + lan.ipOctet3.getValue());
        builder.setTitle("Lan IP");
        builder.setPositiveButton("Ok", new LanIpOkListener(this, et));
        builder.show();
        break;
      case 1:
        LanSettings lan2 = mixService.mix.network.lan;
        et.setText("" + lan2.maskOctet0.getValue() + "."
            + lan2.maskOctet1.getValue() + "." + lan2.maskOctet2.getValue() + "." + lan2.maskOctet3.getValue());
        builder.setTitle("Lan Subnet");
        builder.setPositiveButton("Ok", new LanSubnetOkListener(this, et));
        builder.show();
        break;
      case 2:
        LanSettings lan3 = mixService.mix.network.lan;
        et.setText("" + lan3.gatewayOctet0.getValue() + "."
            + lan3.gatewayOctet1.getValue() + "." + lan3.gatewayOctet2.getValue() + "."
            + lan3.gatewayOctet3.getValue());
        builder.setTitle("Lan Gateway");
        builder.setPositiveButton("Ok", new LanGatewayOkListener(this, et));
        builder.show();
        break;
      // Indices other than -1, 0, 1 and 2 open no dialog.
      default:
        break;
    }
  }
}
