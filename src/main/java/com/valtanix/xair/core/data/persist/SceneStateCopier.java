package com.valtanix.xair.core.data.persist;

import com.valtanix.xair.core.data.channel.processing.MixChannel;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsCopy;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.sync.BulkSender;

/**
 * Copies settings from a source channel into state, passing every receive through ctx. Both state
 * and ctx must be set before any copy method runs.
 */
public final class SceneStateCopier {

	public ChannelSettingsCopy state;
	
	public BulkSender ctx;
	
	public final void copyChannelParams(ChannelSettingsBase src) {
		src.fader.attachTo(state.fader, ctx);
		src.channelOn.attachTo(state.channelOn, ctx);
		// Optional sections are copied only when both sides have them. A section missing on either
		// side is left as it is.
		if (state.mixRouting != null && src.mixRouting != null) {
			if (state.mixRouting.pan != null && src.mixRouting.pan != null) {
				src.mixRouting.pan.attachTo(state.mixRouting.pan, ctx);
			}
			if (state.mixRouting.lr != null && src.mixRouting.lr != null) {
				src.mixRouting.lr.attachTo(state.mixRouting.lr, ctx);
			}
		}
	}
	
	public final void copyEqParams(ChannelSettingsBase src) {
		if (state.mixRouting != null && src.mixRouting != null) {
			if (state.mixRouting.channels != null && src.mixRouting.channels != null) {
				// Only the common prefix of sends is copied. With 6 destination sends and 4 source
				// sends, sends 0 to 3 are copied and 4 and 5 keep their values.
				int min = Math.min(state.mixRouting.channels.length, src.mixRouting.channels.length);
				for (int k = 0; k < min; k++) {
					MixChannel busSendDest = state.mixRouting.channels[k];
					MixChannel busSendSrc = src.mixRouting.channels[k];
					busSendSrc.level.attachTo(busSendDest.level, ctx);
					busSendSrc.groupOn.attachTo(busSendDest.groupOn, ctx);
					busSendSrc.tap.attachTo(busSendDest.tap, ctx);
					if (busSendDest.pan != null && busSendSrc.pan != null) {
						busSendSrc.pan.attachTo(busSendDest.pan, ctx);
					}
				}
			}
		}
	}
	
	public final void copySendParams(ChannelSettingsBase src) {
		if (state.dynamics != null && src.dynamics != null) {
			src.dynamics.threshold.attachTo(state.dynamics.threshold, ctx);
			src.dynamics.ratio.attachTo(state.dynamics.ratio, ctx);
			src.dynamics.attack.attachTo(state.dynamics.attack, ctx);
			src.dynamics.release.attachTo(state.dynamics.release, ctx);
			src.dynamics.knee.attachTo(state.dynamics.knee, ctx);
			src.dynamics.makeupGain.attachTo(state.dynamics.makeupGain, ctx);
			src.dynamics.mix.attachTo(state.dynamics.mix, ctx);
			src.dynamics.filter.enabled.attachTo(state.dynamics.filter.enabled, ctx);
			src.dynamics.filter.type.attachTo(state.dynamics.filter.type, ctx);
			src.dynamics.mode.attachTo(state.dynamics.mode, ctx);
			src.dynamics.enabled.attachTo(state.dynamics.enabled, ctx);
			if (state.dynamics.keySource != null && src.dynamics.keySource != null) {
				src.dynamics.keySource.attachTo(state.dynamics.keySource, ctx);
			}
			src.dynamics.envelope.attachTo(state.dynamics.envelope, ctx);
			src.dynamics.detect.attachTo(state.dynamics.detect, ctx);
			src.dynamics.hold.attachTo(state.dynamics.hold, ctx);
			src.dynamics.filter.frequency.attachTo(state.dynamics.filter.frequency, ctx);
		}
	}
	
