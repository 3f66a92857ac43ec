/*
 * Highlights while the bound transport state is 6 (Rewind) and, on a tap, requests Rewind from
 * play or pause. Changes arrive through onChange, and clearData detaches from the node.
 */
package com.valtanix.xair.core.surface.controls.transport;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;

public final class RewindButton extends AbstractTextButton
        implements ChangeListener {

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		Integer i = (Integer) value;
		setState(i);
	}

    public RewindButton(BaseSurface surface) {
        super(surface, "REW");
    }

    public ValueNode binding;
    private boolean latched = false;

    public final void setState(Integer state) {
    	// Any state but 6, including unknown values, clears the highlight.
    	switch (state) {
    	case 0: /* Stop */
    	case 1: /* Pause (r.Play) */
    	case 2: /* Play */
    	case 3: /* Pause (r.Rec) */
    	case 4: /* Record */
    	case 5: /* Forward */
    	default:
    		setSelected(false);
    		break;
    	case 6: /* Rewind */
    		setSelected(true);
    		break;
    	}
    	invalidate();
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
        	// Only 1 and 2 lead to 6; in stop, record, forward or rewind the tap leaves the node
        	// as it is. The new value goes through update with this control as the initiator.
        	switch (i) {        	
        	case 1:
        	case 2:
        		binding.update(6, this);
        		break;
        	}
       	}
	}

	@Override
	public final void onIndexPressed(int ptr) {
	}

}
