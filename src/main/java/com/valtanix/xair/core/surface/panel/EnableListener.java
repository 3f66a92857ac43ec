/*
 * Rebinds an ArrowToggle to a BusSendLink's current linked target on each notification. It enables
 * the toggle only when a target exists and the owner panel's channelSettings.info flag is true.
 */
package com.valtanix.xair.core.surface.panel;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.link.BusSendLink;
import com.valtanix.xair.core.surface.controls2.ArrowToggle;

final class EnableListener implements ChangeListener {
	private final BusSendLink source;
	private final ArrowToggle toggle;
	final EffectSlotPanel owner;

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		ValueNode linkedTarget = source.linkedTarget;

		// Clearing first releases the previous target before the new one is bound.
		toggle.clearData();

		toggle.bind(linkedTarget);

		// Stays disabled when the link has no target. The cast needs info to hold a non-null
		// Boolean.
		toggle.setEnabled(linkedTarget != null && ((Boolean) owner.channelSettings.info.getValue()).booleanValue());
	}

	private EnableListener(EffectSlotPanel effectSlotPanel,
			BusSendLink busSendLink, ArrowToggle arrowToggle) {
		this.owner = effectSlotPanel;
		this.source = busSendLink;
		this.toggle = arrowToggle;
	}

	/**
	 * The extra byte argument is ignored; it only delegates to the private constructor.
	 */
	EnableListener(EffectSlotPanel effectSlotPanel,
			BusSendLink busSendLink, ArrowToggle arrowToggle, byte b) {
		this(effectSlotPanel, busSendLink, arrowToggle);
	}
}
