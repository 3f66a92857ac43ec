package com.valtanix.xair.core.data.binding;

import android.os.Handler;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.sync.BulkSender;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.data.osc.OscValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one console parameter value and its listeners, with traffic in both directions. Local code
 * calls update, which stores and notifies, and then sends the value to the console when an
 * initiator and an address are present. Console replies come through receive and parseReply, which
 * coerce them to the current value's type and post a ValueNotifier. That notifier later calls
 * notifyListeners on the handler's thread with a null initiator, so a reply is never sent back.
 */
public class ValueNode implements Node {
    /**
     * Guarded by synchronizing on the list itself in every add, remove, clear and snapshot.
     */
    public final List listeners;
    public String address;
    public Object value;

    public ValueNode(final String address, final Object value) {
        listeners = new ArrayList();
        ignoreNextUpdate = false;
        this.address = address;
        this.value = value;
    }

    /**
     * The copy has a null address, so updates to it are never sent to the console.
     */
    public ValueNode copy() {
        return new ValueNode(null, value);
    }

    /**
     * Passing this as the initiator makes the attached node send itself through MixService if it
     * has an address. It is then also handed to bulkSender.
     */
    public final void attachTo(final ValueNode attachedNode, final BulkSender bulkSender) {
        attachedNode.update(value, this);
        bulkSender.sendItem(attachedNode);
    }

    @Override
    public final String getAddress() {
        return address;
    }

    /**
     * Encodes the address alone with no argument, unlike encodeValue.
     */
    @Override
    public final byte[] toBytes() {
        return OscParser.padString(address);
    }

    /**
     * Booleans are sent as int 1 or 0; for example, true at "/a" becomes an int 1 argument. Any
     * other type, including null, returns null, and update then skips the send.
     */
    public final byte[] encodeValue() {
        byte[] bytes = null;
        if (value instanceof Float) {
            bytes = OscParser.padWithFloat(address, (float) value);
        } else if (value instanceof Integer) {
            bytes = OscParser.padWithInt(address, (int) value);
        } else if (value instanceof Boolean) {
            bytes = OscParser.padWithInt(address, (boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            bytes = OscParser.padWithString(address, (String) value);
        }
        return bytes;
    }

    @Override
    public void update(final Object o, final Object initiator) {
        // Listeners hear the change before the console is sent it, and they receive the initiator
        // so they can recognise their own writes, as BitFlagNode does.
        value = o;
        notifyListeners(initiator);
        // A null initiator marks a change that must not be sent out, such as the posted
        // notification of a console reply.
        if (initiator != null) {
            if (address != null) {
                final MixService instance = MixService.instance;
                if (instance != null) {
                    byte[] bytes = encodeValue();
                    if (bytes != null) {
                        instance.console.sendToTarget(bytes);
                    }
                }
            }
        }
    }

    @Override
    public final void receive(final OscValue reply, final Handler handler) {
        parseReply(reply, handler);
    }

    @Override
    public final void parseReply(final OscValue reply, final Handler handler) {
        // A set flag consumes exactly one reply: it is dropped without notification, and the flag
        // is cleared.
        if (ignoreNextUpdate) {
            ignoreNextUpdate = false;
        } else {
            if (value instanceof Float) {
                try {
                    // A float node also accepts an integer reply, so int 3 is stored as 3.0f.
                    value = (Float) reply.value;
                } catch (final ClassCastException e) {
                    value = (float) (int) reply.value;
                }
            } else if (value instanceof Boolean) {
                // A boolean node requires an integer reply; any nonzero value becomes true.
                value = (int) reply.value != 0;
            } else {
                // Other nodes, including one whose value is still null, take the reply as is, so
                // the value's type may change.
                value = reply.value;
            }
            handler.post(new ValueNotifier(this));
        }
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void addListener(final ChangeListener changeListener, final boolean b) {
        // The boolean argument is ignored. Duplicates are allowed, so a listener added twice is
        // called twice, and removeListener drops only one occurrence.
        synchronized (listeners) {
            listeners.add(changeListener);
            listeners.size();
        }
    }

    @Override
    public void removeListener(final ChangeListener changeListener) {
        synchronized (listeners) {
            listeners.remove(changeListener);
        }
    }

    public void notifyListeners(final Object o) {
        // The value is read once through the overridable getValue, so every listener gets the same
        // value, and a ConcatNode passes its computed string.
        final Object value = getValue();
        // The callbacks run on a copy taken under the lock, not under it: a listener that updates a
        // linked node (SwitchRouter) would otherwise wait on that node's lock while another thread
        // notifying the linked node waits on this one.
        final Object[] current;
        synchronized (listeners) {
            current = listeners.toArray();
        }
        for (int i = 0; i < current.length; ++i) {
            ((ChangeListener) current[i]).onChange(value, o, this);
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Public so that code holding the node can arm it to drop the next console reply.
     */
    public boolean ignoreNextUpdate;
}
