package com.valtanix.xair.core.data.osc;

/**
 * Parses byte data into OSC formatted data. An OSC message consists of a command, tags that describe
 * the arguments and the arguments, each on a 4 byte boundary. This parser reads those chunks and 
 * fills an OscValue with the command and the extracted arguments.
 */
public final class OscParser {
    private byte[] data;
    private int pos, length;
    
	/**
	 * Every single-argument blob value is this same buffer, so each parse overwrites blobs returned earlier.
	 */
	private byte[] buffer = new byte[600];    

	/**
	 * Returns the offset just past the message, or 0 when no path or tag string is found. A bad
	 * argument sets path and value to null but still returns the position reached.
	 */
	public final int parse(byte[] data, int start, OscValue out) {
	    
	    int end = 0;
	    this.data = data;
	    // Bounds come from the whole array, so bytes past a received packet's length can still be
	    // read.
	    length = data.length;
	    pos = start;
	    
	    //	Read the path data
	    int label_len = findNull(pos);
	    // findNull gives 0 both for an empty string and for one with no terminator, so either
	    // means no message.
	    if (label_len == 0) { 
			out.path = null; 
			out.value = null;
	    }
	    else {
		    out.path = new String(data, start, label_len);
    	    pos += label_len + 1;	// add 1 for the null byte
    	    // The path, its null and its padding take a multiple of 4 bytes: "/test" is 5 + 1 = 6
    	    // bytes plus 2 of padding, which moves pos on by 8.
    	    pos += paddingFor(label_len + 1);

		    //	Argument types
		    int typeStart = pos + 1;
		    // The count includes the leading comma, so ",i" gives 2 and one argument; typeStart
		    // skips the comma.
		    int typeTagsLength = findNull(pos);
		    if (typeTagsLength == 0) { 
				out.path = null; 
				out.value = null; 
		    }
		    else {
				int numElements = typeTagsLength - 1;
				pos += typeTagsLength + 1;
				pos += paddingFor(typeTagsLength + 1);
				
				if (numElements == 1) {
				    //	Only one element, so extract it
				    int el_len;
				    // A tag not handled below leaves type and value unchanged.
				    switch (data[typeStart]) {
					    case 'i':
							if (available(4)) {
								out.type = OscValue.TYPE_INT;
								out.value = readInt();
							} else {
								out.path = null;
								out.value = null;
							}
							break;
					    case 'f':
							if (available(4)) {
								out.type = OscValue.TYPE_FLOAT;
								out.value = readFloat();
							} else {
								out.path = null;
								out.value = null;
							}
							break;
					    case 's':
					    case 'e':
							// available(0) only checks that pos is inside the data. An
							// unterminated string reads as empty.
							if (available(0)) {
								out.type = OscValue.TYPE_STRING;
								el_len = findNull(pos);
								out.value = new String(data, pos, el_len);
								pos += el_len + 1;
								pos += paddingFor(el_len + 1);
							} else {
								out.path = null;
								out.value = null;
							}
							break;
					    case 'b':
							out.type = OscValue.TYPE_BLOB;
							// The blob size is a big-endian int. A size outside 1..600, or larger
							// than the bytes left, rejects the message.
							el_len = available(4) ? readInt() : 0;
		
						    //	Arbitrary sized blobs deserve arbitrary sized
						    //	heap buffers, but we're being lazy here.
							if (el_len > 0 && el_len <= 600 && available(el_len)) {
								System.arraycopy(data, pos, buffer, 0, el_len);
								out.value = buffer;
								pos += el_len + paddingFor(el_len);
							} else {
								out.path = null;
								out.value = null;
							}
							break;
				    }
				} else {				    
				    // An entry whose argument fails or whose tag is not handled stays null in
				    // elements.
				    out.elements = new TypedElement[numElements];
				    for (int i = 0; i < numElements; i++) {
						byte elementType = data[typeStart + i];
						TypedElement element = new TypedElement();
						int	el_len;
						
						switch (elementType) {
							case 'i':
							    if (available(4)) {
								element.type = OscValue.TYPE_INT;
								element.value = readInt();
								out.elements[i] = element;
							    } else {
								out.path = null;
								out.value = null;
							    }
							    break;
							case 'f':
							    if (available(4)) {
								element.type = OscValue.TYPE_FLOAT;
								element.value = readFloat();
								out.elements[i] = element;
							    } else {
								out.path = null;
								out.value = null;
							    }
							    break;
							case 's':
							case 'e':
							    if (available(0)) {
								element.type = OscValue.TYPE_STRING;
								el_len = findNull(pos);
								element.value = new String(data, pos, el_len);
								pos += el_len + 1;
								pos += paddingFor(el_len + 1);
								out.elements[i] = element;
							    } else {
								out.path = null;
								out.value = null;
							    }
							    break;
							case 'b':
							    element.type = OscValue.TYPE_BLOB;
							    el_len = available(4) ? readInt() : 0;
							    if (el_len > 0 && el_len <= 600 && available(el_len)) {
								byte[] blob = new byte[el_len];
								System.arraycopy(data, pos, blob, 0, el_len);
								element.value = blob;
								pos += el_len + paddingFor(el_len);
								out.elements[i] = element;
							    } else {
								out.path = null;
								out.value = null;
							    }
							    break;
				    	}
				    }
				}
				end = pos;
		    }
	    }

	    return end;
	}

