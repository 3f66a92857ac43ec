/*
 * Saves, loads, deletes and lists channel presets kept as ".ch" files named by their index in the
 * show directory, alongside five built-in factory presets with negative indexes. A preset file
 * holds the name as its first line, followed by bytes that ChannelSettingsBase writes and parses,
 * so save and load must agree on that layout. Loading streams the parsed settings through one
 * BulkSender, which is released once parsing ends. Listing puts user presets first and appends the
 * factory entries.
 */
package com.valtanix.xair.core.data.presets;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.model.HeadampChannel;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.persist.ShowFile;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.data.sync.BulkSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ChannelPresetStore extends Preset {
    public static boolean deleteChannelPreset(ShowFile showFile, int presetIndex) {
        return deletePresetFile(showFile, presetIndex, ".ch");
    }

    public static boolean saveChannelPreset(Preset preset, ShowFile showFile,
            ChannelSettingsBase channelSettingsBase, HeadampChannel[] headamps) {
        // Factory presets have negative indexes and are read from assets, so they are never
        // written here; trying to save one returns false.
        if (preset.index < 0) {
            return false;
        }
        boolean saved;
        File presetFile = Preset.presetFile(showFile, preset.index, ".ch");
        try {
            if (!presetFile.exists()) {
                presetFile.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(presetFile);
            try {
                // The name line is encoded with the platform default charset, the same one
                // loadChannelPreset decodes it with.
                fileOutputStream.write((preset.name + "\n").getBytes());
                channelSettingsBase.write(fileOutputStream, headamps);
            } finally {
                fileOutputStream.close();
            }
            // An IOException while creating, opening, writing or closing the file makes the result
            // false.
            saved = true;
        } catch (IOException e) {
            saved = false;
        }
        return saved;
    }

    /**
     * A non-negative presetIndex reads from the show directory. The five factory indexes, -255 to -259, read
     * bundled assets, and any other negative index returns null. presetType is passed unchanged to parse.
     */
    public static Preset loadChannelPreset(MixService mixService,
            ChannelSettingsBase channelSettingsBase, HeadampChannel[] headamps, int presetIndex,
            int presetType) {
        byte[] data;
        int pos = 0;
        Preset preset = new Preset();
        if (presetIndex >= 0) {
            File presetFile = Preset.presetFile(mixService.show, presetIndex, ".ch");
            if (!presetFile.exists()) {
                return null;
            }
            try {
                data = FileStorage.readBytes(presetFile);
            } catch (IOException e) {
                return null;
            }
        } else {
            switch (presetIndex) {
                case -259:
                    data = AcousticGuitarPreset.readAsset(mixService, "ac_git.ch");
                    if (data == null) {
                        return null;
                    }
                    break;
                case -258:
                    data = VocalPreset.readAsset(mixService, "vocal.ch");
                    if (data == null) {
                        return null;
                    }
                    break;
                case -257:
                    data = SnarePreset.readAsset(mixService, "snare.ch");
                    if (data == null) {
                        return null;
                    }
                    break;
                case -256:
                    data = BassPreset.readAsset(mixService, "bass.ch");
                    if (data == null) {
                        return null;
                    }
                    break;
                case -255:
                    data = KickPreset.readAsset(mixService, "kick.ch");
                    if (data == null) {
                        return null;
                    }
                    break;
                default:
                    return null;
            }
        }
        preset.index = presetIndex;
        preset.modified = false;
        BulkSender bulkSender = new BulkSender(mixService.session);
        int nameStart = 0;
        // Only the first newline matters: setting pos to data.length ends the loop after a single
        // parse. If the data has no newline, name stays null, parse never runs, and the preset is
        // still returned.
        while (pos < data.length) {
            if (data[pos] == (byte) 10) {
                // the first line is the name, the channel settings follow it
                preset.name = new String(data, nameStart, pos - nameStart);
                channelSettingsBase.parse(data, pos + 1, headamps, bulkSender,
                        presetType);
                pos = data.length;
            }
            pos++;
        }
        // Reached whether or not a newline was found, so the sender is always released after a
        // successful read.
        bulkSender.release();
        return preset;
    }

    public static Preset[] listChannelPresets(ShowFile showFile) {
        Preset[] presets = null;
        Preset[] userPresets = Preset.loadAll(showFile, ".ch");
        // User entries keep the order loadAll returns, and an entry may be null where its file
        // could not be read.
        if (userPresets != null) {
            presets = new Preset[(userPresets.length + 5)];
            for (int i = 0; i < userPresets.length; i++) {
                presets[i] = userPresets[i];
            }
        }
        // With no user list (storage unavailable or no matching files), only the five factory
        // entries are returned.
        if (presets == null) {
            presets = new Preset[5];
        }
        // Worked example: with two user presets the array has 7 entries. The leapfrogging slot and
        // otherSlot put kick at 2, snare at 3, bass at 4, acoustic guitar at 5 and vocal at 6.
        int slot = presets.length - 5;
        int otherSlot = slot + 1;
        presets[slot] = new KickPreset();
        slot = otherSlot + 1;
        presets[otherSlot] = new SnarePreset();
        otherSlot = slot + 1;
        presets[slot] = new BassPreset();
        slot = otherSlot + 1;
        presets[otherSlot] = new AcousticGuitarPreset();
        presets[slot] = new VocalPreset();
        return presets;
    }
}
