/*
 * Saves and loads a show's config.show, which sits in a directory named after the show under the
 * storage root, together with the scene files. The file holds one flag per channel, which
 * SceneFile.loadScene uses to skip channels, then the text labels, then encoded link and solo
 * settings. loadShow restores the flags and labels into a new ShowFile and sends the encoded
 * settings through a BulkSender.
 */
package com.valtanix.xair.core.data.persist;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.data.osc.OscValue;
import com.valtanix.xair.core.data.sync.BulkSender;
import com.valtanix.xair.core.surface.listener.Bindable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShowFile {
	
	/**
	 * e.g. show "MyShow" gives pathRoot + "MyShow/", and SceneFile appends its file names to this.
	 */
	public final String getDirectory() {
		return FileStorage.pathRoot + showName + "/";
	}
	
	public String showName;

	public String[] labels = {"1", "2", "3", "4", "5", "6"};
	
	/**
	 * One flag per mixer channel, all false at construction; a true flag makes SceneFile.loadScene
	 * skip that channel's values.
	 */
	public ValueNode[] channels;
	
	public SceneFile scene;
	
	public ShowFile() {}
	
	public ShowFile(MixerBase mixer) {
		channels = new ValueNode[mixer.channels.length];
		
		for (int k = 0; k < channels.length; k++) {
			channels[k] = new ValueNode(null, false);
		}
		
		showName = "MyShow";
	}
	
	/**
	 * Writes (index, 0 or 1) pairs, 0xFF, then (index, label bytes, 0x00) for each label, 0xFF,
	 * then the encoded link and solo values. Returns false if storage is unavailable, show is
	 * null, or creating the directory, creating the file or writing fails.
	 */
	public static boolean saveShow(ShowFile show, MixerBase mixer) {
		if (!FileStorage.isStorageAvailable())
		{
			return false;
		}
		
		if (show == null) return false;
		
		File dir = new File(FileStorage.pathRoot + show.showName);
		FileOutputStream out = null;
		try {
			if (!dir.exists() && !dir.mkdir())
			{
				return false;
			}
			
			File file = new File(FileStorage.pathRoot + show.showName + "/config.show");

			if (!file.exists() && !file.createNewFile())
			{
				return false;
			}
			
			out = new FileOutputStream(file);

			for (int k = 0; k < show.channels.length; k++) {
				out.write((byte)k);
				out.write(((Boolean)show.channels[k].getValue()) ? 1 : 0);
			}

			out.write(0xFF);// End of channels list 
			
			for (int k = 0; k < show.labels.length; k++) {
				out.write(k);
				out.write(show.labels[k].getBytes());
				// Labels end with a 0 byte, so a label cannot itself contain one.
				out.write(0x00);
			}

			out.write(0xFF); //End of labels
			
			out.write(mixer.linkConfig.preampLink.encodeValue());
			
			out.write(mixer.linkConfig.eqLink.encodeValue());
			out.write(mixer.linkConfig.dynLink.encodeValue());
			out.write(mixer.linkConfig.fdrMuteLink.encodeValue());
			out.write(mixer.linkConfig.soloLevel.encodeValue());
			out.write(mixer.linkConfig.soloChMode.encodeValue());
			out.write(mixer.linkConfig.soloBusMode.encodeValue());
			out.write(mixer.linkConfig.soloDimAtt.encodeValue());
			out.write(mixer.linkConfig.soloDim.encodeValue());
			out.write(mixer.linkConfig.soloMono.encodeValue());
			out.write(mixer.linkConfig.soloSource.encodeValue());
			out.write(mixer.linkConfig.soloDimPfl.encodeValue());
			out.write(mixer.linkConfig.soloSourceTrim.encodeValue());
			
			out.close();
		} catch (IOException ioe) {
			if (out != null) {
				try { out.close(); } catch (IOException e) {}
			}
			return false;
		}
		
		return true;
	}
	
	public static ShowFile loadShow(MixService service, String name, Bindable progressListener, boolean temporary) {
		byte[] bytes;
		try {
			bytes = FileStorage.readBytes(new File(FileStorage.pathRoot + name + "/config.show"));
		} catch (IOException e) {
			return null;
		}
		
		ShowFile result = new ShowFile(service.mix);
		result.showName = name;
		
		OscParser reader = new OscParser();
		OscValue oscVal = new OscValue();
		int pos = 0;
		try {
			// 1. Read channel flags
			
			for (int k = 0; k < bytes.length; k += 2) {if (bytes[k] == -1/*End of channel flags indicator*/) {pos = k; break;}
				// Pairs are read two bytes at a time until the -1 (0xFF) marker, whose position
				// becomes pos, e.g. 00 01 01 00 FF sets channel 0 true, channel 1 false and pos 4.
				byte channel = bytes[k];
				byte val = bytes[k + 1];
				result.channels[channel].update((val == 1), null);
			}
			
			// 2. Read labels

			byte strIndx = 0;
			// strCount 0 expects a label index byte, and 1 reads label bytes until the 0
			// terminator; pos ends on the 0xFF that closes the labels.
			int strCount = 0, strStart = pos + 1;
			for (int k = pos + 1; k < bytes.length; k++) {
				if (bytes[k] == -1/*End of show labels indicator*/) {
					pos = k; break;
				} else if (strCount == 0) {
					strIndx = bytes[k];
					strStart = k + 1;
					strCount++;
				} else if (strCount == 1) {
					if (bytes[k] == 0/*End of string indicator*/) {
						result.labels[strIndx] = new String(bytes, strStart, k - strStart);
						strCount = 0;
						pos = k;
					}
				}
			}	
		} catch (Exception e) {
			// Any exception while reading flags or labels, such as an index out of range, ends the
			// load here with null.
			progressListener.unbind(); 
			return null;
		}
		
		BulkSender ctx = new BulkSender(service.session);

		List<ValueNode> scratch = new ArrayList<ValueNode>(100);
		
		// Everything after the label terminator is a run of encoded values, parsed until the end
		// of the file.
		int k = pos + 1;
		while (k < bytes.length) {

			int pc = reader.parse(bytes, k, oscVal);
			if (pc == k) {
				ctx.release();
				progressListener.unbind(); return null;
			} else {
				k = pc; 
			}
			
			Node node = service.session.requestNode(oscVal);
			// A temporary load still parses and resolves every node but queues none, so sendAll
			// receives an empty list.
			if (!temporary) {
				scratch.add((ValueNode)node);
			}
		}	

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
}
