/*
 * Sets the enabled state of an InputSurface's phase, lowcut, USB gain and insert controls from a
 * Boolean value. A true value re-enables each control only when its condition holds: phase and
 * lowcut need routing.hasPreamp(), USB gain needs a returnSource, and the insert pair needs an
 * insert. A false value disables all five, and a null value throws on unboxing.
 */
package com.valtanix.xair.core.surface.panels;

import com.valtanix.xair.core.data.binding.ChangeListener;

public final class PhantomListener
	implements ChangeListener
{
	public void setPhantomVisible(Boolean phantom)
	{
		if (phantom)
		{
			if (this.input.routing.hasPreamp())
			{
				this.input.phaseLabel.setEnabled(true);
				this.input.lowcutToggle.setEnabled(true);
			}
			
			if (this.input.routing.channelConfig.returnSource != null)
				this.input.usbGain.setEnabled(true);
			
			if (this.input.routing.insert != null)
			{
				this.input.insertLabel.setEnabled(true);
				this.input.insertSelect.setEnabled(true);
			}
		}
		else
		{
			this.input.lowcutToggle.setEnabled(false);
			this.input.phaseLabel.setEnabled(false);
			this.input.usbGain.setEnabled(false);
			this.input.insertLabel.setEnabled(false);
			this.input.insertSelect.setEnabled(false);
		}
	}

	final InputSurface input;
	
	private PhantomListener(InputSurface config)
	{
		this.input = config;
	}
	
	/**
	 * The byte argument is ignored; it only selects this public constructor.
	 */
	public PhantomListener(InputSurface config, byte tag)
	{
		this(config);
	}

	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		setPhantomVisible((Boolean)value);
	}
}
