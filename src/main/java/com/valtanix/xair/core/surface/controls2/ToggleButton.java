package com.valtanix.xair.core.surface.controls2;

import android.os.Handler;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;

/**
 * Button control with bindable boolean data.
 * Changes control appearance according to the bound value.
 */
public class ToggleButton extends AbstractTextButton implements ChangeListener {

    /** Click listener, can be notified when button is pressed. */
    public IndexListener valueListener;
    /** Press listener, notified when button is held. */
    public PressListener pressListener;
    /** Value, passed in callbacks. */
    public int value;
    /** Model data provider. */
    protected Node dataSource;
    /** When set, the bound value is toggled on hold instead of on click. */
    public boolean holdToToggle;
    /** Prevents touches from changing the bound data. */
    public boolean suppressed = false;
    /** Inverts the displayed state of the bound value. */
    public boolean inverted = false;

    /** Constructor.
     * @param surface Surface IGC.
     * @param text Button text.
     */
    public ToggleButton(final BaseSurface surface, final String text) {
        super(surface, text);
    }
    public ToggleButton(final BaseSurface surface, final String text, final byte padding) {
    	// The padding argument is ignored. This constructor only differs by passing false for
    	// setPadding.
    	super(surface, text, false);
    }

    /** Set up data bindings.
     * @param source Model data provider.
     */
    public void bind(final Node source) {
        bind(source, true);
    }
    /** Set up data bindings.
     * @param source Model data provider.
     * @param enable Whether to enable this control.
     */
    public final void bind(final Node source, final boolean enable) {
        // With enable false, the enabled flag is left unchanged. A null source disables only when
        // enable is true.
        if (source != null) {
            if (enable) enabled = true;
            dataSource = source;
            source.addListener(this, true);
            // The node value must be a non-null Boolean, since onValue and setSelected unbox it.
            onValue((Boolean) source.getValue(), null, null);
        } else if (enable) enabled = false;
    }

    /** {@inheritDoc} */
    @Override
    public void clearData() {
        if (dataSource != null) {
            dataSource.removeListener(this);
            dataSource = null;
        }
    }

    @Override
	public void onChange(Object newValue, Object initiator, Object node) {
		onValue((Boolean) newValue, initiator, node);
	}
    
    /** Process incoming value. */
    public void onValue(Boolean val, final Object tag, final Object user) {
    	// Inversion affects only the display. Writes always toggle the stored value.
    	if (inverted) val = !val;
        setSelected(val);
    }

    @Override
	public void onIndexSelected(int index) {

		// update data model
		if (dataSource != null && !holdToToggle && !suppressed) {
			// A click toggles the stored value, not the displayed one, and passes this button as
			// the tag. Hold-to-toggle and suppressed buttons leave the model alone.
			dataSource.update(!((Boolean) dataSource.getValue()), this);
		}

		// Call button event listener.
		if (valueListener != null) valueListener.onIndexSelected(value);
	}

    /**
     * The Handler binds to the constructing thread's Looper, so construction must happen on a
     * thread that has one. Posted work runs on that thread.
     */
    private Handler handler = new Handler();
    
    @Override
    public void onIndexPressed(final int value) {
    	// The base call clears the pressed look before the hold is queued.
    	super.onIndexPressed(value);
    	// process the hold later on the handler's queue
    	handler.post(new ToggleUpdater(this));
    }

}