	public final void copyBusParams(ChannelSettingsBase src) {
		if (state.eq != null && src.eq != null) {
			src.eq.on.attachTo(state.eq.on, ctx);
			// Same prefix rule for EQ bands, so channels with different band counts can still copy
			// into each other.
			int min = Math.min(state.eq.bands.length, src.eq.bands.length);
			for (int k = 0; k < min; k++) {
				src.eq.bands[k].frequency.attachTo(state.eq.bands[k].frequency, ctx);
				src.eq.bands[k].q.attachTo(state.eq.bands[k].q, ctx);
				src.eq.bands[k].gain.attachTo(state.eq.bands[k].gain, ctx);
				src.eq.bands[k].type.attachTo(state.eq.bands[k].type, ctx);
			}
			if (state.eq.mode != null && src.eq.mode != null) {
				src.eq.mode.attachTo(state.eq.mode, ctx);
				for (int k = 0; k < state.eq.graphicEq.bands.length; k++) {
					src.eq.graphicEq.bands[k].attachTo(state.eq.graphicEq.bands[k], ctx);
				}
			}
		}
	}
	
	public final void copyGroupParams(ChannelSettingsBase src) {
		if (state.gate != null && src.gate != null) {
			src.gate.threshold.attachTo(state.gate.threshold, ctx);
			src.gate.range.attachTo(state.gate.range, ctx);
			src.gate.attack.attachTo(state.gate.attack, ctx);
			src.gate.hold.attachTo(state.gate.hold, ctx);
			src.gate.release.attachTo(state.gate.release, ctx);
			src.gate.mode.attachTo(state.gate.mode, ctx);
			src.gate.keySource.attachTo(state.gate.keySource, ctx);
			src.gate.enabled.attachTo(state.gate.enabled, ctx);
			src.gate.filter.frequency.attachTo(state.gate.filter.frequency, ctx);
			src.gate.filter.enabled.attachTo(state.gate.filter.enabled, ctx);
			src.gate.filter.type.attachTo(state.gate.filter.type, ctx);
		}
	}
	
	/**
	 * mixer supplies the shared headamps, which are reached through each channel's headamp index
	 * rather than stored on the channel.
	 */
	public final void copySceneRouting(ChannelSettingsBase src, MixerBase mixer) {
		src.channelConfig.color.attachTo(state.channelConfig.color, ctx);
		src.channelConfig.name.attachTo(state.channelConfig.name, ctx);
		if (state.preamp != null && src.preamp != null) {
			if (state.preamp.rtnTrim != null) {
				src.preamp.rtnTrim.attachTo(state.preamp.rtnTrim, ctx);
				src.preamp.rtnSwitch.attachTo(state.preamp.rtnSwitch, ctx);
			}
			if (state.preamp.hpf != null && src.preamp.hpf != null) {
				src.preamp.hpf.attachTo(state.preamp.hpf, ctx);
				src.preamp.hpOn.attachTo(state.preamp.hpOn, ctx);
				src.preamp.invert.attachTo(state.preamp.invert, ctx);
			}
		}
		if (state.insert != null && src.insert != null) {
			src.insert.on.attachTo(state.insert.on, ctx);
			src.insert.selection.attachTo(state.insert.selection, ctx);
		}
		if (state.channelConfig.insertSource != null && src.channelConfig.insertSource != null) {
			// The index is copied before it is read back. The headamp written below is the one the
			// destination refers to after the copy, and its gain and phantom come from the
			// source's headamp.
			src.channelConfig.insertSource.attachTo(state.channelConfig.insertSource, ctx);
			// Both indexes must hold Integer values within mixer.headamps, or the cast or the
			// array lookup throws.
			int destHeadampIndex = (Integer)state.channelConfig.insertSource.getValue();
			int srcHeadampIndex = (Integer)src.channelConfig.insertSource.getValue();
			mixer.headamps[srcHeadampIndex].gain.attachTo(mixer.headamps[destHeadampIndex].gain, ctx);
			mixer.headamps[srcHeadampIndex].phantom.attachTo(mixer.headamps[destHeadampIndex].phantom, ctx);
		}
		if (state.channelConfig.returnSource != null && src.channelConfig.returnSource != null) {
			src.channelConfig.returnSource.attachTo(state.channelConfig.returnSource, ctx);
		}	
	}
}
