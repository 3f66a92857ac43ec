/*
 * Splits a channel paste into six groups, each its own public method, so any subset can be pasted
 * onto a target. The groups are fader and on state with pan and LR, sends, dynamics, EQ, gate, and
 * config with preamp, insert and headamp. Most groups and optional parts are attached only when
 * both the copied state and the target have them. Arrays of different lengths are paired by
 * position.
 */
package com.valtanix.xair.core.data.persist;

import com.valtanix.xair.core.data.channel.processing.MixChannel;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsCopy;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.sync.BulkSender;

/**
 * Pastes the settings copied into state onto the channel given as target, passing every node
 * through ctx. Both state and ctx must be set before any copy method runs.
 */
public final class SceneStateCopier {

	public ChannelSettingsCopy state;
	
	public BulkSender ctx;
	
	/**
	 * Fader and on state are attached unconditionally; pan and LR are attached only when both
	 * sides have them.
	 */
	public final void copyChannelParams(ChannelSettingsBase target) {
		state.fader.attachTo(target.fader, ctx);
		state.channelOn.attachTo(target.channelOn, ctx);
		if (state.mixRouting != null && target.mixRouting != null) {
			if (state.mixRouting.pan != null && target.mixRouting.pan != null) {
				state.mixRouting.pan.attachTo(target.mixRouting.pan, ctx);
			}
			if (state.mixRouting.lr != null && target.mixRouting.lr != null) {
				state.mixRouting.lr.attachTo(target.mixRouting.lr, ctx);
			}
		}
	}
	
	public final void copySendParams(ChannelSettingsBase target) {
		if (state.mixRouting != null && target.mixRouting != null) {
			if (state.mixRouting.channels != null && target.mixRouting.channels != null) {
				// Sends are paired by position, e.g. 6 copied sends onto a target with 4 attach
				// sends 0 to 3 and ignore the rest; a send's pan is attached only when both sides
				// have one.
				int min = Math.min(state.mixRouting.channels.length, target.mixRouting.channels.length);
				for (int k = 0; k < min; k++) {
					MixChannel copiedSend = state.mixRouting.channels[k];
					MixChannel targetSend = target.mixRouting.channels[k];
					copiedSend.level.attachTo(targetSend.level, ctx);
					copiedSend.groupOn.attachTo(targetSend.groupOn, ctx);
					copiedSend.tap.attachTo(targetSend.tap, ctx);
					if (copiedSend.pan != null && targetSend.pan != null) {
						copiedSend.pan.attachTo(targetSend.pan, ctx);
					}
				}
			}
		}
	}
	
	/**
	 * All dynamics parameters are attached once both channels have dynamics; only the key source
	 * has its own null check.
	 */
	public final void copyDynamicsParams(ChannelSettingsBase target) {
		if (state.dynamics != null && target.dynamics != null) {
			state.dynamics.threshold.attachTo(target.dynamics.threshold, ctx);
			state.dynamics.ratio.attachTo(target.dynamics.ratio, ctx);
			state.dynamics.attack.attachTo(target.dynamics.attack, ctx);
			state.dynamics.release.attachTo(target.dynamics.release, ctx);
			state.dynamics.knee.attachTo(target.dynamics.knee, ctx);
			state.dynamics.makeupGain.attachTo(target.dynamics.makeupGain, ctx);
			state.dynamics.mix.attachTo(target.dynamics.mix, ctx);
			state.dynamics.filter.enabled.attachTo(target.dynamics.filter.enabled, ctx);
			state.dynamics.filter.type.attachTo(target.dynamics.filter.type, ctx);
			state.dynamics.mode.attachTo(target.dynamics.mode, ctx);
			state.dynamics.enabled.attachTo(target.dynamics.enabled, ctx);
			if (state.dynamics.keySource != null && target.dynamics.keySource != null) {
				state.dynamics.keySource.attachTo(target.dynamics.keySource, ctx);
			}
			state.dynamics.envelope.attachTo(target.dynamics.envelope, ctx);
			state.dynamics.detect.attachTo(target.dynamics.detect, ctx);
			state.dynamics.hold.attachTo(target.dynamics.hold, ctx);
			state.dynamics.filter.frequency.attachTo(target.dynamics.filter.frequency, ctx);
		}
	}
	
