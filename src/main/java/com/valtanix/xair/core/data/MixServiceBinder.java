package com.valtanix.xair.core.data;

import android.os.Binder;

/**
 * Binders are a mechanism for services and their users to communicate.
 */
public final class MixServiceBinder extends Binder {
    /**
     * Clients cast the binder and call the service directly, which works only within the same
     * process.
     */
    public final MixService service;

    public MixServiceBinder(MixService service) {
        this.service = service;
    }
}
