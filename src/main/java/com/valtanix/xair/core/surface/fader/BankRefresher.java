/*
 * Forwards any change notification to its FaderBank, which detaches every panel and then rebinds
 * them to the current scene; FaderBank registers it on splitEnabled.
 */
package com.valtanix.xair.core.surface.fader;

import com.valtanix.xair.core.data.binding.ChangeListener;

final class BankRefresher implements ChangeListener {
    final FaderBank bank;

    private BankRefresher(FaderBank bank) {
        this.bank = bank;
    }

    BankRefresher(FaderBank bank, byte unused) {
        this(bank);
    }

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        this.bank.detachFaders();
        this.bank.updateFaders();
    }
}
