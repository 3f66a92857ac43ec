/*
 * Models a filter subtree (on, type, frequency) rooted at a caller-supplied prefix, used by both
 * dynamics and gate. Values reach it three ways: onToken for tokens from the TokenNode registered
 * at prefix + "/filter", applyPathValue for path and text pairs that are also pushed to a
 * BulkSender, and writeSettings, which dumps the current values as text lines. The token path
 * converts labels and frequency text into the stored form using the ParamGroup given at
 * construction.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.TokenListener;
import com.valtanix.xair.core.data.binding.TokenNode;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.data.sync.BulkSender;
import com.valtanix.xair.core.data.sync.MixClient;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FilterSettings
		implements TokenListener
{
	public FilterSettings(final String pathPrefix, final MixClient mixClient, final ParamGroup parScales)
	{
		this.scales = parScales;
		this.frequency = new ValueNode(pathPrefix + "/filter/f", 0.0F); // e.g.
																		// /ch/06/dyn/filter/f
		mixClient.addPendingNode(this.frequency);
		this.type = new ValueNode(pathPrefix + "/filter/type", FilterSettings.TYPE_LC6); // e.g.
																							// /ch/06/dyn/filter/type
		mixClient.addPendingNode(this.type);
		this.enabled = new ValueNode(pathPrefix + "/filter/on", false); // e.g.
																		// /ch/06/dyn/filter/on
		mixClient.addPendingNode(this.enabled);

		mixClient.putNode(new TokenNode(pathPrefix + "/filter", this));
	}

	/**
	 * A copy keeps only the three node copies; scales stays null and no token node is registered.
	 */
	public FilterSettings(final FilterSettings model)
	{
		this.type = model.type.copy();
		this.frequency = model.frequency.copy();
		this.enabled = model.enabled.copy();
	}

	public void applyPathValue(final String address, final String value, final BulkSender parSender)
	{
		// Substring matching works under any prefix, e.g. "/dyn/filter/f" or "/gate/filter/f";
		// "/filter/type" does not contain "/filter/f", so the checks cannot collide.
		if (address.contains("/filter/f"))
		{
			this.frequency.update(Float.valueOf(value), this);
			parSender.sendItem(this.frequency);
			return;
		}

		if (address.contains("/filter/type"))
		{
			this.type.update(Integer.valueOf(value), this);
			parSender.sendItem(this.type);
			return;
		}

		if (address.contains("/filter/on"))
		{
			this.enabled.update(Boolean.valueOf(value), this);
			parSender.sendItem(this.enabled);
			return;
		}
	}

	/**
	 * Writes three "path:value" lines, byte 58 being ':' and 10 a newline; the casts require
	 * frequency to hold a Float, type an Integer and enabled a Boolean, or a ClassCastException is
	 * thrown.
	 */
	public void writeSettings(final String prefix, final FileOutputStream writer) throws IOException
	{
		writer.write((prefix + "/filter/f").getBytes());
		writer.write(58);
		writer.write(((Float) this.frequency.getValue()).toString().getBytes());
		writer.write(10);

		writer.write((prefix + "/filter/type").getBytes());
		writer.write(58);
		writer.write(((Integer) this.type.getValue()).toString().getBytes());
		writer.write(10);

		writer.write((prefix + "/filter/on").getBytes());
		writer.write(58);
		writer.write(((Boolean) this.enabled.getValue()).toString().getBytes());
		writer.write(10);
	}

	@Override
	public void onToken(final int paramTokenId, final String address)
	{
		switch (paramTokenId)
		{
		case 1:
			// /ch/06/dyn/filter/on <- Value
			this.enabled.update(TokenNode.isOnToken(address), null);
			break;
		case 2:
			// /ch/06/dyn/filter/type <- Value
			int typeIndex = 0;
			// Labels map to the TYPE_ constants; an unrecognised label falls back to 0, the same
			// as LC6.
			switch (address)
			{
			case "LC6":
				break;
			case "LC12":
				typeIndex = FilterSettings.TYPE_LC12;
				break;
			case "HC6":
				typeIndex = FilterSettings.TYPE_HC6;
				break;
			case "HC12":
				typeIndex = FilterSettings.TYPE_HC12;
				break;
			case "1.0":
				typeIndex = FilterSettings.TYPE_1_0;
				break;
			case "2.0":
				typeIndex = FilterSettings.TYPE_2_0;
				break;
			case "3.0":
				typeIndex = FilterSettings.TYPE_3_0;
				break;
			case "5.0":
				typeIndex = FilterSettings.TYPE_5_0;
				break;
			case "10.0":
				typeIndex = FilterSettings.TYPE_10_0;
				break;
			}
			this.type.update(typeIndex, null);
			break;
		case 3:
			// /ch/06/dyn/filter/f <- Value
			final ValueNode filterFreq = this.frequency;
			// Normalisation uses the pan entry of the ParamGroup.
			final Param filterCoeff = this.scales.pan;
			int length;
			float value = 0;
			int startVal = 0;
			int readParam2 = 0;

			length = address.length();
			// Parses the display text: 'k' multiplies the digits before it by 1000, '.' adds them
			// as a whole part, and readParam2 records which marker was seen last so the trailing
			// digits can be scaled.
			for (int position = 0; position < length; position++)
			{
				switch (address.charAt(position))
				{
				case '.':
					value = value
							+ Integer.parseInt(address.substring(startVal, position));
					startVal = position + 1;
					readParam2 = 2;
					break;
				case 'k':
					value = Integer.parseInt(address.substring(startVal, position))
							* 1000;
					startVal = position + 1;
					readParam2 = 1;
					break;
				}
			}
			// Traces: "200" gives 200; "31.5" gives 31 + 5 / 10 = 31.5; "1k25" gives 1000 + 25 *
			// 10 = 1250.
			switch (readParam2)
			{
			case 0:
				value = Integer.parseInt(address.substring(startVal, length));
				break;
			case 1:
				value = value
						+ Integer.parseInt(address.substring(startVal, length)) * 10;
				break;
			case 2:
				value = value
						+ Integer.parseInt(address.substring(startVal, length)) / 10f;
				break;
			}

			filterFreq.update(filterCoeff.toNormalized(value), null);
			break;
		}
	}

	private ParamGroup scales;

	public ValueNode frequency;

	/**
	 * Value is TYPE_LC6 to TYPE_10_0. Maps to strings from typeLabels.
	 */
	public ValueNode type;

	/**
	 * Index i labels TYPE_ constant i, e.g. typeLabels[TYPE_HC6] is "HC 6".
	 */
	public static final String[] typeLabels = { "LC 6", "LC 12", "HC 6", "HC 12", "Q 1.0",
			"Q 2.0", "Q 3.0", "Q 5.0", "Q 10.0" };

	public static final int TYPE_LC6 = 0;
	public static final int TYPE_LC12 = 1;
	public static final int TYPE_HC6 = 2;
	public static final int TYPE_HC12 = 3;
	public static final int TYPE_1_0 = 4;
	public static final int TYPE_2_0 = 5;
	public static final int TYPE_3_0 = 6;
	public static final int TYPE_5_0 = 7;
	public static final int TYPE_10_0 = 8;

	public ValueNode enabled;
}
