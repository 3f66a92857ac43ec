package com.valtanix.xair.core.surface.controls2;

import android.graphics.Paint;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;

/**
 * Arrow button control. Can execute press and selection callbacks.
 * Supports binding to data nodes.
 */
public final class ArrowToggle extends ArrowButton implements ChangeListener {

    /** Press listener, can be notified when button is held. */
    public PressListener valueListener2;
    /** Click listener, can be notified when button is clicked. */
    public IndexListener selectListener;
    /** Value, passed in callbacks. */
    public int value2;
    /** Model data provider. */
    protected Node dataSource3;
    /** Prevents clicks from changing the bound data. */
    public boolean suppressed2 = false;

    /** Constructor.
     * @param surface Surface IGC.
     * @param text Button text.
     */
    public ArrowToggle(final BaseSurface surface, final String text, final Paint sp, final Paint usp) {
        super(surface, text, sp, usp);
    }

    /** Set up data bindings.
     * @param source Model data provider.
     */
    @Override
    public final void bind(final Node source) {
        // This binds dataSource3, not ToggleButton's dataSource, so the inherited toggle and hold
        // paths see no source. A null source disables the control.
        if (source != null) {
            dataSource3 = source;
            enabled = true;
            source.addListener(this, true);
            // The node value must be a non-null Boolean.
            onValue((Boolean) source.getValue(), null, null);
        } else
            enabled = false;
    }

    /** Remove event listeners & clear data source */
    @Override
    public final void clearData() {
        if (dataSource3 != null) {
            dataSource3.removeListener(this);
            dataSource3 = null;
        }
    }

    /** Implements ChangeListener. */
    @Override
    public final void onChange(final Object newValue, final Object initiator, final Object node) {
        onValue((Boolean) newValue, initiator, node);
    }

    /** set button selection using bound data */
    @Override
    public final void onValue(final Boolean val, final Object tag, final Object user) {
        // inverted2 affects only the display.
        setSelected(inverted2 ? !val : val);
    }

    /** Notifies listeners of click and updates the bound data. */
	@Override
    public final void onIndexSelected(final int index) {
        // The listener is notified before the model is updated. The update toggles the stored
        // value regardless of inversion and passes this button as the tag.
        if (selectListener != null) selectListener.onIndexSelected(value2);
		if (!suppressed2 && dataSource3 != null) 
			dataSource3.update(!(boolean)(Boolean) dataSource3.getValue(), this);
    }
    

	@Override
    public final void onIndexPressed(final int index) {
        // A hold is only reported. Unlike the base method, the pressed state is not cleared and
        // the data is not changed.
        if (valueListener2 != null) valueListener2.onIndexPressed(value2);
    }
    
    protected boolean inverted2 = false;
    
    /** Getter to determine if data source is bound */
    public final boolean isBound() {
    	// Reflects only dataSource3.
    	return (dataSource3 != null);
    }

}
