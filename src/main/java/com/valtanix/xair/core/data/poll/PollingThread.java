/*
 * Runs a background loop, started by the constructor, that sleeps 600 ms per pass, flips a tick
 * flag and walks the item list until running is cleared or the thread is interrupted.
 */
package com.valtanix.xair.core.data.poll;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public final class PollingThread implements Runnable {
    private final int intervalMs;
    private List items;
    public volatile boolean running;
    private volatile boolean pauseRequested;
    public final Thread thread;
    private boolean tick;

    public PollingThread() {
        this.items = new ArrayList();
        this.intervalMs = 600;
        this.pauseRequested = false;
        this.running = false;
        this.tick = false;
        this.running = true;
        this.thread = new Thread(this);
        // Starting here means the loop is live as soon as the object exists; running is set true
        // just before, so the first loop check passes.
        this.thread.start();
    }

    @Override
    public final void run() {
        while (this.running) {
            try {
                // A requested pause blocks until the thread's monitor is notified
                if (this.pauseRequested) {
                    this.pauseRequested = false;
                    synchronized (this.thread) {
                        this.thread.wait();
                    }
                }
                Thread.sleep((long) this.intervalMs);
                this.tick = !this.tick;
                for (Object item : this.items) {
                }
            } catch (ConcurrentModificationException e) {
            } catch (InterruptedException e2) {
                // An interrupt during the sleep or the wait ends the loop, while a concurrent
                // change to the item list only skips that pass.
                this.running = false;
            }
        }
    }
}
