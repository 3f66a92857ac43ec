/*
 * Models a channel's dynamics block: each parameter is a ValueNode addressed under prefix + "/dyn"
 * and queued as pending on the client at construction, plus a FilterSettings rooted at prefix +
 * "/dyn" that registers its own token listener. The key source node exists only when the
 * constructor is told there is one. The copy constructor builds a model from each node's copy()
 * without registering anything with a client.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.MixClient;

public final class DynamicsSettings
{
	public DynamicsSettings(final ChannelSettingsBase channelSettings, final MixClient parClient, final boolean hasKeySource, final ParamGroup parParamGroup)
	{
		this.mode = new ValueNode(channelSettings.pathPrefix + "/dyn/mode", false);
		parClient.addPendingNode(this.mode);

		this.envelope = new ValueNode(channelSettings.pathPrefix + "/dyn/env", true);
		parClient.addPendingNode(this.envelope);

		this.detect = new ValueNode(channelSettings.pathPrefix + "/dyn/det", false);
		parClient.addPendingNode(this.detect);

		this.attack = new ValueNode(channelSettings.pathPrefix + "/dyn/attack", 0.2F);
		parClient.addPendingNode(this.attack);

		this.hold = new ValueNode(channelSettings.pathPrefix + "/dyn/hold", 0.2F);
		parClient.addPendingNode(this.hold);

		this.release = new ValueNode(channelSettings.pathPrefix + "/dyn/release", 0.2F);
		parClient.addPendingNode(this.release);

		this.makeupGain = new ValueNode(channelSettings.pathPrefix + "/dyn/mgain", 0.0F);
		parClient.addPendingNode(this.makeupGain);

		this.enabled = new ValueNode(channelSettings.pathPrefix + "/dyn/on", false);
		parClient.addPendingNode(this.enabled);

		this.threshold = new ValueNode(channelSettings.pathPrefix + "/dyn/thr", 0.0F);
		parClient.addPendingNode(this.threshold);

		// Ratio is the one integer-valued node here, defaulting to 0; the other numeric nodes hold
		// floats.
		this.ratio = new ValueNode(channelSettings.pathPrefix + "/dyn/ratio", 0);
		parClient.addPendingNode(this.ratio);

		this.knee = new ValueNode(channelSettings.pathPrefix + "/dyn/knee", 0.0F);
		parClient.addPendingNode(this.knee);

		this.mix = new ValueNode(channelSettings.pathPrefix + "/dyn/mix", 1.0F);
		parClient.addPendingNode(this.mix);

		// Left null otherwise; the copy constructor mirrors this by copying only when the model
		// has one.
		if (hasKeySource)
		{
			this.keySource = new ValueNode(channelSettings.pathPrefix + "/dyn/keysrc", 0);
			parClient.addPendingNode(this.keySource);
		}

		// The filter gets the ParamGroup, which its token handler uses to scale incoming frequency
		// text.
		this.filter = new FilterSettings(channelSettings.pathPrefix + "/dyn", parClient, parParamGroup);
	}

	/**
	 * Field initializers still run, so the copy gets a fresh MeterLevel rather than the model's
	 * params; the filter copy carries no ParamGroup and registers no token node.
	 */
	public DynamicsSettings(final DynamicsSettings model)
	{
		this.attack = model.attack.copy();
		this.hold = model.hold.copy();
		this.release = model.release.copy();
		this.makeupGain = model.makeupGain.copy();
		this.enabled = model.enabled.copy();
		this.threshold = model.threshold.copy();
		this.ratio = model.ratio.copy();
		this.knee = model.knee.copy();
		this.envelope = model.envelope.copy();
		this.detect = model.detect.copy();
		this.mode = model.mode.copy();
		this.mix = model.mix.copy();
		if (model.keySource != null)
		{
			this.keySource = model.keySource.copy();
		}

		this.filter = new FilterSettings(model.filter);
	}

	public MeterLevel params = new MeterLevel();

	public FilterSettings filter;

	/** Boolean value. */
	public ValueNode mode;

	/** Boolean value */
	public ValueNode envelope;

	/** Boolean value */
	public ValueNode detect;

	public ValueNode attack;

	public ValueNode hold;

	public ValueNode release;

	public ValueNode makeupGain;

	public ValueNode enabled;

	public ValueNode threshold;

	public ValueNode ratio;

	public ValueNode knee;

	public ValueNode mix;

	/** Only present when built with a key source. */
	public ValueNode keySource;

}
