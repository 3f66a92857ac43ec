package com.valtanix.xair.core.data.binding;

/**
 * Exposes prefix plus the current string of another node. getValue concatenates afresh on each
 * call, so the value stored at construction only seeds the field. A change in the suffix node is
 * forwarded to this node's listeners with the same initiator, and they receive the new
 * concatenation through getValue. The node unsubscribes from the suffix when its last listener
 * goes or all are cleared.
 */
public final class ConcatNode extends ValueNode implements ChangeListener {

    private final Node suffixNode;
    private final String prefix;

    public ConcatNode(final String prefix, final Node node) {
        super(null, prefix + (String) node.getValue());
        this.prefix = prefix;
        suffixNode = node;
        suffixNode.addListener(this, false);
    }

    @Override
    public final void onChange(final Object value, final Object initiator, final Object node) {
        super.notifyListeners(initiator);
    }

    @Override
    public final Object getValue() {
        // Example: prefix "/ch/" and suffix "01" give "/ch/01".
        return prefix + (String) suffixNode.getValue();
    }

    @Override
    public final void notifyListeners(final Object o) {
        super.notifyListeners(o);
    }

    @Override
    public final void removeListener(final ChangeListener changeListener) {
        super.removeListener(changeListener);
        if (listeners.size() == 0) {
            suffixNode.removeListener(this);
        }
    }

    @Override
    public final void clearListeners() {
        super.clearListeners();
        suffixNode.removeListener(this);
    }
}
