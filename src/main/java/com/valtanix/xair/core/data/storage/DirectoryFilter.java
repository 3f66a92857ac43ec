/*
 * Accepts a listed name only when it resolves to a subdirectory of the folder being listed.
 */
package com.valtanix.xair.core.data.storage;

import java.io.File;
import java.io.FilenameFilter;

final class DirectoryFilter implements FilenameFilter {

    @Override
    public final boolean accept(File directory, String name) {
        return new File(directory, name).isDirectory();
    }

}
