/*
 * Writer that collects written characters in a line buffer and empties it at each newline, on
 * flush and on close, so nothing written is ever emitted; the tag is stored but unread.
 */
package android.support.v4.c;

import java.io.Writer;

public final class b extends Writer {

    private StringBuilder b = new StringBuilder(128);
    private final String a;

    public b(String tag) {
        this.a = tag;
    }

    @Override
    public final void close() {
        a();
    }

    @Override
    public final void flush() {
        a();
    }

    @Override
    public final void write(char[] buffer, int offset, int count) {
        for (int i = 0; i < count; i++) {
            char c = buffer[offset + i];
            // Code 10 is the newline; it clears the buffer and is never appended.
            if (c == 10) {
                a();
            } else {
                this.b.append(c);
            }
        }
    }

    // Discards the buffered line.
    private void a() {
        if (b.length() > 0) {
            b.delete(0, b.length());
        }
    }
}
