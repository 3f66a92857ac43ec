/*
 * Highlights while the bound transport state is 0 (Stop) and, on a tap, writes 0 from any state.
 */
package com.valtanix.xair.core.surface.controls.transport;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;

public final class StopButton extends AbstractTextButton
        implements ChangeListener {

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		Integer i = (Integer) value;
		setState(i);
	}

    public StopButton(BaseSurface surface) {
        super(surface, "Stop");
    }

    public ValueNode binding;
    private boolean latched = false;

    public final void setState(Integer state) {
    	// Only 0 highlights the button; every other value, known or not, clears the highlight.
    	switch (state) {
    	case 0: /* Stop */
    		setSelected(true);
    		break;
		default:
    		setSelected(false);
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
        // Unlike the other transport buttons there is no state check here, so a tap stops play,
        // record, forward or rewind alike and sends 0 again when already stopped.
        if (binding != null) {
        	binding.update(0, this);
        	latched = false;
        }
	}

	@Override
	public final void onIndexPressed(int ptr) {
	}

}
