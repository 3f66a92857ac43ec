/*
 * Shared static tab depth; config writers raise it around nested output, one tab per level.
 */
package app.config.io;

import java.io.FileOutputStream;
import java.io.IOException;

final class Indent {

    public static int level = 0;

    public static void writeIndent(FileOutputStream writer) throws IOException {
        for (int i = 0; i < level; i++) {
            writer.write('\t');
        }
    }
}
