package com.valtanix.xair.core.data.transport;

/*
 * A receiver/sender thread communication object.
 */
public final class SimpleUdpTransport extends UdpTransport { public SimpleUdpTransport() { super(); } }
