/*
 * MixerStandIn: a plain stand-in for the mixer console, for runs and tests. It is not a rebuilt
 * device. It is written from the app's own callers (src/main/java): the transport, OscParser,
 * MixClient, the sync workers, ValueNode/TokenNode and the meter parsers; no published protocol.
 *
 *   java stubs/MixerStandIn.java [model [firmware [name [port [bindAddress]]]]]
 *   defaults: XR18 1.15 StandIn 10024 127.0.0.1
 *
 * In-process (tests): MixerStandIn s = new MixerStandIn("XR18", "1.15", "StandIn");
 *   s.start("127.0.0.1", 10024); ... s.valueOf("/ch/01/mix/fader") ... s.stop();
 *
 * It keeps every value the app sets (a path with one f, i or s argument) and answers a query
 * (the bare path) with the stored value or the app's own default for that path, typed as the
 * app's node expects it (booleans as i). It answers /info, /node text requests, /xremotenfb
 * (pushes changes to registered clients), /meters subscriptions (steady /meters/N blobs whose
 * levels follow the stored faders and mutes), snapshots, /-action/initall and the USB player
 * paths. One OSC message per datagram, each at most 512 bytes, sent to the sender's address and
 * port.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MixerStandIn {
    public static final int DEFAULT_PORT = 10024;
    static final int MAX = 512;             // the app's receive buffer (ReceiveLoop)
    static final long LEASE = 10000;        // the app renews every 3.5 s (ResendTask)
    static final long TICK = 50;
    static final String SCOPE = "+".repeat(59);

    /** Defaults and types of the app's node registrations (new ValueNode(path, default)). */
    static final Object[][] DEFAULTS = {
        // Boolean nodes: answered as i, because they read only an int reply
        {".*/mix/on|/dca/\\d+/on|.*/mix/lr|.*/dyn/env|/config/buslink/1-2|/config/linkcfg/\\w+|/fx/\\d+/insert", 1},
        {".*/mix/\\d+/grpon|.*/(gate|dyn|eq|insert|filter)/on|.*/dyn/(mode|det)|.*/preamp/(rtnsw|invert|hpon)"
            + "|/headamp/\\d+/phantom|/config/(chlink|buslink)/.*|/config/solo/(dim|mono|dimpfl)|/config/mute/\\d"
            + "|/config/amixenable/\\w|/-prefs/(hardmute|dcamute|playnext)|/-stat/solosw/\\d+|/-stat/rta/pos"
            + "|/-stat/usb/\\d+/type", 0},
        // Integer nodes
        {".*/config/color", 7}, {".*/eq/\\d+/type", 3}, {"/config/solo/busmode|/-prefs/ap/channel", 1},
        {".*/config/(insrc|rtnsrc)|.*/gate/(mode|keysrc)|.*/dyn/(ratio|keysrc)|.*/eq/mode|.*/filter/type"
            + "|.*/insert/sel|.*/grp/(mute|dca)|.*/automix/group|.*/mix/\\d+/tap|/fx/\\d+/type|/routing/.*"
            + "|/-snap/index|/-stat/rta/source|/-prefs/rta/det|/-stat/tape/(etime|rtime|state)|/-stat/usb/count"
            + "|/-prefs/(usbifcmode|midiconfig|clockrate)|/config/solo/(chmode|source)"
            + "|/-prefs/(lan|is)/(mode|addr/\\d|mask/\\d|gateway/\\d)|/-prefs/(is|ap)/security", 0},
        // String nodes
        {"/-snap/\\d+/scope", SCOPE}, {"/-prefs/ap/ssid", "contoso"},
        {"/-stat/tape/file", "/[No File]"},
        {".*/config/name|/-prefs/name|/-snap/name|/-snap/\\d+/name|/-prefs/(is|ap)/(ssid|key)|/-stat/usb/path|/-stat/usb/\\d+/name", ""},
        // Float nodes (any other path is a float at 0)
        {".*/mix/(\\d+/)?pan|.*/eq/\\d+/g|.*/geq/.*|.*/automix/weight", 0.5f},
        {".*/(gate|dyn)/(attack|hold|release)", 0.2f}, {".*/gate/range|.*/dyn/mix", 1f}, {".*/eq/\\d+/q", 0.3f},
    };
    static final Pattern[] RULES = new Pattern[DEFAULTS.length];
    static final Pattern EQ_FREQ = Pattern.compile(".*/eq/(\\d+)/f");
    /** Groups the app reads as one "node" text line (TokenNode listeners). */
    static final Pattern GROUP = Pattern.compile("(.*/config)/(?:name|color|insrc|rtnsrc)|(.*/filter)/(?:on|type|f)"
        + "|(.*/gate)/(?:on|mode|thr|range|attack|hold|release)|(.*/geq)/[^/]+|(/-snap/\\d\\d)/(?:name|scope)");
    static final String[] GATE_MODES = {"EXP2", "EXP3", "EXP4", "GATE", "DUCK"};
    static final String[] FILTER_TYPES = {"LC6", "LC12", "HC6", "HC12", "1.0", "2.0", "3.0", "5.0", "10.0"};
    static {
        for (int i = 0; i < RULES.length; i++) RULES[i] = Pattern.compile((String) DEFAULTS[i][0]);
    }

    final String model, firmware, name;
    final Map<String, Object> values = new ConcurrentHashMap<>();
    final Map<Integer, Map<String, Object>> snapshots = new HashMap<>();
    final Map<SocketAddress, Long> remotes = new ConcurrentHashMap<>();
    final Map<String, Meter> meters = new ConcurrentHashMap<>();
    final Queue<Object[]> pushes = new ConcurrentLinkedQueue<>();
    DatagramSocket socket;
    Thread receiver, ticker;
    volatile boolean running;
    /** The USB stick: a local folder (null: none) whose folder at /-stat/usb/path the console lists. */
    public volatile java.io.File usbStick;
    long tapeSecond;

    /** One meter subscription: bank N of "/meters/N", and the channel index for bank 0. */
    static final class Meter {
        final SocketAddress to; final char bank; final int channel; volatile long until;
        Meter(SocketAddress to, char bank, int channel, long until) {
            this.to = to; this.bank = bank; this.channel = channel; this.until = until;
        }
    }

    public MixerStandIn() { this("XR18", "1.15", "StandIn"); }

    public MixerStandIn(String model, String firmware, String name) {
        this.model = model; this.firmware = firmware; this.name = name;
    }

    public static void main(String[] args) throws Exception {
        String model = args.length > 0 ? args[0] : "XR18", firmware = args.length > 1 ? args[1] : "1.15";
        String name = args.length > 2 ? args[2] : "StandIn";
        int port = args.length > 3 ? Integer.parseInt(args[3]) : DEFAULT_PORT;
        String bind = args.length > 4 ? args[4] : "127.0.0.1";
        MixerStandIn standIn = new MixerStandIn(model, firmware, name);
        standIn.start(bind, port);
        System.out.println("MixerStandIn " + name + " " + model + " " + firmware + " on " + bind + ":" + standIn.getPort());
        standIn.receiver.join();
    }

    // ---- life cycle ----

    public synchronized void start(String bindAddress, int port) throws java.io.IOException {
        if (running) return;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(bindAddress), port));
        running = true;
        receiver = new Thread(this::receive, "MixerStandIn-receive");
        ticker = new Thread(this::tick, "MixerStandIn-meters");
        receiver.setDaemon(true);
        ticker.setDaemon(true);
        receiver.start();
        ticker.start();
    }

    public synchronized void stop() {
        running = false;
        if (socket != null) socket.close();
        try {
            if (receiver != null) receiver.join(1000);
            if (ticker != null) ticker.join(1000);
        } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        remotes.clear();
        meters.clear();
        pushes.clear();
    }

    public int getPort() { return socket == null ? -1 : socket.getLocalPort(); }

    /** The value a query of this path is answered with. */
    public Object valueOf(String path) {
        Object v = values.get(path);
        // the console name pref starts as the name given on the command line
        return v != null ? v : path.equals("/-prefs/name") ? name : defaultOf(path);
    }

    static Object defaultOf(String path) {
        for (int i = 0; i < RULES.length; i++) if (RULES[i].matcher(path).matches()) return DEFAULTS[i][1];
        Matcher m = EQ_FREQ.matcher(path);
        return m.matches() ? 0.15f * Integer.parseInt(m.group(1)) : 0f;
    }

    // ---- receiving ----

    void receive() {
        byte[] buffer = new byte[2048];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        while (running) {
            try {
                packet.setLength(buffer.length);
                socket.receive(packet);
                handle(ByteBuffer.wrap(buffer, 0, packet.getLength()), packet.getSocketAddress());
            } catch (java.io.IOException e) {
                if (!running) return;
            } catch (RuntimeException e) {
                // a malformed datagram is dropped
            }
        }
    }

    void handle(ByteBuffer in, SocketAddress from) {
        String path = readString(in);
        List<Object> args = new ArrayList<>();
        if (in.hasRemaining() && in.get(in.position()) == ',') {
            String tags = readString(in);
            for (char t : tags.substring(1).toCharArray()) {
                if (t == 'i') args.add(in.getInt());
                else if (t == 'f') args.add(in.getFloat());
                else if (t == 's') args.add(readString(in));
            }
        }
        long now = System.currentTimeMillis();
        Object arg = args.isEmpty() ? null : args.get(0);
        if (path.equals("/info")) {
            send(from, message("/info", "V1.0", valueOf("/-prefs/name"), model, firmware));
        } else if (path.equals("/xremotenfb")) {
            remotes.put(from, now + LEASE);
        } else if (path.equals("/meters")) {
            if (arg instanceof String && ((String) arg).matches("/meters/\\d")) {
                int channel = args.size() > 1 && args.get(1) instanceof Integer ? (Integer) args.get(1) : 0;
                meters.put(from + (String) arg, new Meter(from, ((String) arg).charAt(8), channel, now + LEASE));
            }
        } else if (path.equals("/node")) {
            String line = arg instanceof String ? nodeLine("/" + arg) : null;
            if (line != null) send(from, message("node", line));
        } else if (path.matches("/-snap/(save|load|delete)")) {
            if (arg instanceof Number) snapshot(path.substring(7), ((Number) arg).intValue());
        } else if (path.startsWith("/-action/")) {
            if (path.equals("/-action/initall")) initAll();
            // setclock and updnet are accepted; each action keeps its last argument (1 when none)
            values.put(path, arg != null ? arg : 1);
        } else if (args.isEmpty()) {
            send(from, message(path, valueOf(path)));
            if (path.equals("/-stat/usb/path")) listUsb();
        } else if (args.size() == 1) {
            values.put(path, arg);
            Set<String> changed = new LinkedHashSet<>();
            changed.add(path);
            push(changed, from);
            if (path.equals("/-stat/usb/path")) listUsb();
        }
    }

    /** Lists the stick's folder at /-stat/usb/path as /-stat/usb/NNN/{name,type} (1: folder) and the count. */
    synchronized void listUsb() {
        java.io.File[] files = usbStick == null ? null : new java.io.File(usbStick, text("/-stat/usb/path")).listFiles();
        if (files == null) files = new java.io.File[0];
        java.util.Arrays.sort(files);
        Set<String> changed = new LinkedHashSet<>();
        for (int i = 0; i < files.length; i++) {
            String entry = String.format(Locale.ROOT, "/-stat/usb/%03d", i + 1);
            values.put(entry + "/name", files[i].getName());
            values.put(entry + "/type", files[i].isDirectory() ? 1 : 0);
            changed.add(entry + "/name");
            changed.add(entry + "/type");
        }
        values.put("/-stat/usb/count", files.length);
        changed.add("/-stat/usb/count");
        push(changed, null);
    }

    // ---- snapshots and init ----

    /** Console values: everything but the /-prefs, /-stat, /-snap and /-action paths. */
    Map<String, Object> consoleValues() {
        Map<String, Object> copy = new HashMap<>();
        values.forEach((k, v) -> { if (!k.startsWith("/-")) copy.put(k, v); });
        return copy;
    }

    synchronized void snapshot(String op, int n) {
        if (n < 1 || n > 64) return;
        String slot = String.format(Locale.ROOT, "/-snap/%02d", n);
        Set<String> changed = new LinkedHashSet<>();
        if (op.equals("save")) {
            snapshots.put(n, consoleValues());
            values.put(slot + "/name", valueOf("/-snap/name"));
            changed.add(slot + "/name");
        } else if (op.equals("load")) {
            Map<String, Object> saved = snapshots.get(n);
            if (saved == null) return;
            changed.addAll(consoleValues().keySet());
            changed.addAll(saved.keySet());
            values.keySet().removeIf(k -> !k.startsWith("/-"));
            values.putAll(saved);
            values.put("/-snap/index", n);
            changed.add("/-snap/index");
            values.put("/-snap/name", valueOf(slot + "/name"));
            changed.add("/-snap/name");
        } else {
            snapshots.remove(n);
            values.remove(slot + "/name");
            changed.add(slot + "/name");
        }
        push(changed, null);
    }

    synchronized void initAll() {
        Set<String> changed = new LinkedHashSet<>(consoleValues().keySet());
        values.keySet().removeIf(k -> !k.startsWith("/-"));
        push(changed, null);
    }

    /** Queues the changed values, and the node lines of their groups, for registered clients. */
    void push(Set<String> paths, SocketAddress except) {
        Set<String> groups = new LinkedHashSet<>();
        for (String p : paths) {
            pushes.add(new Object[] {message(p, valueOf(p)), except});
            Matcher m = GROUP.matcher(p);
            if (m.matches()) for (int g = 1; g <= m.groupCount(); g++) if (m.group(g) != null) groups.add(m.group(g));
        }
        for (String g : groups) pushes.add(new Object[] {message("node", nodeLine(g)), except});
    }

    // ---- node text lines (the token layouts the app's TokenListeners parse) ----

    float num(String path) { return ((Number) valueOf(path)).floatValue(); }

    int whole(String path) { return ((Number) valueOf(path)).intValue(); }

    String text(String path) { return String.valueOf(valueOf(path)).replace("\"", "").replace("\n", ""); }

    String nodeLine(String g) {
        StringBuilder line = new StringBuilder(g);
        if (g.endsWith("/config")) {
            int in = whole(g + "/insrc");
            line.append(" \"").append(text(g + "/name")).append("\" ").append(whole(g + "/color")).append(' ')
                .append(in >= 0 && in < 16 ? String.format(Locale.ROOT, "IN%02d", in + 1) : in == 16 ? "L" : in == 17 ? "R" : "OFF")
                .append(String.format(Locale.ROOT, " x%02d", whole(g + "/rtnsrc") + 1));
        } else if (g.endsWith("/filter")) {
            float hz = (float) Math.min(20000, Math.max(20, Math.pow(10, 1.30103 + 3 * num(g + "/f"))));
            int type = Math.max(0, Math.min(8, whole(g + "/type")));
            line.append(whole(g + "/on") != 0 ? " ON " : " OFF ").append(FILTER_TYPES[type]).append(' ');
            if (hz < 1000) {
                line.append(String.format(Locale.ROOT, "%.1f", hz));
            } else {
                int tens = Math.round(hz / 10), thousands = tens / 100;
                line.append(thousands).append('k').append(String.format(Locale.ROOT, "%02d", tens % 100));
            }
        } else if (g.endsWith("/gate")) {
            line.append(whole(g + "/on") != 0 ? " ON " : " OFF ")
                .append(GATE_MODES[Math.max(0, Math.min(4, whole(g + "/mode")))])
                .append(' ').append(80 * num(g + "/thr") - 80)
                .append(' ').append(3 + 57 * num(g + "/range"))
                .append(' ').append(120 * num(g + "/attack"))
                .append(' ').append((float) Math.min(2000, Math.max(0.02, Math.pow(10, 5 * num(g + "/hold") - 1.69897))))
                .append(' ').append((float) Math.min(4000, Math.max(5, Math.pow(10, 0.69897 + 2.90309 * num(g + "/release")))));
        } else if (g.endsWith("/geq")) {
            String[] bands = {"20", "25", "31.5", "40", "50", "63", "80", "100", "125", "160", "200", "250", "315",
                "400", "500", "630", "800", "1k", "1k25", "1k6", "2k", "2k5", "3k15", "4k", "5k", "6k3", "8k", "10k",
                "12k5", "16k", "20k"};
            for (String band : bands) line.append(' ').append(30 * num(g + "/" + band) - 15);
        } else if (g.matches("/-snap/\\d\\d")) {
            String scope = text(g + "/scope");
            line.append(" \"").append(text(g + "/name")).append("\" ")
                .append(scope.isEmpty() || scope.contains(" ") ? SCOPE : scope);
        } else {
            return null;
        }
        // the last token is unquoted and ends right at the newline, as TokenNode needs
        return line.append('\n').toString();
    }

    // ---- meters ----

    void tick() {
        while (running) {
            long now = System.currentTimeMillis();
            remotes.values().removeIf(until -> until < now);
            meters.values().removeIf(m -> m.until < now);
            // the tape's elapsed time counts seconds while it plays or records
            int tape = whole("/-stat/tape/state");
            if (tape != 2 && tape != 4) tapeSecond = now;
            else if (now - tapeSecond >= 1000) {
                tapeSecond += 1000;
                values.put("/-stat/tape/etime", whole("/-stat/tape/etime") + 1);
                push(new LinkedHashSet<>(List.of("/-stat/tape/etime")), null);
            }
            for (Meter m : meters.values()) send(m.to, message("/meters/" + m.bank, blob(m.bank, m.channel)));
            for (int i = 0; i < 64 && !pushes.isEmpty(); i++) {
                Object[] push = pushes.poll();
                for (SocketAddress to : remotes.keySet()) if (!to.equals(push[1])) send(to, (byte[]) push[0]);
            }
            try { Thread.sleep(TICK); } catch (InterruptedException e) { return; }
        }
    }

    /** Strip paths in the app's channel order for the 18-input layout (XAirMixerProfile.getBundle). */
    static String strip(int i) {
        if (i < 16) return String.format(Locale.ROOT, "/ch/%02d", i + 1);
        if (i == 16) return "/rtn/aux";
        if (i < 21) return "/rtn/" + (i - 16);
        if (i < 27) return "/bus/" + (i - 20);
        if (i < 31) return "/fxsend/" + (i - 26);
        return i == 31 ? "/lr" : "/dca/" + (i - 31);
    }

    /** A steady -18 dB signal through the stored fader and mute; -90 dB when off or faded down. */
    float level(int strip) {
        String p = strip(Math.max(0, Math.min(35, strip)));
        boolean dca = p.startsWith("/dca");
        float f = num(p + (dca ? "/fader" : "/mix/fader"));
        if (whole(p + (dca ? "/on" : "/mix/on")) == 0 || f <= 0) return -90;
        float db = f < .0625f ? 480 * f - 90 : f < .25f ? 160 * (f - .0625f) - 60 : f < .5f ? 80 * (f - .25f) - 30 : 40 * (f - .5f) - 10;
        return Math.max(-90, Math.min(0, db - 18));
    }

    float gateReduction(int strip) {
        String p = strip(strip);
        boolean closed = whole(p + "/gate/on") != 0 && level(strip) < 80 * num(p + "/gate/thr") - 80;
        return closed ? -(3 + 57 * num(p + "/gate/range")) : 0;
    }

    float dynReduction(int strip) {
        String p = strip(strip);
        float over = level(strip) - (60 * num(p + "/dyn/thr") - 60);
        return whole(p + "/dyn/on") != 0 && over > 0 ? -over / 2 : 0;
    }

    /** Entries in dB, in the order the app's meter parsers read bank N. */
    byte[] blob(char bank, int channel) {
        List<Float> e = new ArrayList<>();
        switch (bank) {
            case '0':
                float l = level(channel);
                e.addAll(List.of(l, l, gateReduction(channel), dynReduction(channel), l, l));
                break;
            case '1':
                for (int s = 0; s < 32; s++) {
                    e.add(level(s));
                    if ((s >= 16 && s < 21) || s == 31) e.add(level(s));
                }
                e.add(level(31));
                e.add(level(31));
                break;
            case '2':
                for (int s = 0; s < 17; s++) e.add(level(s));
                e.add(level(16));
                break;
            case '3':
                for (int fx = 0; fx < 4; fx++) for (int k = 0; k < 14; k++) e.add(level(17 + fx));
                break;
            case '4':
                int source = whole("/-stat/rta/source");
                for (int k = 0; k < 100; k++) e.add(level(source));
                break;
            case '5':
                for (int s = 21; s < 27; s++) e.add(level(s));
                e.add(level(31));
                e.add(level(31));
                break;
            case '6':
                for (int s = 0; s < 16; s++) e.add(gateReduction(s));
                for (int s = 0; s < 16; s++) e.add(dynReduction(s));
                for (int s = 21; s < 27; s++) e.add(dynReduction(s));
                e.add(dynReduction(31));
                break;
            case '7':
                for (int s = 0; s < 16; s++) e.add(level(s));
                break;
            case '8':
                for (int s = 32; s < 36; s++) e.add(level(s));
                break;
            case '9':
                int state = whole("/-stat/tape/state");
                for (int k = 0; k < 4; k++) e.add(state == 2 || state == 4 ? -18f : -90f);
                break;
        }
        while (bank != '3' && e.size() < 64) e.add(-90f);
        // 4 header bytes (the entry count), then int16 little-endian entries of 1/256 dB
        ByteBuffer b = ByteBuffer.allocate(4 + 2 * e.size()).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(e.size());
        for (float db : e) b.putShort((short) Math.round(db * 256));
        return b.array();
    }

    // ---- OSC encoding ----

    static String readString(ByteBuffer in) {
        int start = in.position();
        while (in.get() != 0) { }
        String s = new String(in.array(), start, in.position() - 1 - start, StandardCharsets.ISO_8859_1);
        in.position(Math.min(in.limit(), (in.position() + 3) & ~3));
        return s;
    }

    static void writeString(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
        for (int pad = 4 - b.length % 4; pad > 0; pad--) out.write(0);
    }

    /** One message with a type-tag string; a too-long string argument is cut to keep 512 bytes. */
    static byte[] message(String path, Object... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeString(out, path);
        StringBuilder tags = new StringBuilder(",");
        for (Object a : args) tags.append(a instanceof Integer ? 'i' : a instanceof Float ? 'f' : a instanceof byte[] ? 'b' : 's');
        writeString(out, tags.toString());
        for (Object a : args) {
            if (a instanceof Integer) out.writeBytes(ByteBuffer.allocate(4).putInt((Integer) a).array());
            else if (a instanceof Float) out.writeBytes(ByteBuffer.allocate(4).putFloat((Float) a).array());
            else if (a instanceof byte[]) {
                byte[] blob = (byte[]) a;
                out.writeBytes(ByteBuffer.allocate(4).putInt(blob.length).array());
                out.writeBytes(blob);
                for (int pad = (4 - blob.length % 4) % 4; pad > 0; pad--) out.write(0);
            } else writeString(out, String.valueOf(a));
        }
        if (out.size() > MAX && args.length == 1 && args[0] instanceof String) {
            String s = (String) args[0];
            return message(path, s.substring(0, Math.max(0, s.length() - (out.size() - MAX))));
        }
        return out.toByteArray();
    }

    void send(SocketAddress to, byte[] data) {
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (java.io.IOException e) {
            // a closed socket or an unreachable client: the datagram is lost, as UDP would lose it
        }
    }
}