	public final void copyEqParams(ChannelSettingsBase target) {
		if (state.eq != null && target.eq != null) {
			state.eq.on.attachTo(target.eq.on, ctx);
			// Parametric bands are paired up to the shorter band count. The graphic EQ bands
			// follow the copied state's band count and are attached only when both sides have an
			// EQ mode.
			int min = Math.min(state.eq.bands.length, target.eq.bands.length);
			for (int k = 0; k < min; k++) {
				state.eq.bands[k].frequency.attachTo(target.eq.bands[k].frequency, ctx);
				state.eq.bands[k].q.attachTo(target.eq.bands[k].q, ctx);
				state.eq.bands[k].gain.attachTo(target.eq.bands[k].gain, ctx);
				state.eq.bands[k].type.attachTo(target.eq.bands[k].type, ctx);
			}
			if (state.eq.mode != null && target.eq.mode != null) {
				state.eq.mode.attachTo(target.eq.mode, ctx);
				for (int k = 0; k < state.eq.graphicEq.bands.length; k++) {
					state.eq.graphicEq.bands[k].attachTo(target.eq.graphicEq.bands[k], ctx);
				}
			}
		}
	}
	
	public final void copyGateParams(ChannelSettingsBase target) {
		// The gate is copied whole, including key source and filter, when both channels have one.
		if (state.gate != null && target.gate != null) {
			state.gate.threshold.attachTo(target.gate.threshold, ctx);
			state.gate.range.attachTo(target.gate.range, ctx);
			state.gate.attack.attachTo(target.gate.attack, ctx);
			state.gate.hold.attachTo(target.gate.hold, ctx);
			state.gate.release.attachTo(target.gate.release, ctx);
			state.gate.mode.attachTo(target.gate.mode, ctx);
			state.gate.keySource.attachTo(target.gate.keySource, ctx);
			state.gate.enabled.attachTo(target.gate.enabled, ctx);
			state.gate.filter.frequency.attachTo(target.gate.filter.frequency, ctx);
			state.gate.filter.enabled.attachTo(target.gate.filter.enabled, ctx);
			state.gate.filter.type.attachTo(target.gate.filter.type, ctx);
		}
	}
	
	/**
	 * mixer supplies the headamp table that the insert source values index into.
	 */
	public final void copyConfigParams(ChannelSettingsBase target, MixerBase mixer) {
		state.channelConfig.color.attachTo(target.channelConfig.color, ctx);
		state.channelConfig.name.attachTo(target.channelConfig.name, ctx);
		if (state.preamp != null && target.preamp != null) {
			// Only the copied preamp's return trim is checked, and the return switch is attached
			// together with it.
			if (state.preamp.rtnTrim != null) {
				state.preamp.rtnTrim.attachTo(target.preamp.rtnTrim, ctx);
				state.preamp.rtnSwitch.attachTo(target.preamp.rtnSwitch, ctx);
			}
			if (state.preamp.hpf != null && target.preamp.hpf != null) {
				state.preamp.hpf.attachTo(target.preamp.hpf, ctx);
				state.preamp.hpOn.attachTo(target.preamp.hpOn, ctx);
				state.preamp.invert.attachTo(target.preamp.invert, ctx);
			}
		}
		if (state.insert != null && target.insert != null) {
			state.insert.on.attachTo(target.insert.on, ctx);
			state.insert.selection.attachTo(target.insert.selection, ctx);
		}
		if (state.channelConfig.insertSource != null && target.channelConfig.insertSource != null) {
			state.channelConfig.insertSource.attachTo(target.channelConfig.insertSource, ctx);
			// After attaching, both insert sources are read as headamp indexes, e.g. copied source
			// 2 and target source 5 attach headamps[2]'s gain and phantom to headamps[5]'s.
			int copiedHeadampIndex = (Integer)state.channelConfig.insertSource.getValue();
			int targetHeadampIndex = (Integer)target.channelConfig.insertSource.getValue();
			mixer.headamps[copiedHeadampIndex].gain.attachTo(mixer.headamps[targetHeadampIndex].gain, ctx);
			mixer.headamps[copiedHeadampIndex].phantom.attachTo(mixer.headamps[targetHeadampIndex].phantom, ctx);
		}
		if (state.channelConfig.returnSource != null && target.channelConfig.returnSource != null) {
			state.channelConfig.returnSource.attachTo(target.channelConfig.returnSource, ctx);
		}	
	}
}
