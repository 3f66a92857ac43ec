/*
 * Options for MixState, each true by default; MixState's constructor reads panEnabled and
 * lrEnabled to decide whether to create those nodes.
 */
package com.valtanix.xair.core.data.channel.processing;

public final class MixFlags
{
   public boolean panEnabled = true;
   public boolean lrEnabled = true;
   public boolean channelsEnabled = true;
}
