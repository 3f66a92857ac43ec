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
    public static boolean deleteChannelPreset(ShowFile showFile, int i) {
        return deletePresetFile(showFile, i, ".ch");
    }

    /**
     * File format: the name on the first line, followed by whatever channelSettingsBase.save
     * writes. Returns false on any IOException.
     */
    public static boolean saveChannelPreset(Preset preset, ShowFile showFile,
            ChannelSettingsBase channelSettingsBase, HeadampChannel[] headampChannelArr) {
        // Negative indexes belong to factory presets, so they are never written.
        if (preset.index < 0) {
            return false;
        }
        boolean z;
        File presetFile = Preset.presetFile(showFile, preset.index, ".ch");
        try {
            if (!presetFile.exists()) {
                presetFile.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(presetFile);
            try {
                fileOutputStream.write((preset.name + "\n").getBytes());
                channelSettingsBase.write(fileOutputStream, headampChannelArr);
            } finally {
                fileOutputStream.close();
            }
            z = true;
        } catch (IOException e) {
            z = false;
        }
        return z;
    }

    /**
     * A non-negative i reads from the show directory. The five factory indexes, -255 to -259, read
     * bundled assets, and any other negative index returns null. i2 is passed unchanged to parse.
     */
    public static Preset loadChannelPreset(MixService mixService,
            ChannelSettingsBase channelSettingsBase, HeadampChannel[] headampChannelArr, int i,
            int i2) {
        byte[] readAsset;
        int i3 = 0;
        Preset preset = new Preset();
        if (i >= 0) {
            File presetFile = Preset.presetFile(mixService.show, i, ".ch");
            if (!presetFile.exists()) {
                return null;
            }
            try {
                readAsset = FileStorage.readBytes(presetFile);
            } catch (IOException e) {
                return null;
            }
        } else {
            switch (i) {
                case -259:
                    readAsset = AcousticGuitarPreset.readAsset(mixService, "ac_git.ch");
                    if (readAsset == null) {
                        return null;
                    }
                    break;
                case -258:
                    readAsset = VocalPreset.readAsset(mixService, "vocal.ch");
                    if (readAsset == null) {
                        return null;
                    }
                    break;
                case -257:
                    readAsset = SnarePreset.readAsset(mixService, "snare.ch");
                    if (readAsset == null) {
                        return null;
                    }
                    break;
                case -256:
                    readAsset = BassPreset.readAsset(mixService, "bass.ch");
                    if (readAsset == null) {
                        return null;
                    }
                    break;
                case -255:
                    readAsset = KickPreset.readAsset(mixService, "kick.ch");
                    if (readAsset == null) {
                        return null;
                    }
                    break;
                default:
                    return null;
            }
        }
        preset.index = i;
        preset.modified = false;
        BulkSender bulkSender = new BulkSender(mixService.session);
        int i4 = 0;
        // Only the first newline is used. Parsing starts just after it, and the loop then exits.
        // If there is no newline, the name stays null, nothing is parsed, and the preset is still
        // returned.
        while (i3 < readAsset.length) {
            if (readAsset[i3] == (byte) 10) {
                // the first line is the name, the channel settings follow it
                preset.name = new String(readAsset, i4, i3 - i4);
                channelSettingsBase.parse(readAsset, i3 + 1, headampChannelArr, bulkSender,
                        i2);
                i3 = readAsset.length;
            }
            i3++;
        }
        // The sender is released on every path that reaches parsing.
        bulkSender.release();
        return preset;
    }

    /**
     * User presets come first, followed by the five factory presets in a fixed order: kick, snare,
     * bass, acoustic guitar, vocal. For example, 3 user presets give an array of 8 with factory
     * entries at 3 to 7. Null entries from loadAll are kept.
     */
    public static Preset[] listChannelPresets(ShowFile showFile) {
        Preset[] presetArr = null;
        Preset[] loadAll = Preset.loadAll(showFile, ".ch");
        if (loadAll != null) {
            presetArr = new Preset[(loadAll.length + 5)];
            for (int i = 0; i < loadAll.length; i++) {
                presetArr[i] = loadAll[i];
            }
        }
        if (presetArr == null) {
            presetArr = new Preset[5];
        }
        int length = presetArr.length - 5;
        int i2 = length + 1;
        presetArr[length] = new KickPreset();
        length = i2 + 1;
        presetArr[i2] = new SnarePreset();
        i2 = length + 1;
        presetArr[length] = new BassPreset();
        length = i2 + 1;
        presetArr[i2] = new AcousticGuitarPreset();
        presetArr[length] = new VocalPreset();
        return presetArr;
    }
}
