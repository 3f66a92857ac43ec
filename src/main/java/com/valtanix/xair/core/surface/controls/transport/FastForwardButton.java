/*
 * Highlights while the bound transport state is 5 (Forward) and, on a tap, requests Forward from
 * play or pause. State changes arrive through onChange, and taps write through the same node.
 */
package com.valtanix.xair.core.surface.controls.transport;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;

public final class FastForwardButton extends AbstractTextButton
        implements ChangeListener {

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		Integer i = (Integer) value;
		setState(i);
	}

    public FastForwardButton(BaseSurface surface) {
        super(surface, "FF");
    }

    public ValueNode binding;

    public final void setState(Integer state) {
    	switch (state) {
    	case 0: /* Stop */
    	case 1: /* Pause (r.Play) */
    	case 2: /* Play */
    	case 3: /* Pause (r.Rec) */
    	case 4: /* Record */
    	case 6: /* Rewind */
    	// Any state but 5, including unknown values, clears the highlight.
    	default:
    		setSelected(false);
    		break;
    	case 5: /* Forward */
    		setSelected(true);
    		break;
    	}
    }

    @Override
    public final void clearData() {
        if (binding != null) {
            binding.removeListener(this);
            binding = null;
        }
    }

	@Override
	public final void onIndexSelected(int ptr) {
        if (binding != null) {
        	Integer i = (Integer) binding.getValue();
        	// Only states 1 and 2 lead to 5; stop, the record states, forward and rewind leave the
        	// node unchanged, and this control is passed as the initiator.
        	switch (i) {        	
        	case 1:
        	case 2:
        		binding.update(5, this);
        		break;
        	}
       	}
	}

	@Override
	public final void onIndexPressed(int ptr) {
	}

}
