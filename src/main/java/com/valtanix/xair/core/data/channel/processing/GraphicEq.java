/*
 * Holds one node per label in bandLabels, addressed as prefix + "/geq/" + label, each starting at
 * 0.5 and queued as pending on the client. A TokenNode at prefix + "/geq" feeds onToken, whose
 * token number is the one-based band, and writeBands dumps the current values as text lines.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.TokenListener;
import com.valtanix.xair.core.data.binding.TokenNode;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.data.sync.MixClient;

import java.io.FileOutputStream;
import java.io.IOException;

public final class GraphicEq
		implements TokenListener
{
	public GraphicEq(final String pathPrefix, final MixClient mixClient, final ParamGroup parScales)
	{
		this.scales = parScales;

		this.bands = new ValueNode[GraphicEq.bandLabels.length];
		for (int band = 0; band < this.bands.length; ++band)
		{
			// e.g. /ch/06/geq/20
			this.bands[band] = new ValueNode(pathPrefix + "/geq/" + GraphicEq.bandLabels[band], 0.5F);
			mixClient.addPendingNode(this.bands[band]);
		}

		mixClient.putNode(new TokenNode(pathPrefix + "/geq", this));
	}

	public GraphicEq(final GraphicEq model)
	{
		this.bands = new ValueNode[model.bands.length];
		for (int i = 0; i < this.bands.length; ++i)
		{
			this.bands[i] = model.bands[i].copy();
		}
	}

	public void writeBands(final FileOutputStream writer) throws IOException
	{
		for (int block = 0; block < this.bands.length; ++block)
		{
			// Lines carry no channel prefix, only "/geq/label:value", and each band value must be
			// a Float.
			writer.write(("/geq/" + GraphicEq.bandLabels[block] + ":"
					+ ((Float) this.bands[block].getValue()).toString()).getBytes());
			writer.write(10);
		}
	}

	@Override
	public void onToken(final int paramTokenId, final String address)
	{
		// Token n updates band n - 1 after scaling the float text through the mixBus entry, e.g.
		// token 1 sets the "20" band; tokens of 0 or below are ignored.
		if (paramTokenId > 0)
		{
			final float value = Float.parseFloat(address);

			final float normalized = this.scales.mixBus.toNormalized(value);

			this.bands[paramTokenId - 1].update(Float.valueOf(normalized), null);
		}
	}

	private ParamGroup scales;

	public static final String[] bandLabels = { "20", "25", "31.5", "40", "50", "63", "80", "100", "125", "160", "200", "250", "315",
			"400", "500", "630", "800", "1k", "1k25", "1k6", "2k", "2k5", "3k15", "4k",
			"5k", "6k3", "8k", "10k", "12k5", "16k", "20k" };

	public ValueNode[] bands;
}
