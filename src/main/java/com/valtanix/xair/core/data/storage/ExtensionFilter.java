/*
 * Accepts files whose names end with a given suffix, case-sensitively. Directories with a matching
 * name pass too.
 */
package com.valtanix.xair.core.data.storage;

import java.io.File;
import java.io.FileFilter;

public final class ExtensionFilter implements FileFilter {

    public ExtensionFilter(String extension) {
        suffix = extension;
    }

    String suffix;

    @Override
    public final boolean accept(File file) {
        return file.getName().endsWith(this.suffix);
    }
}
