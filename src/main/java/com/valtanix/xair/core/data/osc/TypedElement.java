/*
 * One argument of a multi-argument OSC message, typed by OscValue codes.
 */
package com.valtanix.xair.core.data.osc;

public final class TypedElement {
    public byte		type;
    public Object	value;
}
