/*
 * String parameter whose outgoing text falls back to a default when empty. getStringValue returns
 * fallback for "", and encodeString sends that result, so value "" with fallback "Main" goes out
 * as "Main". copy and duplicate give an unaddressed node with the same value and fallback.
 */
package com.valtanix.xair.core.data.binding;

import com.valtanix.xair.core.data.osc.OscParser;

import java.util.ArrayList;
import java.util.List;

public final class StringNode extends ValueNode {

    public StringNode(final String address, final String stringValue, final String fallback) {
        super(address, stringValue);
        children = new ArrayList();
        this.fallback = fallback;
    }

    @Override
    public final ValueNode copy() {
        return duplicate();
    }

    public final StringNode duplicate() {
        return new StringNode(null, (String) value, fallback);
    }

    public final byte[] encodeString() {
        return OscParser.padWithString(address, getStringValue());
    }

    public final String getStringValue() {
        return ((String) value).equals("") ? fallback : (String) super.getValue();
    }

    public final String getFallback() {
        return fallback;
    }

    protected List children;
    protected String fallback;
}
