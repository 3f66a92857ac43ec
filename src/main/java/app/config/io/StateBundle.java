package app.config.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * A tree of entries keyed by string, each a nested StateBundle or a Property, read and written as
 * a brace-delimited text form.
 */
public final class StateBundle extends Node {

    /**
     * Keys are Strings and values Nodes; the getters and write cast on that rule. Setting an
     * existing key replaces its entry whatever its kind. HashMap iteration order is unspecified,
     * so write emits entries in no fixed order.
     */
    private final HashMap entries = new HashMap();

    /**
     * Writes a string to the state bundle.
     *
     * @param key   The key.
     * @param value The value.
     */
    public final void setString(String key, String value) {
        entries.put(key, new Property(value));
    }

    public final void setStrings(String key, String[] values) {
        entries.put(key, new Property(values));
    }

    /**
     * Writes a boolean to the state bundle.
     *
     * @param key   The key.
     * @param value The value.
     */
    public final void setBoolean(String key, boolean value) {
        entries.put(key, new Property(value));
    }

    /**
     * Writes an int to the state bundle.
     *
     * @param key   The key.
     * @param value The value.
     */
    public final void setInt(String key, int value) {
        entries.put(key, new Property(value));
    }

    /**
     * Sets any node to the state bundle.
     *
     * @param key   The key.
     * @param node  The node.
     */
    public final void setChild(String key, Node node) {
        entries.put(key, node);
    }

    /**
     * Returns the section stored under the given key.
     *
     * @param key The given key.
     * @return The section, or <code>null</code> if the key holds no section.
     */
    public final StateBundle getSection(String key) {
        Node node = (Node) entries.get(key);
        if (node instanceof StateBundle) {
            return (StateBundle) node;
        }
        return null;
    }

    /**
     * Returns a property.
     *
     * @param key   The key.
     * @return The property, or <code>null</code> if the key holds no property.
     */
    public final Property getProperty(String key) {
        Node node = (Node) entries.get(key);
        if (node instanceof Property) {
            return (Property) node;
        }
        return null;
    }

    /**
     * Returns a boolean with the given key.
     *
     * @param key          The key.
     * @param defaultValue The default value if such a key does not exist.
     * @return The boolean.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        Property property = getProperty(key);
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other stored
        // text yields false, not defaultValue.
        return (property != null && property.values.length > 0) ? Boolean.parseBoolean(property.values[0]) : defaultValue;
    }

    /**
     * Returns an int with the given key.
     *
     * @param key          The key.
     * @param defaultValue The default value if such a key does not exist.
     * @return The int.
     */
    public final int getInt(String key, int defaultValue) {
        Property property = getProperty(key);
        int result = defaultValue;
        if (property != null) {
            try {
                // A first value that is not a decimal int, such as "12a" or null, leaves
                // defaultValue in place.
                result = property.getInt();
            } catch (NumberFormatException e) {
            } catch (ArrayIndexOutOfBoundsException e) {}
        }
        return result;
    }

    public final List getChildren(String key) {
        Property property = getProperty(key);
        if (property != null) {
            // This is the property's own list, so changes made by the caller alter what write
            // emits.
            return property.children;
        }
        return null;
    }

    /**
     * Returns a string with the given key.
     *
     * @param key          The key.
     * @param defaultValue The default value if such a key does not exist.
     * @return The string.
     */
    public final String getString(String key, String defaultValue) {
        Property property = getProperty(key);
        // Only the first value is returned; later values of a list property are ignored.
        return (property != null && property.values.length > 0) ? property.values[0] : defaultValue;
    }

