/*
 * Declares a final channel type that adds nothing to ChannelBase.
 */
package com.valtanix.xair.core.data.model.strip;

import com.valtanix.xair.core.data.channel.processing.ChannelBase;

public final class ChannelStripModel extends ChannelBase {
}
