package com.valtanix.xair.core.data.binding;

/**
 * Posted by ValueNode.parseReply so listeners hear console replies on the handler's thread with a
 * null initiator.
 */
final class ValueNotifier implements Runnable {
    ValueNotifier(final ValueNode node) {
        this.node = node;
    }

    @Override
    public final void run() {
        node.notifyListeners(null);
    }

    final ValueNode node;
}