    /**
     * Creates a byte string for use with OSC where a single
     * string is sent.
     */
    public static byte[] padString(String text) {
		// The length counts the terminating null: "/xinfo" is 7 bytes, padded to 8. The zeroed
		// tail supplies the null and the padding.
		int name_len = text.length() + 1;
		byte[] result = new byte[name_len + paddingFor(name_len)];
		byte[] string = text.getBytes();
		// Copying text.length() bytes assumes each char encodes as one byte.
		System.arraycopy(string, 0, result, 0, text.length());
		return result;
    }

    /**
     * A string and int in OSC: "/test" ",i" 1000
     *
     * @return The padded message
     */
    public static byte[] padWithInt(String name, int parameter) {
		int name_len = name.length() + 1;
		
		// The +8 is 4 bytes for the padded ",i" tag string and 4 for the int. For "/test" that is
		// 8 + 8 = 16 bytes.
		byte[] result = new byte[name_len + paddingFor(name_len) + 8];
	
		//	Create the path data and increment the offset accordingly
		byte[] string = name.getBytes();
		System.arraycopy(string, 0, result, 0, name.length());
		int offset = name_len + paddingFor(name_len);
	
	    byte[] tags = ",i".getBytes();
	    System.arraycopy(tags, 0, result, offset, 2);
	    // ",i", its null and its padding fill exactly 4 bytes.
	    offset += 4;
	    writeInt(parameter, result, offset);

		return result;
    }

    public static byte[] padWithFloat(String name, float value) {
		int name_len = name.length() + 1;
		byte[] result = new byte[name_len + paddingFor(name_len) + 8];
	
		byte[] string = name.getBytes();
		System.arraycopy(string, 0, result, 0, name.length());
	
		int offset = name_len + paddingFor(name_len);
		byte[] tags = ",f".getBytes();
		System.arraycopy(tags, 0, result, offset, 2);
		offset += 4;
		// The float is sent as its IEEE 754 bit pattern in big-endian order.
		writeInt(Float.floatToIntBits(value), result, offset);
		return result;
    }

    public static byte[] padWithString(String name, String parameter) {
		int name_len = name.length() + 1;
		int param_len = parameter.getBytes().length + 1;
		// The +4 holds the padded ",s" tag string. The argument follows it with its own null and
		// padding.
		byte[] result = new byte[name_len + paddingFor(name_len) + param_len + 
								paddingFor(param_len) + 4];
	
		byte[] string = name.getBytes();
		System.arraycopy(string, 0, result, 0, name.length());
		int offset = name_len + paddingFor(name_len);
		
		byte[] tags = ",s".getBytes();
		
		System.arraycopy(tags, 0, result, offset, 2);
		offset += 4;
		
		byte[] arg = parameter.getBytes();
		System.arraycopy(arg, 0, result, offset, arg.length);
		
		return result;
    }

    /**
     * The number of bytes required to make a string to be aligned on a 4 byte boundary.
     */
    public static int paddingFor(int stringLength) {
		int boundary;
	
		// For example, paddingFor(6) is 2 and paddingFor(8) is 0.
		switch (stringLength % 4) {
		    case 0 : 
		    	boundary = 0;
		    break;
		    default:
		    	boundary = 4 - stringLength % 4;
		}
		return boundary;
    }

    /**
     * Whether the given number of bytes remain from the current position.
     */
    private boolean available(int count) {
		// Checked against the whole array length, not the packet length.
		return pos >= 0 && count >= 0 && pos + count <= length;
    }

    /**
     * Big-endian: the first byte is the most significant.
     */
    private int readInt() {
		int value = 0;
		value |= ((data[pos] & 0xFF) << 24);
		value |= ((data[pos + 1] & 0xFF) << 16);
		value |= ((data[pos + 2] & 0xFF) << 8);
		value |= (data[pos + 3] & 0xFF);
	
		pos += 4;
		return value;
    }

    public static void writeInt(int value, byte[] data, int start) {
		// Writes big-endian; the unsigned shift keeps the sign bit from being copied down.
		data[start + 3] = (byte)value;
		value >>>= 8;
		data[start + 2] = (byte)value;
		value >>>= 8;
		data[start + 1] = (byte)value;
		value >>>= 8;
		data[start] = (byte)value;
    }

    private float readFloat() {
		int value = 0;
		value |= ((data[pos] & 0xFF) << 24);
		value |= ((data[pos + 1] & 0xFF) << 16);
		value |= ((data[pos + 2] & 0xFF) << 8);
		value |= (data[pos + 3] & 0xFF);
		pos += 4;
	
		return Float.intBitsToFloat(value);
    }

    /**
     * Find the next end of string marker.
     * @param start offset
     * @return length of the string
     */
    private int findNull(int start) {
		for (int i = start; i < length; i++) {
		    if (data[i] == 0) { return i - start; }
		}
	
		return 0;
    }
}
