/*
 * Mirrors the bound transport state as a REC button and toggles recording on a tap. It is
 * highlighted in states 3 and 4, and labelled Pause in state 3.
 */
package com.valtanix.xair.core.surface.controls.transport;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;

public final class RecordButton extends AbstractTextButton
        implements ChangeListener {

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		Integer i = (Integer) value;
		setState(i);
	}

    public RecordButton(BaseSurface surface) {
        super(surface, "REC");
    }

    public ValueNode binding;
    private boolean latched = false;

    public final void setState(Integer state) {
    	// States 3 and 4 highlight the button; any other value, including unknown ones, clears the
    	// highlight and restores REC.
    	switch (state) {
    	case 3: /* Pause (r.Rec) */
    		setSelected(true);
    		setText("Pause");
    		break;
    	case 4: /* Record */
    		setSelected(true);
    		setText("REC");
    		break;
    	default:
    		setSelected(false);
    		setText("REC");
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
        	// Only 0, 3 and 4 react: 4 goes to 3, while 0 and 3 go to 4. From play, pause, forward
        	// or rewind a tap changes nothing.
        	switch (i) {
        	case 0: /* Stop */
        	case 3: /* Pause (r.Rec) */
        	case 4: /* Record */
            	if (i == 4) {
            		binding.update(3, this);
            	} else {
            		binding.update(4, this);
            	}
        		break;
        	}
       	}
	}

	@Override
	public final void onIndexPressed(int ptr) {
	}

}
