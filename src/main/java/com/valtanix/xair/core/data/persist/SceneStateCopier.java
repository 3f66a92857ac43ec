package com.valtanix.xair.core.data.persist;

import com.valtanix.xair.core.data.channel.processing.MixChannel;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsCopy;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.sync.BulkSender;

/**
 * Pastes the settings copied into state onto the channel given as src, passing every node through
 * ctx. Both state and ctx must be set before any copy method runs.
 */
public final class SceneStateCopier {

	public ChannelSettingsCopy state;
	
	public BulkSender ctx;
	
	public final void copyChannelParams(ChannelSettingsBase src) {
		state.fader.attachTo(src.fader, ctx);
		state.channelOn.attachTo(src.channelOn, ctx);
		// Optional sections are copied only when both sides have them. A section missing on either
		// side is left as it is.
		if (state.mixRouting != null && src.mixRouting != null) {
			if (state.mixRouting.pan != null && src.mixRouting.pan != null) {
				state.mixRouting.pan.attachTo(src.mixRouting.pan, ctx);
			}
			if (state.mixRouting.lr != null && src.mixRouting.lr != null) {
				state.mixRouting.lr.attachTo(src.mixRouting.lr, ctx);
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
					busSendDest.level.attachTo(busSendSrc.level, ctx);
					busSendDest.groupOn.attachTo(busSendSrc.groupOn, ctx);
					busSendDest.tap.attachTo(busSendSrc.tap, ctx);
					if (busSendDest.pan != null && busSendSrc.pan != null) {
						busSendDest.pan.attachTo(busSendSrc.pan, ctx);
					}
				}
			}
		}
	}
	
	public final void copySendParams(ChannelSettingsBase src) {
		if (state.dynamics != null && src.dynamics != null) {
			state.dynamics.threshold.attachTo(src.dynamics.threshold, ctx);
			state.dynamics.ratio.attachTo(src.dynamics.ratio, ctx);
			state.dynamics.attack.attachTo(src.dynamics.attack, ctx);
			state.dynamics.release.attachTo(src.dynamics.release, ctx);
			state.dynamics.knee.attachTo(src.dynamics.knee, ctx);
			state.dynamics.makeupGain.attachTo(src.dynamics.makeupGain, ctx);
			state.dynamics.mix.attachTo(src.dynamics.mix, ctx);
			state.dynamics.filter.enabled.attachTo(src.dynamics.filter.enabled, ctx);
			state.dynamics.filter.type.attachTo(src.dynamics.filter.type, ctx);
			state.dynamics.mode.attachTo(src.dynamics.mode, ctx);
			state.dynamics.enabled.attachTo(src.dynamics.enabled, ctx);
			if (state.dynamics.keySource != null && src.dynamics.keySource != null) {
				state.dynamics.keySource.attachTo(src.dynamics.keySource, ctx);
			}
			state.dynamics.envelope.attachTo(src.dynamics.envelope, ctx);
			state.dynamics.detect.attachTo(src.dynamics.detect, ctx);
			state.dynamics.hold.attachTo(src.dynamics.hold, ctx);
			state.dynamics.filter.frequency.attachTo(src.dynamics.filter.frequency, ctx);
		}
	}
	
	public final void copyBusParams(ChannelSettingsBase src) {
		if (state.eq != null && src.eq != null) {
			state.eq.on.attachTo(src.eq.on, ctx);
			// Same prefix rule for EQ bands, so channels with different band counts can still copy
			// into each other.
			int min = Math.min(state.eq.bands.length, src.eq.bands.length);
			for (int k = 0; k < min; k++) {
				state.eq.bands[k].frequency.attachTo(src.eq.bands[k].frequency, ctx);
				state.eq.bands[k].q.attachTo(src.eq.bands[k].q, ctx);
				state.eq.bands[k].gain.attachTo(src.eq.bands[k].gain, ctx);
				state.eq.bands[k].type.attachTo(src.eq.bands[k].type, ctx);
			}
			if (state.eq.mode != null && src.eq.mode != null) {
				state.eq.mode.attachTo(src.eq.mode, ctx);
				for (int k = 0; k < state.eq.graphicEq.bands.length; k++) {
					state.eq.graphicEq.bands[k].attachTo(src.eq.graphicEq.bands[k], ctx);
				}
			}
		}
	}
	
	public final void copyGroupParams(ChannelSettingsBase src) {
		if (state.gate != null && src.gate != null) {
			state.gate.threshold.attachTo(src.gate.threshold, ctx);
			state.gate.range.attachTo(src.gate.range, ctx);
			state.gate.attack.attachTo(src.gate.attack, ctx);
			state.gate.hold.attachTo(src.gate.hold, ctx);
			state.gate.release.attachTo(src.gate.release, ctx);
			state.gate.mode.attachTo(src.gate.mode, ctx);
			state.gate.keySource.attachTo(src.gate.keySource, ctx);
			state.gate.enabled.attachTo(src.gate.enabled, ctx);
			state.gate.filter.frequency.attachTo(src.gate.filter.frequency, ctx);
			state.gate.filter.enabled.attachTo(src.gate.filter.enabled, ctx);
			state.gate.filter.type.attachTo(src.gate.filter.type, ctx);
		}
	}
	
	/**
	 * mixer supplies the shared headamps, which are reached through each channel's headamp index
	 * rather than stored on the channel.
	 */
	public final void copySceneRouting(ChannelSettingsBase src, MixerBase mixer) {
		state.channelConfig.color.attachTo(src.channelConfig.color, ctx);
		state.channelConfig.name.attachTo(src.channelConfig.name, ctx);
		if (state.preamp != null && src.preamp != null) {
			if (state.preamp.rtnTrim != null) {
				state.preamp.rtnTrim.attachTo(src.preamp.rtnTrim, ctx);
				state.preamp.rtnSwitch.attachTo(src.preamp.rtnSwitch, ctx);
			}
			if (state.preamp.hpf != null && src.preamp.hpf != null) {
				state.preamp.hpf.attachTo(src.preamp.hpf, ctx);
				state.preamp.hpOn.attachTo(src.preamp.hpOn, ctx);
				state.preamp.invert.attachTo(src.preamp.invert, ctx);
			}
		}
		if (state.insert != null && src.insert != null) {
			state.insert.on.attachTo(src.insert.on, ctx);
			state.insert.selection.attachTo(src.insert.selection, ctx);
		}
		if (state.channelConfig.insertSource != null && src.channelConfig.insertSource != null) {
			// The index is copied before it is read back. The headamp written below is the one the
			// destination refers to after the copy, and its gain and phantom come from the
			// source's headamp.
			state.channelConfig.insertSource.attachTo(src.channelConfig.insertSource, ctx);
			// Both indexes must hold Integer values within mixer.headamps, or the cast or the
			// array lookup throws.
			int destHeadampIndex = (Integer)state.channelConfig.insertSource.getValue();
			int srcHeadampIndex = (Integer)src.channelConfig.insertSource.getValue();
			mixer.headamps[destHeadampIndex].gain.attachTo(mixer.headamps[srcHeadampIndex].gain, ctx);
			mixer.headamps[destHeadampIndex].phantom.attachTo(mixer.headamps[srcHeadampIndex].phantom, ctx);
		}
		if (state.channelConfig.returnSource != null && src.channelConfig.returnSource != null) {
			state.channelConfig.returnSource.attachTo(src.channelConfig.returnSource, ctx);
		}	
	}
}
