package com.valtanix.xair.core.data.presets;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.persist.ShowFile;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.data.sync.BulkSender;
import com.valtanix.xair.core.surface.listener.Bindable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class EffectPresetStore extends Preset {
    public static boolean deleteEffectPreset(ShowFile showFile, int i) {
        return deletePresetFile(showFile, i, ".fx");
    }

    /**
     * Writes one value per line: name, the cache value, the channel index, then each parameter in
     * array order. There is no check on the index, unlike channel presets.
     */
    public static boolean saveEffectPreset(Preset preset, ShowFile showFile, Channel channel) {
        boolean z = true;
        File presetFile = Preset.presetFile(showFile, preset.index, ".fx");
        try {
            if (!presetFile.exists()) {
                presetFile.createNewFile();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(presetFile)) {
            fileOutputStream.write((preset.name + "\n").getBytes());
            fileOutputStream.write((channel.cache.getValue() + "\n").getBytes());
            fileOutputStream.write((channel.index + "\n").getBytes());
            for (ValueNode node : channel.parameters) {
                fileOutputStream.write((node.getValue() + "\n").getBytes());
            }
            }
        } catch (IOException e) {
            z = false;
        }
        return z;
    }

    /**
     * If the file is missing, unreadable or has a line that does not parse, the bindable is unbound
     * and the method returns null.
     */
    public static EffectPresetStore loadEffectPreset(MixService mixService,
            int channelIndex,
            int presetIndex,
            Bindable bindable) {
        File presetFile = Preset.presetFile(mixService.show, presetIndex, ".fx");
        if (!presetFile.exists()) {
            bindable.unbind();
            return null;
        }
        byte[] readBytes;
        try {
            readBytes = FileStorage.readBytes(presetFile);
        } catch (IOException e) {
            bindable.unbind();
            return null;
        }
        EffectPresetStore effectPresetStore = new EffectPresetStore();
        effectPresetStore.index = presetIndex;
        effectPresetStore.modified = false;
        BulkSender bulkSender = new BulkSender(mixService.session);
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        // lines: name, effect type, slot index (not applied), then the parameter values
        try {
        while (i3 < readBytes.length) {
            for (int i5 = i3; i5 <= readBytes.length; i5++) {
                if (i5 == readBytes.length ? i5 > i3 : readBytes[i5] == (byte) 10) {
                    // i4 counts lines. 0 is the name, 1 is the cache value, and 3 onward map to
                    // parameters[i4 - 3], so line 3 is parameter 0.
                    if (i4 == 0) {
                        effectPresetStore.name = new String(readBytes, i3, i5);
                    } else if (i4 == 1) {
                        Integer valueOf = Integer.valueOf(new String(readBytes, i3, i5 - i3));
                        ValueNode valueNode = mixService.mix.auxState.channels[channelIndex].cache;
                        valueNode.update(valueOf, null);
                        // On a failed send, the sender is released, the bindable is bound to the
                        // node that failed, and the load stops with null.
                        if (!bulkSender.sendItem(valueNode)) {
                            bulkSender.release();
                            bindable.bind(valueNode);
                            return null;
                        }
                    } else if (i4 > 2) {
                        int i6 = i4 - 3;
                        Float valueOf2 = Float.valueOf(new String(readBytes, i3, i5 - i3));
                        // A NaN line is skipped, so that parameter keeps its current value and is
                        // not sent.
                        if (!valueOf2.isNaN()) {
                            ValueNode valueNode2 = mixService.mix.auxState.channels[channelIndex].parameters[i6];
                            valueNode2.update(valueOf2, null);
                            // Marks the node to skip its next incoming update after the local
                            // change.
                            valueNode2.ignoreNextUpdate = true;
                            if (!bulkSender.sendItem(valueNode2)) {
                                bulkSender.release();
                                bindable.bind(valueNode2);
                                return null;
                            }
                        }
                    }
                    i4++;
                    i3 = i5 + 1;
                }
            }
            // Progress is the percent of bytes consumed. For example, 300 of 1200 bytes gives 25.
            // It is reported only when it changes.
            int i7 = (int) ((((float) i3) / ((float) readBytes.length)) * 100.0f);
            if (i7 != i2) {
                bindable.setIndex(i7);
                i2 = i7;
            }
        }
        } catch (NumberFormatException e) {
            bulkSender.release();
            bindable.unbind();
            return null;
        }
        bulkSender.release();
        bindable.refresh();
        return effectPresetStore;
    }

    /**
     * There are no factory effect presets, so this can return null.
     */
    public static Preset[] listEffectPresets(ShowFile showFile) {
        return Preset.loadAll(showFile, ".fx");
    }
}
