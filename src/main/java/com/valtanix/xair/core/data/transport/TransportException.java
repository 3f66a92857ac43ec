/*
 * Checked exception that Transport.open() may declare, carrying no message.
 */
package com.valtanix.xair.core.data.transport;

public final class TransportException extends Exception { }
