package app.config.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * An entry of the text form: a StateBundle or a Property, each written under a key.
 */
public abstract class Node {

    public abstract void write(FileOutputStream buffer, String key) throws IOException;

    /**
     * Quotes the text, with a backslash before each quote and backslash inside it.
     */
    static String escape(String text) {
        StringBuilder builder = new StringBuilder(text.length() + 2);
        builder.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                builder.append('\\');
            }
            builder.append(c);
        }
        return builder.append('"').toString();
    }

    static String unescape(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                c = text.charAt(++i);
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Reads the bytes from start up to end, then puts the position back where it was.
     */
    static String readRange(FileChannel channel, FileInputStream reader, int start, int end) throws IOException {
        long position = channel.position();
        byte[] bytes = new byte[end - start];
        channel.position(start);
        int count = 0;
        while (count < bytes.length) {
            int read = reader.read(bytes, count, bytes.length - count);
            if (read < 0) {
                break;
            }
            count += read;
        }
        channel.position(position);
        return new String(bytes, 0, count);
    }
}
