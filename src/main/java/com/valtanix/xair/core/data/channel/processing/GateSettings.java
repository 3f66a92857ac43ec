/*
 * Models a channel's gate: eight nodes under prefix + "/gate" queued as pending on the client, a
 * TokenNode at that prefix routing incoming values to onToken, and a FilterSettings rooted at the
 * same prefix. onToken turns each token's text into the stored form, mapping mode characters to
 * indices and passing numeric parameters through entries of the ParamGroup to normalise them. The
 * copy constructor copies every node, keySource included, without touching a client.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.binding.TokenListener;
import com.valtanix.xair.core.data.binding.TokenNode;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.MixClient;

public final class GateSettings
		implements TokenListener
{
	public GateSettings(final ChannelSettingsBase parChannelSettings, final MixClient mixClient, final ParamGroup scales)
	{
		this.scales = scales;

		this.enabled = new ValueNode(parChannelSettings.pathPrefix + "/gate/on", false); // e.g.
																						// /ch/06/gate/on
		mixClient.addPendingNode(this.enabled);
		this.attack = new ValueNode(parChannelSettings.pathPrefix + "/gate/attack", 0.2F); // e.g.
																							// /ch/06/gate/attack
		mixClient.addPendingNode(this.attack);
		this.hold = new ValueNode(parChannelSettings.pathPrefix + "/gate/hold", 0.2F); // e.g.
																						// /ch/06/gate/hold
		mixClient.addPendingNode(this.hold);
		this.release = new ValueNode(parChannelSettings.pathPrefix + "/gate/release", 0.2F); // e.g.
																								// /ch/06/gate/release
		mixClient.addPendingNode(this.release);
		this.threshold = new ValueNode(parChannelSettings.pathPrefix + "/gate/thr", 0.0F); // e.g.
																							// /ch/06/gate/thr
		mixClient.addPendingNode(this.threshold);
		this.range = new ValueNode(parChannelSettings.pathPrefix + "/gate/range", 1.0F); // e.g.
																							// /ch/06/gate/range
		mixClient.addPendingNode(this.range);
		this.mode = new ValueNode(parChannelSettings.pathPrefix + "/gate/mode", 0); // e.g.
																					// /ch/06/gate/mode
		mixClient.addPendingNode(this.mode);
		this.keySource = new ValueNode(parChannelSettings.pathPrefix + "/gate/keysrc", 0); // e.g.
																							// /ch/06/gate/keysrc
		mixClient.addPendingNode(this.keySource);

		// The token node is registered before the filter, which registers its own node one level
		// deeper at "/gate/filter".
		mixClient.putNode(new TokenNode(parChannelSettings.pathPrefix + "/gate", this));
		this.filter = new FilterSettings(parChannelSettings.pathPrefix + "/gate", mixClient, scales);
	}

	/**
	 * Unlike DynamicsSettings, keySource is copied without a null check, since the main
	 * constructor always creates it; scales stays null in the copy.
	 */
	public GateSettings(final GateSettings model)
	{
		this.enabled = model.enabled.copy();
		this.attack = model.attack.copy();
		this.hold = model.hold.copy();
		this.release = model.release.copy();
		this.threshold = model.threshold.copy();
		this.range = model.range.copy();
		this.mode = model.mode.copy();
		this.keySource = model.keySource.copy();
		this.filter = new FilterSettings(model.filter);
	}

	@Override
	public void onToken(final int parToken, final String parString)
	{
		final ParamGroup parScales = this.scales;

		switch (parToken)
		{
		case 1:
			// /ch/06/gate/on <- Value 0 or 1
			this.enabled.update(TokenNode.isOnToken(parString), null);
			break;

		case 2:
			// /ch/06/gate/mode <- Value
			final char modeDigit = parString.charAt(3);
			switch (modeDigit)
			{
			case '2':
				this.mode.update(0, null);
				break;
			case '3':
				this.mode.update(1, null);
				break;
			case '4':
				this.mode.update(2, null);
				break;
			case 'E':
				this.mode.update(3, null);
				break;
			case 'K':
				this.mode.update(4, null);
				break;
			}
			break;

		case 3:
			// /ch/06/gate/thr <- Value
			this.threshold.update(parScales.fade.toNormalized(Float.parseFloat(parString)), null);
			break;

		case 4:
			// /ch/06/gate/range <- Value
			this.range.update(parScales.input.toNormalized(Float.parseFloat(parString)), null);
			break;

		case 5:
			// /ch/06/gate/attack <- Value
			this.attack.update(parScales.sendLevel.toNormalized(Float.parseFloat(parString)), null);
			break;

		case 6:
			// /ch/06/gate/hold <- Value
			this.hold.update(parScales.busSend.toNormalized(Float.parseFloat(parString)), null);
			break;

		case 7:
			// /ch/06/gate/release <- Value
			this.release.update(parScales.name.toNormalized(Float.parseFloat(parString)), null);
			break;
		}
	}

	private ParamGroup scales;

	public MeterLevel params = new MeterLevel();

	/** Gate/On */
	public ValueNode enabled;

	public ValueNode attack;

	public ValueNode hold;

	public ValueNode release;

	public ValueNode threshold;

	public ValueNode range;

	public ValueNode mode;

	public ValueNode keySource;

	public FilterSettings filter;

}
