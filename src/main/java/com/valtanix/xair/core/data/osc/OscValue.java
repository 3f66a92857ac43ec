/*
 * Holds what OscParser.parse extracts: the path, plus either one typed value or an array of typed
 * elements.
 */
package com.valtanix.xair.core.data.osc;

public final class OscValue {
	public static byte 		TYPE_FLOAT = 0x00, 
							TYPE_INT = 0x01, 
							TYPE_STRING = 0x03, 
							TYPE_BLOB = 0x04;
	
    public TypedElement[]	elements	= null;
    public String 			path;
    public byte 			type;
    public Object			value;
}
