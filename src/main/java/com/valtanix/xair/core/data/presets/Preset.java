/*
 * Base preset record holding an index, a name and a modified flag, plus static helpers shared by
 * the channel and effect stores. Preset files live in the show directory, named by index and
 * extension. loadAll reads only each file's name line, while readAsset returns the bytes of a
 * bundled asset for factory presets.
 */
package com.valtanix.xair.core.data.presets;

import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.persist.ShowFile;
import com.valtanix.xair.core.data.storage.FileStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Preset {
    public int index;
    public boolean modified;
    public String name;

    /**
     * Reads the Android asset fully in 16384-byte chunks. Any IOException returns null, which the
     * callers treat as a failed load.
     */
    public static byte[] readAsset(MixService mixService, String assetName) {
        byte[] data = null;
        try {
            InputStream input = mixService.getResources().getAssets().open(assetName);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            while (true) {
                int read = input.read(chunk, 0, 16384);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(chunk, 0, read);
            }
            byteArrayOutputStream.flush();
            input.close();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
        }
        return data;
    }

    /**
     * Returns null rather than an empty array when storage is unavailable or no files match, so
     * callers must check for null.
     */
    protected static Preset[] loadAll(ShowFile showFile, String extension) {
        if (!FileStorage.isStorageAvailable()) {
            return null;
        }
        String[] fileNames = FileStorage.listFileNamesIn(extension, showFile.showName);
        if (fileNames == null || fileNames.length == 0) {
            return null;
        }
        Preset[] presets = new Preset[fileNames.length];
        for (int i = 0; i < presets.length; i++) {
            presets[i] = loadOne(showFile, fileNames[i], extension);
        }
        return presets;
    }

    /**
     * baseName is parsed as the preset index, so it has to be a decimal number; the first line of
     * the file text becomes the name.
     */
    private static Preset loadOne(ShowFile showFile, String baseName, String extension) {
        int nameEnd;
        String fileName = baseName + extension;
        String text;
        try {
            text = FileStorage.readText(new File(showFile.getDirectory() + fileName));
        } catch (IOException e) {
            return null;
        }
        Preset preset = new Preset();
        preset.index = Integer.valueOf(baseName).intValue();
        // the name is the first line, looked for within the first 100 characters
        int charIndex = 0;
        while (true) {
            // If no newline appears within the first 100 characters, the name is empty rather than
            // truncated.
            if (charIndex >= 100) {
                nameEnd = 0;
                break;
            } else if (text.charAt(charIndex) == 10) {
                nameEnd = charIndex;
                break;
            } else {
                charIndex++;
            }
        }
        preset.name = text.substring(0, nameEnd).trim();
        return preset;
    }

    protected static boolean deletePresetFile(ShowFile showFile, int presetIndex, String extension) {
        // Returns File.delete's result: true only if the file existed and was removed.
        return new File(showFile.getDirectory() + presetIndex + extension).delete();
    }

    protected static File presetFile(ShowFile showFile, int presetIndex, String extension) {
        // The directory string is joined directly, so index 3 with ".ch" names getDirectory() +
        // "3.ch"; the file may not exist yet.
        return new File(showFile.getDirectory() + presetIndex + extension);
    }
}
