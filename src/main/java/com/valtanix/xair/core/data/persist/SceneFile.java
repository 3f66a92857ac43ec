/*
 * Saves, renames and reloads one scene of a show as a file named after its index inside the show
 * directory. writeScene writes the scene name and a newline. It then writes, for each mixer
 * channel, a 0xFF marker, the channel index byte and that channel's encoded values, followed by
 * headamp and FX slot values. renameScene replaces only the first line, and readSceneHeader reads
 * only the name. loadScene parses every encoded value, resolves each one to a session node and
 * sends them together through a BulkSender, skipping values whose channel is flagged in the
 * ShowFile.
 */
package com.valtanix.xair.core.data.persist;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.channel.processing.EqBand;
import com.valtanix.xair.core.data.channel.processing.MixChannel;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.b.binding.MixSender;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.data.model.HeadampChannel;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.data.osc.OscValue;
import com.valtanix.xair.core.data.sync.BulkSender;
import com.valtanix.xair.core.data.sync.MixClient;
import com.valtanix.xair.core.surface.listener.Bindable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SceneFile {
	
	/**
	 * The file name comes from the index alone, e.g. index 3 gives "3.scene"; loadScene and
	 * readSceneHeader build the same name themselves, so all three must agree.
	 */
	private String sceneFileName() {
		return ""+ sceneIndex + ".scene";
	}
	
	public String sceneName;
	
	public int sceneIndex;
	
	/**
	 * Returns false on any IOException, closing the stream first if it was opened; only the file
	 * is created here, so the show directory must already exist.
	 */
	public static boolean writeScene(SceneFile scene, ShowFile show, MixerBase mixer) {
		File file = new File(show.getDirectory() + scene.sceneFileName());
		FileOutputStream out = null;
		try {
			if (!file.exists()) file.createNewFile();
			out = new FileOutputStream(file);
			out.write((scene.sceneName +'\n').getBytes());
			for (int k = 0; k < mixer.channels.length; k++) {
				ChannelSettingsBase sc = mixer.channels[k];

				// Channel marker followed by the channel index
				out.write(new byte[] {(byte)0xFF});
				// Only the low 8 bits are written; loadScene reads this byte back as the channel
				// that the following values belong to.
				out.write((byte)k);
				
				out.write(sc.channelConfig.color.encodeValue());
				out.write(sc.channelConfig.name.encodeValue());
				
				out.write(sc.fader.encodeValue());
				out.write(sc.channelOn.encodeValue());
				
				// Each optional section is written only when this channel has it, so record
				// lengths differ per channel; loadScene does not rely on lengths and parses value
				// by value.
				if (sc.channelConfig.insertSource != null) {
					out.write(sc.channelConfig.insertSource.encodeValue());
				}
				if (sc.channelConfig.returnSource != null) {
					out.write(sc.channelConfig.returnSource.encodeValue());
				}
				if (sc.preamp != null) {
					if (sc.preamp.rtnSwitch != null) {
						out.write(sc.preamp.rtnTrim.encodeValue());
						out.write(sc.preamp.rtnSwitch.encodeValue());
					}
					if (sc.preamp.hpf != null) {
						out.write(sc.preamp.hpf.encodeValue());
						out.write(sc.preamp.hpOn.encodeValue());
						out.write(sc.preamp.invert.encodeValue());
					}
				}
				if (sc.gate != null) {
					out.write(sc.gate.range.encodeValue());
					out.write(sc.gate.threshold.encodeValue());
					
					out.write(sc.gate.attack.encodeValue());
					out.write(sc.gate.hold.encodeValue());
					out.write(sc.gate.release.encodeValue());
					out.write(sc.gate.mode.encodeValue());
					out.write(sc.gate.keySource.encodeValue());
					out.write(sc.gate.enabled.encodeValue());
					
					out.write(sc.gate.filter.enabled.encodeValue());
					out.write(sc.gate.filter.type.encodeValue());
					out.write(sc.gate.filter.frequency.encodeValue());
					
				}
				if (sc.dynamics != null) {
					out.write(sc.dynamics.enabled.encodeValue());
					out.write(sc.dynamics.filter.type.encodeValue());
					out.write(sc.dynamics.mode.encodeValue());
					
					out.write(sc.dynamics.threshold.encodeValue());
					out.write(sc.dynamics.ratio.encodeValue());
					out.write(sc.dynamics.attack.encodeValue());
					out.write(sc.dynamics.release.encodeValue());
					out.write(sc.dynamics.knee.encodeValue());
					out.write(sc.dynamics.makeupGain.encodeValue());
					out.write(sc.dynamics.mix.encodeValue());
					
					out.write(sc.dynamics.filter.enabled.encodeValue());
					out.write(sc.dynamics.filter.frequency.encodeValue());
					
					if (sc.dynamics.keySource != null) {
						out.write(sc.dynamics.keySource.encodeValue());
					}
					out.write(sc.dynamics.hold.encodeValue());
					out.write(sc.dynamics.detect.encodeValue());
					out.write(sc.dynamics.envelope.encodeValue());
					
				}
				if (sc.eq != null) {
					out.write(sc.eq.on.encodeValue());
					// Every parametric band is written; the graphic EQ bands follow only when an
					// EQ mode exists.
					for (int j = 0; j < sc.eq.bands.length; j++) {
						EqBand eqBand = sc.eq.bands[j];
						out.write(eqBand.frequency.encodeValue());
						out.write(eqBand.gain.encodeValue());
						out.write(eqBand.q.encodeValue());
						out.write(eqBand.type.encodeValue());
					}
					if (sc.eq.mode != null) {
						out.write(sc.eq.mode.encodeValue());
						for (int j = 0; j < sc.eq.graphicEq.bands.length; j++) {
							out.write(sc.eq.graphicEq.bands[j].encodeValue());
						}
					}
				}
				if (sc.mixRouting != null) {
					if (sc.mixRouting.pan != null) {
						out.write(sc.mixRouting.pan.encodeValue());
					}
					if (sc.mixRouting.lr != null) {
						out.write(sc.mixRouting.lr.encodeValue());
					}
					if (sc.mixRouting.channels != null) {
						for (int j = 0; j < sc.mixRouting.channels.length; j++) {
							MixChannel sendChannel = sc.mixRouting.channels[j];
							out.write(sendChannel.level.encodeValue());
							out.write(sendChannel.groupOn.encodeValue());
							out.write(sendChannel.tap.encodeValue());
							if (sendChannel.pan != null) {
								out.write(sendChannel.pan.encodeValue());
							}
						}
					}
				}
				if (sc.insert != null) {
					out.write(sc.insert.selection.encodeValue());
					out.write(sc.insert.on.encodeValue());
				}
			}
			// Headamp and FX values follow with no channel marker, so loadScene counts them under
			// the last channel index written, and that channel's skip flag applies to them as
			// well.
			for (int k = 0; k < mixer.headamps.length; k++) {
				HeadampChannel headamp = mixer.headamps[k];
				out.write(headamp.gain.encodeValue());
				if (headamp.phantom != null) {
					out.write(headamp.phantom.encodeValue());
				}
			}
			for (Channel channel : mixer.fxSlots.channels) {
				out.write(channel.cache.encodeValue());
				for (MixSender value : channel.parameters) {
					out.write(value.encodeValue());
				}
			}
			out.close();
		} catch (IOException ioe) {
			if (out != null) {
				try { out.close(); } catch (IOException e) {}
			}
			return false;
		} 
		return true;
	}
	
	/**
	 * Rebuilds the file as the new name plus a newline followed by everything after the old first
	 * line, e.g. "Intro\n..." gives start 6 and keeps the bytes from 6 onward. Returns false on a
	 * read or write error or when there is no newline in the first 100 bytes.
	 */
	public static boolean renameScene(SceneFile scene, ShowFile show, String newName) {
		byte[] existing;
		try {
			existing = FileStorage.readBytes(new File(show.getDirectory() + scene.sceneFileName()));
		} catch (IOException ioe) {return false;} 
		int start = 0;
		for (int k = 0; k < 100; k++) {if (existing[k] == 10/*End of line*/) {start = k + 1; break;}}
		// start stays 0 only when no newline was found, because a newline at index 0 would set it
		// to 1.
		if (start == 0) return false;
		byte[] newNameBytes = (newName +'\n').getBytes();
		byte[] all = new byte[newNameBytes.length + existing.length - start];
		System.arraycopy(newNameBytes, 0, all, 0, newNameBytes.length);
		System.arraycopy(existing,start, all, newNameBytes.length, existing.length - start);
		File file = new File(show.getDirectory() + scene.sceneFileName());
		try {
			FileStorage.writeBytes(file, all);
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the scene with its index and name once its values are sent. Returns null if the file
	 * is missing or unreadable, a value fails to parse, or the bulk send fails. The listener is
	 * unbound on read and parse failures and refreshed on success.
	 */
	public static SceneFile loadScene(ShowFile show, MixClient session, int index, Bindable progressListener) {
		byte[] bytes;
		OscParser reader = new OscParser();
		OscValue oscVal = new OscValue();
		File file = new File(show.getDirectory() + index + ".scene");
		if (file.exists()) {
			try {
				bytes = FileStorage.readBytes(file);
			} catch (IOException e) {
				progressListener.unbind(); return null;
			}
		} else {
			progressListener.unbind(); return null;
		}
		
		SceneFile result = new SceneFile();

		result.sceneIndex = index;
		
		int pos = 0;
		// pos stops at the first newline within the first 100 bytes, e.g. "Intro\n" gives pos 5
		// and the name "Intro"; with no newline pos stays 0, the name is empty and parsing starts
		// at byte 1.
		for (int k = 0; k < 100; k++) {if (bytes[k] == 10/*End of line*/) {pos = k; break;} }
		result.sceneName = new String(bytes, 0, pos);
		
		pos++;
		
		BulkSender ctx = new BulkSender(session);
		
		List<ValueNode> scratch = new ArrayList<ValueNode>(3000);

		int channel = 0;

		while(true) {
			if (pos >= bytes.length) break;
			
			// Java bytes are signed, so the 0xFF marker reads as -1, and the byte after it becomes
			// the current channel.
			if (bytes[pos] == -1 /*channel marker*/) {
				channel = bytes[pos + 1];
				pos += 2;
			}
			
			int pc = reader.parse(bytes, pos, oscVal);

			// A parse that does not move pos means the bytes are not a readable value; stopping
			// here also prevents an endless loop.
			if (pc == pos) {
				ctx.release();
				progressListener.unbind(); return null;
			} else {
				pos = pc;
			}
			
			// Skip values of channels flagged in the show
			
			if ((Boolean)show.channels[channel].getValue()) {
				// The value has already been parsed, so pos is past it when the value is skipped.
				continue;
			}

			// Each kept value is resolved to its session node and queued; nothing is sent before
			// sendAll.
			ValueNode node = (ValueNode)session.requestNode(oscVal);
			
			scratch.add(node);
		}
		
		// The listener is handed to the sender only after every value has been queued.
		ctx.progressListener = progressListener;
		
		boolean ok = ctx.sendAll(scratch);
		
		if (!ok) {
			ctx.release();
			return null;
		}
		
		ctx.release();

		progressListener.refresh();
		
		return result;
	}
	
	/**
	 * Reads only the name line of "<path>.scene". path must be the decimal index, e.g. "3",
	 * because Integer.valueOf turns it into sceneIndex and throws on anything else. Returns null
	 * if the file cannot be read.
	 */
	public static SceneFile readSceneHeader(ShowFile show, String path) {		
		File file = new File(show.getDirectory() + path + ".scene");
		String text;
		try {
			text = FileStorage.readText(file);
		} catch (IOException ioe) {
			return null;
		}
		SceneFile result = new SceneFile();
		result.sceneIndex = Integer.valueOf(path);

		int pos = 0;
		for (int k = 0; k < 100; k++) {if (text.charAt(k) == '\n' /*End of line*/) {pos = k; break;} }
		// Unlike loadScene, this trims the name.
		result.sceneName = text.substring(0, pos).trim();

		return result;
	}
}