    /**
     * Parses the state bundle from a stream.
     *
     * @param reader The input stream.
     * @return Returns <code>true</code> once the closing brace is read, <code>false</code>
     *         at the end of the stream or if a nested section or property failed.
     */
    public final boolean parse(FileInputStream reader) throws IOException {
        // The channel shares the stream's position and read() takes one byte at a time, so
        // position() is always the offset just past the last byte read.
        FileChannel channel = reader.getChannel();
        int symbolStart = 0;
        byte keyState = 0;
        int keyEscape = 0;
        // keyState is 1 inside a quoted key. A nonzero keyEscape skips the byte after a backslash, so an
        // escaped quote does not end the key.
        String key = null;
        byte b;
        do {
            // The cast keeps -1 at end of stream; the loop body runs once more on it and then
            // falls through to return false.
            b = (byte) reader.read();
            if (keyEscape != 0) {
                keyEscape = 0;
            } else {
                switch(keyState) {
                    case 0:
                        switch(b) {
                            case '{':
                                // A '{' with no pending key, such as the outer brace of the
                                // top-level bundle, is skipped, and the entries that follow go
                                // into this bundle.
                                if (key != null) {
                                    StateBundle section = new StateBundle();
                                    // The nested call consumes bytes up to its own closing '}', so
                                    // this loop resumes just after it.
                                    if (!section.parse(reader)) {
                                        return false;
                                    }
                                    entries.put(key, section);
                                    key = null;
                                }
                                break;
                            case '}':
                                // Ends this section; the caller continues from the byte after the
                                // brace.
                                return true;
                            case '[': {
                                Property property = new Property();
                                FileChannel propertyChannel = reader.getChannel();
                                int valueState = 0;
                                int valueEscape = 0;
                                int valueStart = 0;
                                List valueList = new ArrayList();
                                boolean closed;
                                valueLoop:
                                while (true) {
                                    byte c = (byte) reader.read();
                                    if (valueEscape != 0) {
                                        valueEscape = 0;
                                    } else {
                                        // Outside quotes, any byte other than '"', ']' or '{' is a
                                        // separator and is ignored.
                                        switch(valueState) {
                                            case 0:
                                                switch(c) {
                                                    case '"':
                                                        valueState = 1;
                                                        // The position is already past the opening quote, so
                                                        // the range starts at the value's first byte.
                                                        valueStart = (int) propertyChannel.position();
                                                        break;
                                                    case ']':
                                                        property.values = new String[0];
                                                        // A list of n quoted strings becomes an array of
                                                        // length n; "[]" gives length 0.
                                                        property.values = (String[]) valueList.toArray(property.values);
                                                        closed = true;
                                                        break valueLoop;
                                                    case '{':
                                                        // Nested sections are kept even if they fail to parse.
                                                        StateBundle child = new StateBundle();
                                                        child.parse(reader);
                                                        property.children.add(child);
                                                        break;
                                                }
                                                break;
                                            case 1:
                                                switch(c) {
                                                    case '"':
                                                        // The end is position() - 1, the offset of the
                                                        // closing quote. For "ab" with its opening quote at
                                                        // offset 9, the range is 10 to 12.
                                                        valueList.add(Property.unescape(Property.readRange(propertyChannel, reader,
                                                                valueStart, (int) propertyChannel.position() - 1)));
                                                        valueState = 0;
                                                        break;
                                                    case '\\':
                                                        valueEscape = 1;
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                    // End of stream inside brackets drops the property, and parse
                                    // returns false.
                                    if (c == -1) {
                                        closed = false;
                                        break;
                                    }
                                }
                                if (!closed) {
                                    return false;
                                }
                                // A list with no preceding key is stored under the null key, which
                                // HashMap accepts.
                                entries.put(key, property);
                                key = null;
                                break;
                            }
                            case '"':
                                keyState = 1;
                                symbolStart = (int) channel.position();
                                break;
                        }
                        break;
                    case 1:
                        switch(b) {
                            case '\\':
                                keyEscape = 1;
                                break;
                            case '"':
                                if (key == null) {
                                    // The offsets work as they do for values, so neither quote
                                    // becomes part of the key.
                                    key = unescape(readRange(channel, reader, symbolStart, (int) channel.position() - 1));
                                    keyState = 0;
                                }
                                break;
                        }
                        break;
                }
            }
        } while (b != -1);
        // Reached only when the stream ends before this section's closing brace.
        return false;
    }

    /**
     * Writes the state bundle to a stream.
     *
     * @param buffer The output stream.
     * @param key    The key of this section, or <code>null</code> for none.
     */
    @Override
    public final void write(FileOutputStream buffer, String key) throws IOException {
        // Each call must leave Indent.level as it found it, because nested writes depend on it.
        Indent.writeIndent(buffer);
        if (key != null) {
            buffer.write(escape(key).getBytes());
            buffer.write(' ');
        }
        buffer.write('{');
        buffer.write('\n');
        Indent.level++;
        // Each entry writes itself under its key, so nested bundles and properties recurse through
        // here.
        for (String entryKey : (Set<String>) entries.keySet()) {
            ((Node) entries.get(entryKey)).write(buffer, entryKey);
        }
        Indent.level--;
        Indent.writeIndent(buffer);
        buffer.write('}');
        buffer.write('\n');
    }
}
