/*
 * Saves and loads effect presets as ".fx" text files in the show directory, one value per line:
 * name, effect type, slot index, then each parameter value. Loading writes the type and parameters
 * into the nodes of the chosen fxSlots channel and sends each one through a BulkSender. It reports
 * progress and the outcome to a Bindable. Every return after the sender is created releases it
 * first, and save and load must keep the same line order.
 */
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
    public static boolean deleteEffectPreset(ShowFile showFile, int presetIndex) {
        return deletePresetFile(showFile, presetIndex, ".fx");
    }

    public static boolean saveEffectPreset(Preset preset, ShowFile showFile, Channel channel) {
        // Starts true; only an IOException while creating, opening, writing or closing the file
        // turns it false.
        boolean saved = true;
        File presetFile = Preset.presetFile(showFile, preset.index, ".fx");
        try {
            if (!presetFile.exists()) {
                presetFile.createNewFile();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(presetFile)) {
            fileOutputStream.write((preset.name + "\n").getBytes());
            // The channel's own index is written on the third line but not read back, so a preset
            // can be loaded into any effect slot.
            fileOutputStream.write((channel.cache.getValue() + "\n").getBytes());
            fileOutputStream.write((channel.index + "\n").getBytes());
            // Parameters are written one line each in array order, and load maps line n back to
            // parameter n - 3, so reordering parameters changes what old files restore.
            for (ValueNode node : channel.parameters) {
                fileOutputStream.write((node.getValue() + "\n").getBytes());
            }
            }
        } catch (IOException e) {
            saved = false;
        }
        return saved;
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
        byte[] fileBytes;
        try {
            fileBytes = FileStorage.readBytes(presetFile);
        } catch (IOException e) {
            bindable.unbind();
            return null;
        }
        EffectPresetStore effectPresetStore = new EffectPresetStore();
        effectPresetStore.index = presetIndex;
        effectPresetStore.modified = false;
        BulkSender bulkSender = new BulkSender(mixService.session);
        int lastProgress = 0;
        int lineStart = 0;
        int lineNumber = 0;
        // lines: name, effect type, slot index (not applied), then the parameter values
        try {
        while (lineStart < fileBytes.length) {
            // This inner loop scans the whole file in one pass. It ends a line at each newline,
            // and also at the end of the data when text remains after the last newline.
            for (int lineEnd = lineStart; lineEnd <= fileBytes.length; lineEnd++) {
                if (lineEnd == fileBytes.length ? lineEnd > lineStart : fileBytes[lineEnd] == (byte) 10) {
                    // lineNumber counts lines. 0 is the name, 1 is the cache value, and 3 onward map to
                    // parameters[lineNumber - 3], so line 3 is parameter 0.
                    if (lineNumber == 0) {
                        // lineStart is 0 on the first line, so lineEnd here also equals the name's
                        // length.
                        effectPresetStore.name = new String(fileBytes, lineStart, lineEnd);
                    } else if (lineNumber == 1) {
                        // Integer.valueOf throws NumberFormatException on non-numeric text, which
                        // the catch below turns into unbind and null.
                        Integer typeValue = Integer.valueOf(new String(fileBytes, lineStart, lineEnd - lineStart));
                        ValueNode typeNode = mixService.mix.fxSlots.channels[channelIndex].cache;
                        typeNode.update(typeValue, null);
                        // When sendItem returns false, the sender is released, the bindable is
                        // bound to that node, and null is returned; lines applied before it stay
                        // applied.
                        if (!bulkSender.sendItem(typeNode)) {
                            bulkSender.release();
                            bindable.bind(typeNode);
                            return null;
                        }
                    } else if (lineNumber > 2) {
                        int parameterIndex = lineNumber - 3;
                        Float paramValue = Float.valueOf(new String(fileBytes, lineStart, lineEnd - lineStart));
                        // Float.valueOf accepts "NaN", and such a line leaves its parameter
                        // untouched.
                        if (!paramValue.isNaN()) {
                            ValueNode paramNode = mixService.mix.fxSlots.channels[channelIndex].parameters[parameterIndex];
                            paramNode.update(paramValue, null);
                            paramNode.ignoreNextUpdate = true;
                            if (!bulkSender.sendItem(paramNode)) {
                                bulkSender.release();
                                bindable.bind(paramNode);
                                return null;
                            }
                        }
                    }
                    lineNumber++;
                    lineStart = lineEnd + 1;
                }
            }
            // Progress is the consumed share of the file as a whole percent, passed to setIndex
            // only when it differs from the last reported value.
            int progress = (int) ((((float) lineStart) / ((float) fileBytes.length)) * 100.0f);
            if (progress != lastProgress) {
                bindable.setIndex(progress);
                lastProgress = progress;
            }
        }
        } catch (NumberFormatException e) {
            bulkSender.release();
            bindable.unbind();
            return null;
        }
        bulkSender.release();
        // A refresh signals success; the failure paths end with unbind or bind instead.
        bindable.refresh();
        return effectPresetStore;
    }

    public static Preset[] listEffectPresets(ShowFile showFile) {
        return Preset.loadAll(showFile, ".fx");
    }
}
