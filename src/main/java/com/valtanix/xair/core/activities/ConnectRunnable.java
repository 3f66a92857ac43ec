/*
 * Runs off the UI thread to load the chosen console's mix into the service, point the session's
 * transport at the console's address, open it and start the send loop. It then clears queued
 * output, marks the client as not connected, and either builds a full parameter sync with the
 * activity as listener or starts updates and notifies the activity at once. When the
 * connection-loss setting is on, it finally enables polling and starts a heartbeat thread.
 */
package com.valtanix.xair.core.activities;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.sync.Heartbeat;
import com.valtanix.xair.core.data.sync.MixClient;
import com.valtanix.xair.core.data.sync.ResendTask;
import com.valtanix.xair.core.data.sync.SyncController;
import com.valtanix.xair.core.data.listeners.CommandListener;
import com.valtanix.xair.core.data.transport.TransportException;

import java.net.InetAddress;

final class ConnectRunnable implements Runnable
{
    final ConnectDialogClickListener owner;
    
    ConnectRunnable(final ConnectDialogClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.activity.service.loadMix(this.owner.console, this.owner.activity.mixId);
        final MixClient session = this.owner.activity.service.session;
        session.flushPending();
        final InetAddress address = this.owner.address;
        // The session is made the transport's listener before the target is set and the transport
        // opened.
        session.transport.setListener(session);
        try {
            session.transport.setTarget(address);
            session.transport.open();
        }
        catch (TransportException ex) {}
        // running is set true before the SendLoop thread is created.
        session.running = true;
        new Thread(new ResendTask(session, (byte)0), "SendLoop").start();
        final MixClient client = this.owner.activity.service.session;
        // A forced connection skips the full parameter sync
        final boolean fullSync = !this.owner.activity.forceConnect;
        final boolean useTimeout = this.owner.activity.service.settings.detectConnectionLoss;
        final CommandListener listener = this.owner.activity;
        // Queued outgoing messages are cleared and the connected flag reset before either branch,
        // so each connect begins from a not-connected state.
        client.outgoing.clear();
        client.setConnected(false);
        if (fullSync) {
            // The node map's values are copied into an array sized to the map, and the
            // SyncController gets that array together with the transport.
            final Node[] emptyNodes = new Node[client.nodes.size()];
            final Node[] nodes = (Node[]) client.nodes.values().toArray(emptyNodes);
            client.syncer = new SyncController(client.transport, nodes);
            // In this branch the activity hears of the connection through the sync controller's
            // listeners; the forced branch calls onClose directly.
            client.syncer.listeners.add(listener);
            client.syncer.start2();
            client.startUpdates();
        }
        else {
            client.startUpdates();
            listener.onClose();
        }
        // The heartbeat thread starts only when the timeout setting is on, with polling set
        // first.
        if (useTimeout) {
            client.polling = true;
            new Thread(new Heartbeat(client, (byte)0), "TimeoutThread").start();
        }
    }
}
