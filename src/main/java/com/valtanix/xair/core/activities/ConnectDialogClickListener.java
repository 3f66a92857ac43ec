/*
 * Starts a console connection when a dialog button is clicked: it closes the activity's console
 * dialog, shows the progress dialog and starts a ConnectRunnable on a new thread, which reads the
 * activity, console and address kept here.
 */
package com.valtanix.xair.core.activities;

import android.content.DialogInterface;

import com.valtanix.xair.core.data.model.MixerBase;

import java.net.InetAddress;

final class ConnectDialogClickListener implements DialogInterface.OnClickListener
{
    final ConnectingActivity activity;
    MixerBase console;
    InetAddress address;
    
    public ConnectDialogClickListener(final ConnectingActivity activity, final MixerBase console, final InetAddress address) {
        this.activity = activity;
        this.console = console;
        this.address = address;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // consoleDialog must already be set, even when onClick is called directly with a null
        // dialog, as ConsoleItemClickListener does.
        this.activity.consoleDialog.dismiss();
        this.activity.showProgressDialog();
        new Thread(new ConnectRunnable(this)).start();
    }
}
