/*
 * Bindable whose four methods all do nothing; loadMix passes it to ShowFile.loadShow, so loading a
 * show binds or refreshes nothing through it.
 */
package com.valtanix.xair.core.data;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.listener.Bindable;

final class ServiceCallbacks implements Bindable {
    final MixService service;

    ServiceCallbacks(MixService service) {
        this.service = service;
    }

    @Override public final void bind(ValueNode node) {}

    @Override public final void unbind() {}

    @Override public final void refresh() {}

    @Override public final void setIndex(int index) {}
}
