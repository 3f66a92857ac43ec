package com.valtanix.xair.core.surface.controls2;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;

/**
 * Text button that reports its index to click and press listeners.
 */
public class ChannelButton extends AbstractTextButton {

    /** Click listener, can be notified when button is pressed. */
    public IndexListener valueListener;
    
    /** Press listener, can be notified when button is held. */
    public PressListener pressListener;
    
    /** Value, passed in callbacks. */
    public int index;

    /** Constructor.
     * @param surface Surface IGC.
     * @param text Button text.
     */
    public ChannelButton(final BaseSurface surface, final String text, final int index) {
        super(surface, text);
        this.index = index;
    }

    /** {@inheritDoc} */
    @Override
    public final void onLayout() {
        // Any relayout drops an in-progress pressed look.
        pressed = false;
        super.onLayout();
    }

    /** {@inheritDoc} */
    @Override
    public void onIndexSelected(final int index) {
        // Reports this button's own index and ignores the argument.
        if (valueListener != null) valueListener.onIndexSelected(this.index);
    }

    /** {@inheritDoc} */
	@Override
    public final void onIndexPressed(final int index) {
    	// Reports this button's own index. The base method is not called, so the pressed look is
    	// not cleared here.
    	if (pressListener != null) pressListener.onIndexPressed(this.index);
    }
	

	/** {@inheritDoc} */
    @Override
    public void clearData() {}
    
}
