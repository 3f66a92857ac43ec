/*
 * Pairs a mutable enabled flag with a ValueNode; both fields are package-visible.
 */
package com.valtanix.xair.core.data.channel.layer;

import com.valtanix.xair.core.data.binding.ValueNode;

final class LayerState
{
    boolean enabled;
    ValueNode node;
}
