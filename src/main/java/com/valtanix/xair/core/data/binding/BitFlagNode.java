/*
 * The constructor subscribes to the parent and immediately reads its current string, so the flag
 * starts in step with it. A local update stores the boolean, notifies this node's listeners, then
 * writes '+' or '-' into the parent at bitIndex. A parent change re-reads the character. Passing
 * this as the initiator on both paths stops each side from echoing the other's change back. Once
 * the last listener is removed or all are cleared, the node unsubscribes from the parent.
 */
package com.valtanix.xair.core.data.binding;

/**
 * Boolean view of one character of a parent string value, where '+' means set and '-' means cleared.
 */
public final class BitFlagNode extends ValueNode implements ChangeListener {
    private final Node parent;
    private final int bitIndex;

    public BitFlagNode(Node parent, int bitIndex) {
        // The null address means ValueNode.update never sends this node to the console; only the
        // parent is sent.
        super(null, false);
        this.parent = parent;
        this.bitIndex = bitIndex;
        parent.addListener(this, false);
        parseBit((String) parent.getValue(), null);
    }

    @Override
    public final void update(Object value, Object initiator) {
        setBit((Boolean) value, initiator);
    }

    @Override
    public final void onChange(Object value, Object initiator, Object source) {
        parseBit((String) value, initiator);
    }

    /**
     * Example: parent "+-+", bitIndex 1, setBit(true, x) gives "+++". Writes need a non-null
     * parent string longer than bitIndex, or setCharAt throws.
     */
    private void setBit(Boolean bitSet, Object initiator) {
        super.update(bitSet, initiator);
        // The parse path calls this with initiator this, so only the local value and listeners
        // change; rewriting the parent there would loop back through onChange.
        if (initiator == this) {
            return;
        }
        StringBuilder sb = new StringBuilder((String) parent.getValue());
        if (bitSet) {
            sb.setCharAt(bitIndex, '+');
        } else {
            sb.setCharAt(bitIndex, '-');
        }
        parent.update(sb.toString(), this);
    }

    /**
     * The parent's update passes this as the initiator, so the parent's notification of our own
     * write is ignored here.
     */
    private void parseBit(String value, Object initiator) {
        if (initiator == this) {
            return;
        }
        boolean bitSet = false;
        // A null or too-short string reads as cleared rather than throwing.
        if (value != null && bitIndex < value.length()) {
            bitSet = value.charAt(bitIndex) == '+';
        }
        setBit(bitSet, this);
    }

    @Override
    public final void removeListener(ChangeListener listener) {
        super.removeListener(listener);
        if (listeners.size() == 0) {
            parent.removeListener(this);
        }
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        parent.removeListener(this);
    }
}
