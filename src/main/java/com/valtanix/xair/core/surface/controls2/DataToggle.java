/*
 * Toggle button bound to two nodes: the inherited source and a second node that also notifies this
 * control. Change events from both nodes go through onValue, which always displays the value of
 * the inherited source, whichever node fired. clearData detaches both nodes.
 */
package com.valtanix.xair.core.surface.controls2;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;

/**
 * Variant of ToggleButton that accepts a second data node.
 */
public class DataToggle extends ToggleButton {

	private ValueNode dataSource2;
	
    public DataToggle(BaseSurface surface, String text) {
		super(surface, text);
	}
    
    @Override
    public void clearData() {
    	super.clearData();
    	if (dataSource2 != null) {
    		dataSource2.removeListener(this);
            dataSource2 = null;
        }
    }

	/**
	 * The second node is stored and registered before super.bind, because super.bind calls onValue
	 * at once.
	 */
	public void bind(ValueNode liveSource, ValueNode dataSource) {
		dataSource2 = dataSource;
		dataSource2.addListener(this, false);
		super.bind(liveSource);
	}

	@Override
	public void onChange(Object newValue, Object initiator, Object node) {
		onValue((Boolean) newValue, initiator, node);
	}
	
	@Override
	public void onValue(Boolean liveVal, Object tag, Object user) {
        // The displayed state is read from the inherited node, not taken from the argument.
        super.onValue((Boolean) dataSource.getValue(), tag, user);
        if (dataSource2 != null) {
        	((Boolean) dataSource2.getValue()).booleanValue();
        }
	}

}
