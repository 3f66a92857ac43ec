package com.valtanix.xair.core.surface.layout.group;

import android.widget.Toast;

import com.valtanix.xair.core.surface.listener.IndexListener;

// Tells the user that the +48V button has to be held to toggle phantom power.
final class PhantomToastListener implements IndexListener {
    final PreampSurface owner;

    PhantomToastListener(PreampSurface owner) {
        this.owner = owner;
    }

    @Override
    public final void onIndexSelected(final int index) {
        // Any selected index shows the same short toast; the index itself is not used.
        Toast.makeText(owner.surface.getContext(),
                "Hold to toggle +48V", Toast.LENGTH_SHORT).show();
    }
}
