/*
 * Creates a source node at nodePath + "/src" and, only when hasPos is set, a position node at
 * nodePath + "/pos". Both start at 0 and are registered as pending with the session; otherwise
 * posStore stays null.
 */
package com.valtanix.xair.core.data.store;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.sync.MixClient;

public final class SourcePosStore {

	public ValueNode posStore, srcStore;
	
	public SourcePosStore(String nodePath, MixClient session, boolean hasPos) {
		srcStore = new ValueNode(nodePath + "/src", 0);
		session.addPendingNode(srcStore);
		if (hasPos) {
			posStore = new ValueNode(nodePath + "/pos", 0);
			session.addPendingNode(posStore);
		}
	}
}
