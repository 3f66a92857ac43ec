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
		state.fader.receive(src.fader, ctx);
		state.channelOn.receive(src.channelOn, ctx);
		// Optional sections are copied only when both sides have them. A section missing on either
		// side is left as it is.
		if (state.mixRouting != null && src.mixRouting != null) {
			if (state.mixRouting.matrixSend != null && src.mixRouting.matrixSend != null) {
				state.mixRouting.matrixSend.receive(src.mixRouting.matrixSend, ctx);
			}
			if (state.mixRouting.mainSend != null && src.mixRouting.mainSend != null) {
				state.mixRouting.mainSend.receive(src.mixRouting.mainSend, ctx);
			}
		}
	}
	
	public final void copyEqParams(ChannelSettingsBase src) {
		if (state.mixRouting != null && src.mixRouting != null) {
			if (state.mixRouting.busSends != null && src.mixRouting.busSends != null) {
				// Only the common prefix of sends is copied. With 6 destination sends and 4 source
				// sends, sends 0 to 3 are copied and 4 and 5 keep their values.
				int min = Math.min(state.mixRouting.busSends.length, src.mixRouting.busSends.length);
				for (int k = 0; k < min; k++) {
					MixChannel busSendDest = state.mixRouting.busSends[k];
					MixChannel busSendSrc = src.mixRouting.busSends[k];
					busSendDest.level.receive(busSendSrc.level, ctx);
					busSendDest.groupOn.receive(busSendSrc.groupOn, ctx);
					busSendDest.tap.receive(busSendSrc.tap, ctx);
					if (busSendDest.pan != null && busSendSrc.pan != null) {
						busSendDest.pan.receive(busSendSrc.pan, ctx);
					}
				}
			}
		}
	}
	
	public final void copySendParams(ChannelSettingsBase src) {
		if (state.dynamics != null && src.dynamics != null) {
			state.dynamics.threshold.receive(src.dynamics.threshold, ctx);
			state.dynamics.ratio.receive(src.dynamics.ratio, ctx);
			state.dynamics.attack.receive(src.dynamics.attack, ctx);
			state.dynamics.release.receive(src.dynamics.release, ctx);
			state.dynamics.knee.receive(src.dynamics.knee, ctx);
			state.dynamics.makeupGain.receive(src.dynamics.makeupGain, ctx);
			state.dynamics.mix.receive(src.dynamics.mix, ctx);
			state.dynamics.sidechainOn.receive(src.dynamics.sidechainOn, ctx);
			state.dynamics.lookahead.receive(src.dynamics.lookahead, ctx);
			state.dynamics.autoGain.receive(src.dynamics.autoGain, ctx);
			state.dynamics.enabled.receive(src.dynamics.enabled, ctx);
			if (state.dynamics.detector != null && src.dynamics.detector != null) {
				state.dynamics.detector.receive(src.dynamics.detector, ctx);
			}
			state.dynamics.envelope.shape.receive(src.dynamics.envelope.shape, ctx);
			state.dynamics.envelope.decay.receive(src.dynamics.envelope.decay, ctx);
			state.dynamics.envelope.hold.receive(src.dynamics.envelope.hold, ctx);
			state.dynamics.sidechainFilter.receive(src.dynamics.sidechainFilter, ctx);
		}
	}
	
	public final void copyBusParams(ChannelSettingsBase src) {
		if (state.eq != null && src.eq != null) {
			state.eq.enabled.receive(src.eq.enabled, ctx);
			// Same prefix rule for EQ bands, so channels with different band counts can still copy
			// into each other.
			int min = Math.min(state.eq.bands.length, src.eq.bands.length);
			for (int k = 0; k < min; k++) {
				state.eq.bands[k].frequency.receive(src.eq.bands[k].frequency, ctx);
				state.eq.bands[k].q.receive(src.eq.bands[k].q, ctx);
				state.eq.bands[k].gain.receive(src.eq.bands[k].gain, ctx);
				state.eq.bands[k].type.receive(src.eq.bands[k].type, ctx);
			}
			if (state.eq.linked != null && src.eq.linked != null) {
				state.eq.linked.receive(src.eq.linked, ctx);
				for (int k = 0; k < state.eq.shelves.values.length; k++) {
					state.eq.shelves.values[k].receive(src.eq.shelves.values[k], ctx);
				}
			}
		}
	}
	
	public final void copyGroupParams(ChannelSettingsBase src) {
		if (state.gate != null && src.gate != null) {
			state.gate.threshold.receive(src.gate.threshold, ctx);
			state.gate.range.receive(src.gate.range, ctx);
			state.gate.attack.receive(src.gate.attack, ctx);
			state.gate.hold.receive(src.gate.hold, ctx);
			state.gate.release.receive(src.gate.release, ctx);
			state.gate.knee.receive(src.gate.knee, ctx);
			state.gate.keySource.receive(src.gate.keySource, ctx);
			state.gate.enabled.receive(src.gate.enabled, ctx);
			state.gate.filter.lowCut.receive(src.gate.filter.lowCut, ctx);
			state.gate.filter.highCut.receive(src.gate.filter.highCut, ctx);
			state.gate.filter.q.receive(src.gate.filter.q, ctx);
		}
	}
	
	/**
	 * mixer supplies the shared headamps, which are reached through each channel's headamp index
	 * rather than stored on the channel.
	 */
	public final void copySceneRouting(ChannelSettingsBase src, MixerBase mixer) {
		state.channelConfig.mode.receive(src.channelConfig.mode, ctx);
		state.channelConfig.input.receive(src.channelConfig.input, ctx);
		if (state.preamp != null && src.preamp != null) {
			if (state.preamp.trim != null) {
				state.preamp.trim.receive(src.preamp.trim, ctx);
				state.preamp.polarity.receive(src.preamp.polarity, ctx);
			}
			if (state.preamp.hpfFreq != null && src.preamp.hpfFreq != null) {
				state.preamp.hpfFreq.receive(src.preamp.hpfFreq, ctx);
				state.preamp.hpfOn.receive(src.preamp.hpfOn, ctx);
				state.preamp.digitalGain.receive(src.preamp.digitalGain, ctx);
			}
		}
		if (state.insert != null && src.insert != null) {
			state.insert.returnPoint.receive(src.insert.returnPoint, ctx);
			state.insert.sendPoint.receive(src.insert.sendPoint, ctx);
		}
		if (state.channelConfig.headampIndex != null && src.channelConfig.headampIndex != null) {
			// The index is copied before it is read back. The headamp written below is the one the
			// destination refers to after the copy, and its gain and phantom come from the
			// source's headamp.
			state.channelConfig.headampIndex.receive(src.channelConfig.headampIndex, ctx);
			// Both indexes must hold Integer values within mixer.headamps, or the cast or the
			// array lookup throws.
			int destHeadampIndex = (Integer)state.channelConfig.headampIndex.getValue();
			int srcHeadampIndex = (Integer)src.channelConfig.headampIndex.getValue();
			mixer.headamps[destHeadampIndex].gain.receive(mixer.headamps[srcHeadampIndex].gain, ctx);
			mixer.headamps[destHeadampIndex].phantom.receive(mixer.headamps[srcHeadampIndex].phantom, ctx);
		}
		if (state.channelConfig.optionalSource != null && src.channelConfig.optionalSource != null) {
			state.channelConfig.optionalSource.receive(src.channelConfig.optionalSource, ctx);
		}	
	}
}
