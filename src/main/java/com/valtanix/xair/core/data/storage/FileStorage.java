/*
 * Reads, writes and lists files under one shared root folder on external storage. setSubfolder
 * sets the static pathRoot and must run first, because the listing methods and findFreeIndex build
 * File objects from it and cannot work while it is null. findFreeIndex lists names with the
 * extension stripped and picks the lowest unused integer, which serves as a new file name.
 */
package com.valtanix.xair.core.data.storage;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public final class FileStorage {

    /**
     * Root becomes "<external storage>/X Air/<subfolder>/". When storage is not mounted pathRoot is
     * null and isStorageAvailable reports false. The result of mkdirs is not checked.
     */
    public static void setSubfolder(String subfolder) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // pathRoot ends with a slash, so listFileNamesIn can append a folder name directly.
            pathRoot = Environment.getExternalStorageDirectory() + "/X Air/" + subfolder + "/";
            File root = new File(pathRoot);
            if (!root.exists()) {
                root.mkdirs();
            }
        } else {
            pathRoot = null;
        }
    }

    /**
     * Reflects only the last setSubfolder call. Storage state is not checked again here.
     */
    public static boolean isStorageAvailable() {
        return pathRoot != null;
    }

    public static String[] listFileNames(String extension) {
        // listFiles returns null if the path is not a listable directory, and the order of its
        // result is not defined.
        File[] fileList = new File(pathRoot).listFiles(new ExtensionFilter(extension));
        if (fileList == null) {
            return null;
        }
        String[] nameList = new String[fileList.length];
        int extLen = extension.length();
        for (int i = 0; i < fileList.length; i++) {
            String name = fileList[i].getName();
            // Strips the suffix by its length, so "3.xap" with ".xap" gives "3".
            nameList[i] = name.substring(0, name.length() - extLen);
        }
        return nameList;
    }

    public static String[] listFileNamesIn(String extension, String dirName) {
        // dirName is joined without a separator and resolves under pathRoot, so "scenes" gives the
        // folder scenes inside the root.
        File[] fileList = new File(pathRoot + dirName).listFiles(new ExtensionFilter(extension));
        String[] nameList;
        if (fileList == null) {
            nameList = null;
        } else {
            nameList = new String[fileList.length];
            int extLen = extension.length();
            for (int i = 0; i < fileList.length; i++) {
                String name = fileList[i].getName();
                nameList[i] = name.substring(0, name.length() - extLen);
            }
        }
        return nameList;
    }

    public static String[] listDirectories() {
        // Returns null when pathRoot does not name a listable directory.
        return new File(pathRoot).list(new DirectoryFilter());
    }

    /**
     * Returns false both when the file is absent and when deletion fails.
     */
    public static boolean deleteIfExists(File file) {
        if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        byte[] data = new byte[(int) file.length()];
        try {
            fis.read(data, 0, data.length);
        } finally {
            fis.close();
        }
        return data;
    }

    // reads at most the first 100 characters
    public static String readText(File file) throws IOException {
        FileReader fr = new FileReader(file);
        char[] clArray = new char[Math.min((int) file.length(), 100)];
        try {
            fr.read(clArray);
        } finally {
            fr.close();
        }
        return new String(clArray);
    }

    public static void writeBytes(File file, byte[] bytes) throws IOException {
        if (!file.exists()) {
            file.createNewFile();
        }
        // FileOutputStream replaces any existing content, so the file ends up holding exactly
        // these bytes.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bytes);
        } finally {
            fos.close();
        }
    }

    /**
     * Smallest non-negative integer not used as a file name, or -1 when the folder cannot be
     * listed. A null folder searches pathRoot itself. Names 0, 2, 1 give 3. A name that is not an
     * integer throws NumberFormatException.
     */
    public static int findFreeIndex(String folder, String extension) {
        String[] array;
        if (folder == null) {
            array = listFileNames(extension);
        } else {
            array = listFileNamesIn(extension, folder);
        }
        int next;
        // -1 signals that the folder could not be listed, which is distinct from the 0 an empty
        // folder gives.
        if (array == null) {
            next = -1;
        } else {
            next = 0;
            for (int index = 0; index < array.length; index += 1) {
                // Setting index to -1 lets the loop increment bring it back to 0. For 0, 2, 1, "0"
                // moves next to 1, then "1" at the end moves it to 2, then "2" moves it to 3, and
                // a final pass finds no match. Cost grows with the square of the file count.
                if (Integer.valueOf(array[index]) == next) {
                    next += 1;
                    // index taken: scan the whole list again from the start
                    index = -1;
                }
            }
        }
        return next;
    }

    /**
     * Shared by all methods. Null until setSubfolder finds mounted storage.
     */
    public static String pathRoot = null;

}
