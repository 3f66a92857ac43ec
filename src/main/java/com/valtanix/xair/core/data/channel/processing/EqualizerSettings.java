/*
 * Models a channel's EQ: an on switch, a configurable number of EqBand objects under prefix +
 * "/eq/", and, when DDQ is supported, a mode node plus a GraphicEq under prefix + "/geq".
 * Construction queues nodes on the client; applyPathValue takes a relative path and text value,
 * updates the matching node with this object as source and hands it to a BulkSender. The copy
 * constructor rebuilds the same shape, using mode as the marker for a graphic EQ.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.BulkSender;
import com.valtanix.xair.core.data.sync.MixClient;

public final class EqualizerSettings
{
	public EqualizerSettings(final ChannelSettingsBase parChannelSettings, final MixClient parClient, final int parBandCount, final boolean parSupportsDdq, final ParamGroup parParamGroup)
	{
		this.on = new ValueNode(parChannelSettings.pathPrefix + "/eq/on", false); // e.g. /ch/06/eq/on <- 1
		parClient.addPendingNode(this.on);

		this.bands = new EqBand[parBandCount];
		for (int i = 0; i < parBandCount; ++i)
		{
			this.bands[i] = new EqBand(parChannelSettings.pathPrefix + "/eq/", parClient, i);
			// /ch/06/eq/1/f
			// /ch/06/eq/1/q
			// /ch/06/eq/1/g
			// /ch/06/eq/1/type
		}

		if (parSupportsDdq)
		{
			this.mode = new ValueNode(parChannelSettings.pathPrefix + "/eq/mode", 0); // e.g.
																				// /ch/06/eq/mode
			parClient.addPendingNode(this.mode);

			this.graphicEq = new GraphicEq(parChannelSettings.pathPrefix, parClient, parParamGroup);
			// /ch/06/geq/[bands]
		}
	}

	public EqualizerSettings(final EqualizerSettings model)
	{
		this.on = model.on.copy();

		this.bands = new EqBand[model.bands.length];
		for (int i = 0; i < this.bands.length; ++i)
		{
			this.bands[i] = new EqBand(model.bands[i]);
		}
		// mode and graphicEq are created together, so a non-null mode means there is a graphic EQ
		// to copy.
		if (model.mode != null)
		{
			this.mode = model.mode.copy();
			this.graphicEq = new GraphicEq(model.graphicEq);
		}
	}

	public void applyPathValue(final String path, final String value, final BulkSender parSender)
	{
		// Paths are relative to the channel, e.g. "/eq/2/q"; anything outside the two EQ subtrees
		// is ignored.
		if (!path.startsWith("/eq/") && !path.startsWith("/geq/"))
		{
			return;
		}

		// Checked before the suffix tests; Boolean.valueOf gives false for any text other than a
		// case-insensitive "true".
		if (path.startsWith("/eq/on"))
		{
			this.on.update(Boolean.valueOf(value), this);
			parSender.sendItem(this.on);
			return;
		}

		if (path.endsWith("/f"))
		{
			// The fifth character is the one-based band digit, so "/eq/3/f" gives index 2; only
			// single-digit bands can be addressed, and indices at or beyond the band count are
			// dropped.
			final int parBand = path.charAt(4) - '0' - 1;
			if (parBand < this.bands.length)
			{
				this.bands[parBand].frequency.update(Float.valueOf(value), this);
				parSender.sendItem(this.bands[parBand].frequency);
			}
			return;
		}

		if (path.endsWith("/q"))
		{
			final int parBand = path.charAt(4) - '0' - 1;
			if (parBand < this.bands.length)
			{
				this.bands[parBand].q.update(Float.valueOf(value), this);
				parSender.sendItem(this.bands[parBand].q);
			}
			return;
		}

		if (path.endsWith("/g"))
		{
			final int parBand = path.charAt(4) - '0' - 1;
			if (parBand < this.bands.length)
			{
				this.bands[parBand].gain.update(Float.valueOf(value), this);
				parSender.sendItem(this.bands[parBand].gain);
			}
			return;
		}

		if (path.endsWith("/type"))
		{
			final int parBand = path.charAt(4) - '0' - 1;
			if (parBand < this.bands.length)
			{
				this.bands[parBand].type.update(Integer.valueOf(value), this);
				parSender.sendItem(this.bands[parBand].type);
			}
			return;
		}

		if (path.startsWith("/eq/mode"))
		{
			// Without DDQ support there is no mode node, so the value is dropped.
			if (this.mode == null)
			{
				return;
			}
			this.mode.update(Integer.valueOf(value), this);
			parSender.sendItem(this.mode);
			return;
		}

		if (path.startsWith("/geq/"))
		{
			if (this.mode == null)
			{
				return;
			}

			// Exact label match by linear search, e.g. "/geq/1k25" gives 18; an unknown label
			// leaves -1 and nothing is sent.
			int parBand = -1;
			for (int i = 0; i < GraphicEq.bandLabels.length; ++i)
			{
				if (path.equals("/geq/" + GraphicEq.bandLabels[i]))
				{
					parBand = i;
					break;
				}
			}
			if (parBand != -1 && parBand < this.graphicEq.bands.length)
			{
				this.graphicEq.bands[parBand].update(Float.valueOf(value), this);
				parSender.sendItem(this.graphicEq.bands[parBand]);
			}
		}
	}

	public ValueNode on;
	public EqBand[] bands;

	/** EQ or GEQ mode. */
	public ValueNode mode;
	public GraphicEq graphicEq;

}
