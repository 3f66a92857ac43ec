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
     * Reads the whole asset in 16 KB chunks. Returns null if any IOException occurs.
     */
    public static byte[] readAsset(MixService mixService, String str) {
        byte[] bArr = null;
        try {
            InputStream open = mixService.getResources().getAssets().open(str);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr2 = new byte[16384];
            while (true) {
                int read = open.read(bArr2, 0, 16384);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr2, 0, read);
            }
            byteArrayOutputStream.flush();
            open.close();
            bArr = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
        }
        return bArr;
    }

    /**
     * Returns null when storage is unavailable or no files are found, and never an empty array. An
     * unreadable file leaves a null entry.
     */
    protected static Preset[] loadAll(ShowFile showFile, String str) {
        if (!FileStorage.isStorageAvailable()) {
            return null;
        }
        String[] listFileNamesIn = FileStorage.listFileNamesIn(str, showFile.showName);
        if (listFileNamesIn == null || listFileNamesIn.length == 0) {
            return null;
        }
        Preset[] presetArr = new Preset[listFileNamesIn.length];
        for (int i = 0; i < presetArr.length; i++) {
            presetArr[i] = loadOne(showFile, listFileNamesIn[i], str);
        }
        return presetArr;
    }

    /**
     * The file name must parse as an integer, which becomes the preset index; otherwise
     * Integer.valueOf throws.
     */
    private static Preset loadOne(ShowFile showFile, String str, String str2) {
        int i;
        String str3 = str + str2;
        String text;
        try {
            text = FileStorage.readText(new File(showFile.getDirectory() + str3));
        } catch (IOException e) {
            return null;
        }
        Preset preset = new Preset();
        preset.index = Integer.valueOf(str).intValue();
        // the name is the first line, looked for within the first 100 characters
        int i2 = 0;
        while (true) {
            // If there is no newline in the first 100 characters, the end index is 0 and the name
            // is empty.
            if (i2 >= 100) {
                i = 0;
                break;
            } else if (text.charAt(i2) == 10) {
                i = i2;
                break;
            } else {
                i2++;
            }
        }
        preset.name = text.substring(0, i).trim();
        return preset;
    }

    protected static boolean deletePresetFile(ShowFile showFile, int i, String str) {
        return new File(showFile.getDirectory() + i + str).delete();
    }

    /**
     * Path is directory + index + extension. For example, index 3 with ".ch" gives the directory
     * followed by "3.ch".
     */
    protected static File presetFile(ShowFile showFile, int i, String str) {
        return new File(showFile.getDirectory() + i + str);
    }
}
