/*
 * Mirrors the bound transport state as a highlighted Play or Pause button and toggles between
 * playing and paused on a tap. The label reads Pause in states 1, 5 and 6 and Play otherwise.
 */
package com.valtanix.xair.core.surface.controls.transport;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;

public final class PlayButton extends AbstractTextButton
        implements ChangeListener {

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		Integer i = (Integer) value;
		setState(i);
	}

    public PlayButton(BaseSurface surface) {
        super(surface, "Play");
    }

    public ValueNode binding;
    private boolean latched = false;

    public final void setState(Integer state) {
    	// States 1, 2, 5 and 6 highlight the button; 0, 3, 4 and unknown values clear the
    	// highlight.
    	switch (state) {
    	case 1: /* Pause (r.Play) */
    		setSelected(true);
    		setText("Pause");
    		break;
    	case 2: /* Play */
    		setSelected(true);
    		setText("Play");
    		break;
    	case 5: /* Forward */
    		setSelected(true);
    		setText("Pause");
    		break;
    	case 6: /* Rewind */
    		setSelected(true);
    		setText("Pause");
    		break;
    	default:
    		setSelected(false);
    		setText("Play");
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
    	if (binding == null) return;
    	Integer i = (Integer) binding.getValue();
    	// While recording, or paused from recording, a tap does nothing; from 2 it goes to 1, and
    	// from any other state, such as 0, 1, 5 or 6, it goes to 2.
    	switch (i) {
    	case 3: /* Pause (r.Rec) */
    	case 4: /* Record */
        	break;
    	case 2:	// Playing -> Paused
    		binding.update(1, this);
    		break;
    	default:	// Any -> Playing
    		binding.update(2, this);
    		break;
    	}
	}

	@Override
	public final void onIndexPressed(int ptr) {
	}

}
