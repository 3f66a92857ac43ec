/*
 * Abstract base for name tables: subclasses return unit, send, source and default name arrays, the
 * first three of them given a ChannelCounts.
 */
package com.valtanix.xair.core.data.store;

import com.valtanix.xair.core.data.model.ChannelCounts;

public abstract class ParamLabels {

	public ParamLabels() {}
	
	public SourcePosStore[] bundles;
	
	public int count;
	
	public int offset;
	
	public abstract String[] getUnitNames(ChannelCounts c);
	public abstract String[] getSendNames(ChannelCounts c);
	public abstract String[] getNamesForSource(ChannelCounts c);
	public abstract String[] getDefaultNames();
	
}
