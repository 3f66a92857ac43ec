/*
 * Requests a parameter group by sending "/node" with the path minus its first character, then
 * splits the string reply into tokens for the listener. For path "/a/b" the request argument is
 * "a/b" and getAddress returns "/node/a/b". Tokens are separated by spaces, and a double-quoted
 * token may contain spaces. The node holds no value, and update and the listener methods do
 * nothing, so it serves only request and parsing.
 */
package com.valtanix.xair.core.data.binding;

import android.os.Handler;

import com.valtanix.xair.core.data.osc.OscParser;
import com.valtanix.xair.core.data.osc.OscValue;

public final class TokenNode implements Node {
    private final TokenListener listener;
    private final String nodePath;
    private final String address;

    public TokenNode(String path, TokenListener listener) {
        this.listener = listener;
        // A null path leaves both addresses null, so getAddress and toBytes produce nothing usable
        // for such a node.
        if (path == null) {
            address = null;
            nodePath = null;
        } else {
            nodePath = "/node" + path;
            address = path.substring(1);
        }
    }

    /**
     * True for the token ON: its second character is 'N', where OFF has 'F'. The token must have
     * at least two characters.
     */
    public static boolean isOnToken(String token) {
        return token.charAt(1) == 'N';
    }

    @Override
    public final byte[] toBytes() {
        return OscParser.padWithString("/node", address);
    }

    @Override
    public final void receive(OscValue reply, Handler handler) {
        // Non-string replies are ignored, and the handler is not used; tokens reach the listener
        // on the calling thread.
        if (reply.type == OscValue.TYPE_STRING) {
            String value = (String) reply.value;
            int len = value.length();
            // state: 0 = between tokens, 1 = inside a plain token, 2 = inside a quoted token
            int state = 0;
            int tokenStart = 0;
            int tokenIdx = 0;
            // Example: ON "Main Out" 3 followed by '\n' emits 0 "ON", 1 "Main Out", 2 "3".
            for (int i = 0; i < len; i++) {
                char c = value.charAt(i);
                // The first newline ends parsing, and anything after it is ignored. Only the
                // newline flushes an open token, so a final token is emitted only when a '\n'
                // follows it.
                if (c == '\n') {
                    if (state != 0) {
                        emitToken(tokenIdx, value.substring(tokenStart, i));
                    }
                    return;
                }
                switch (state) {
                    case 0:
                        // Runs of spaces between tokens are skipped, so they never produce empty
                        // tokens.
                        if (c == ' ') {
                            break;
                        } else if (c == '"') {
                            state = 2;
                            // The start skips the opening quote, and the closing quote is excluded
                            // when the token is emitted, so neither quote reaches the listener.
                            tokenStart = i + 1;
                            break;
                        } else {
                            state = 1;
                            tokenStart = i;
                            break;
                        }
                    case 1:
                        // A '"' inside an unquoted token is kept as an ordinary character.
                        if (c == ' ') {
                            emitToken(tokenIdx, value.substring(tokenStart, i));
                            tokenIdx++;
                            state = 0;
                            break;
                        }
                        break;
                    case 2:
                        if (c == '"') {
                            emitToken(tokenIdx, value.substring(tokenStart, i));
                            tokenIdx++;
                            state = 0;
                            break;
                        }
                        break;
                }
            }
        }
    }

    @Override
    public final void parseReply(OscValue reply, Handler handler) {
        receive(reply, handler);
    }

    @Override
    public final String getAddress() {
        return nodePath;
    }

    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final void update(Object o, Object initiator) {
    }

    @Override
    public final void addListener(ChangeListener changeListener, boolean b) {
    }

    @Override
    public final void removeListener(ChangeListener changeListener) {
    }

    /**
     * With a null listener, tokens are parsed and dropped.
     */
    private void emitToken(int idx, String token) {
        if (listener != null) {
            listener.onToken(idx, token);
        }
    }
}
