/*
 * Holds one config entry, a list of string values plus nested StateBundle sections, and writes it
 * as the escaped key, a space, a bracketed space-separated value list, then the children one
 * indent level deeper.
 */
package app.config.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Property extends Node {

    public Property() {
        values = new String[1];
    }

    public Property(int value) {
        values = new String[1];
        this.values[0] = String.valueOf(value);
    }

    public Property(String value) {
        values = new String[1];
        this.values[0] = value;
    }

    public Property(boolean value) {
        values = new String[1];
        this.values[0] = String.valueOf(value);
    }

    public Property(String[] values) {
        // The array is kept by reference, so later changes by the caller appear in what is
        // written.
        this.values = values;
    }

    /**
     * write casts every element to StateBundle, so only sections may be added.
     */
    final List children = new ArrayList();

    public String[] values;

    @Override
    public final void write(FileOutputStream buffer, String key) throws IOException {
        Indent.writeIndent(buffer);
        Indent.level++;
        buffer.write(escape(key).getBytes());
        buffer.write(' ');
        buffer.write('[');
        int length = values.length;
        for (int i = 0; i < length; i++) {
            String value = values[i];
            if (value != null) {
                buffer.write(escape(value).getBytes());
                if (i + 1 < length) {
                    buffer.write(' ');
                }
            }
        }
        // With no children the closing bracket follows the values on the same line.
        length = children.size();
        if (length > 0) {
            buffer.write('\n');
        }
        for (int i = 0; i < length; i++) {
            StateBundle bundle = (StateBundle) children.get(i);
            bundle.write(buffer, null);
        }
        buffer.write(']');
        buffer.write('\n');
        Indent.level--;
    }

    public final void addChild(StateBundle child) {
        children.add(child);
    }

    @Override
    public final String toString() {
        // An empty values array makes this and getInt throw ArrayIndexOutOfBoundsException;
        // StateBundle.getInt turns that into its default.
        return values[0];
    }

    public final int getInt()
    {
        return Integer.parseInt(values[0]);
    }
}
