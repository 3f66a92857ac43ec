package com.valtanix.xair.core.surface.listener;

import com.valtanix.xair.core.data.binding.ValueNode;

/**
 * Implemented by surface nodes that can be bound to a {@link ValueNode}.
 */
public interface Bindable {

  /**
   * Attaches this node to the value tree rooted at protocolRoot.
   */
  void bind(ValueNode protocolRoot);

  void setIndex(int index);

  void unbind();

  void refresh();
}
