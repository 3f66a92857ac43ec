/*
 * Keeps the value nodes of one channel's processing blocks and converts them to and from text made
 * of "path:value" lines. init builds the fader, on and config nodes from a ChannelDescriptor and a
 * ChannelSettingPaths, and registers fader and on with the MixClient; write and parse both read
 * paths, which init assigns. write walks the blocks in a fixed order and leaves out optional
 * blocks that are null. parse splits a byte buffer into lines and lets a selector choose which
 * sections may take them. It updates the matching nodes and passes updated channel nodes, but not
 * headamp nodes, to a BulkSender.
 */
package com.valtanix.xair.core.data.channel.settings;

import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.binding.PeakMeterLevel;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.HeadampChannel;
import com.valtanix.xair.core.data.channel.processing.AutomixSettings;
import com.valtanix.xair.core.data.channel.processing.ChannelBase;
import com.valtanix.xair.core.data.channel.processing.DynamicsSettings;
import com.valtanix.xair.core.data.channel.processing.EqBand;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.GateSettings;
import com.valtanix.xair.core.data.channel.processing.GroupRouting;
import com.valtanix.xair.core.data.channel.processing.InsertSettings;
import com.valtanix.xair.core.data.channel.processing.MixState;
import com.valtanix.xair.core.data.channel.processing.Preamp;
import com.valtanix.xair.core.data.sync.BulkSender;
import com.valtanix.xair.core.data.sync.MixClient;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Channel settings that can be written to and read from a stream
 */
public abstract class ChannelSettingsBase
{
    // names and color
    public ChannelBase channelConfig;
    /**
     * preamp, gate, dynamics, eq, mixRouting and insert may each be null: write then leaves out
     * that block's lines, and parse routes no lines to it.
     */
    public Preamp preamp;
    public GateSettings gate;
    public DynamicsSettings dynamics;
    public EqualizerSettings eq;
    public MixState mixRouting;
    public GroupRouting groupRouting;
    public AutomixSettings meter;
    public ValueNode soloSwitch;
    public InsertSettings insert;

    // channel standard parameters
    public ValueNode fader, channelOn;
    /**
     * Taken from the descriptor's nameKey; init prepends it to the fader and on suffixes to form
     * node keys, while write and parse use the suffixes alone.
     */
    public String pathPrefix;
    public int index2;
    /**
     * init always creates both level meters but creates the pan meters only when paths.linked is
     * set, so sendPan and sendPanAlt otherwise stay null.
     */
    public PeakMeterLevel sendLevel, sendPan, sendLevelAlt, sendPanAlt;
    /**
     * faderPath and onPath serve both as the keys that write emits and as the prefixes that parse
     * matches.
     */
    public ChannelSettingPaths paths;
    public ValueNode auxValue;
    public MeterLevel options;

    /**
     * Writes each setting as one "path:value" line ending in '\n', encoded with the platform
     * default charset, with values turned into text by their boxed toString; e.g. a fader of 0.75f
     * gives "/mix/fader:0.75". Each getValue result is cast to the type its parameter should hold,
     * so a node holding another type throws ClassCastException. headamps must be indexable by the
     * channel's insert source value or index.
     */
    public final void write(FileOutputStream out, HeadampChannel headamps[]) throws IOException
    {
        // write fader level and on state
        out.write(paths.faderPath.getBytes());
        out.write(':');
        // Float.toString always keeps a decimal point, e.g. 0.0f becomes "0.0", and Float.valueOf
        // in parse reads that text back to the same value.
        out.write(((Float)fader.getValue()).toString().getBytes());
        out.write('\n');
        out.write(paths.onPath.getBytes());
        out.write(':');
        // Boolean.toString gives "true" or "false", which Boolean.valueOf in parse maps back to
        // the same value.
        out.write(((Boolean)channelOn.getValue()).toString().getBytes());
        out.write('\n');

        // write channel info
        ChannelBase nfo = channelConfig;
        // channelConfig is used without a null check, so it must be set first; init,
        // ChannelSettings and ChannelSettingsCopy each assign it. The name below is written as its
        // raw bytes with no escaping.
        out.write("/config/name".getBytes());
        out.write(':');
        out.write(((String)nfo.name.getValue()).getBytes());
        out.write('\n');
        out.write("/config/color".getBytes());
        out.write(':');
        out.write(((Integer)nfo.color.getValue()).toString().getBytes());
        out.write('\n');
        // The insert source and return source lines appear only when those nodes exist; the insert
        // source also selects the headamp further down.
        if(nfo.insertSource!=null)
        {
            out.write("/config/insrc".getBytes());
            out.write(':');
            out.write(((Integer)nfo.insertSource.getValue()).toString().getBytes());
            out.write('\n');
        }
        if(nfo.returnSource!=null)
        {
            out.write("/config/rtnsrc".getBytes());
            out.write(':');
            out.write(((Integer)nfo.returnSource.getValue()).toString().getBytes());
            out.write('\n');
        }

        // write first Preamp items, headamp comes later
        if(preamp!=null) {
            Preamp p = preamp;
            // A return trim node implies a return switch node: both lines are written as a pair,
            // and rtnSwitch is read without its own null check.
            if(p.rtnTrim!=null)
            {
                // write return trim values
                out.write("/preamp/rtntrim".getBytes());
                out.write(':');
                out.write(((Float)p.rtnTrim.getValue()).toString().getBytes());
                out.write('\n');
                out.write("/preamp/rtnsw".getBytes());
                out.write(':');
                out.write(((Boolean)p.rtnSwitch.getValue()).toString().getBytes());
                out.write('\n');
            }
            // invert marks the full preamp set, so hpOn and hpf must be non-null whenever invert
            // is.
            if(p.invert!=null)
            {
                // write remaining preamp values
                out.write("/preamp/invert".getBytes());
                out.write(':');
                out.write(((Boolean)p.invert.getValue()).toString().getBytes());
                out.write('\n');
                out.write("/preamp/hpon".getBytes());
                out.write(':');
                out.write(((Boolean)p.hpOn.getValue()).toString().getBytes());
                out.write('\n');
                out.write("/preamp/hpf".getBytes());
                out.write(':');
                out.write(((Float)p.hpf.getValue()).toString().getBytes());
                out.write('\n');
            }
        }

        // The headamp comes from the insert source value when that node exists, otherwise from
        // channelConfig.index unless it is -2, in which case no headamp lines are written. For
        // example, an insert source of 3 selects headamps[3]. An index outside the array throws
        // ArrayIndexOutOfBoundsException. parse resolves the index the same way.
        HeadampChannel amp = null;
        if(channelConfig.insertSource!=null)
        {
            amp = headamps[(Integer)channelConfig.insertSource.getValue()];
        }
        else if(channelConfig.index!=-2){
            amp = headamps[channelConfig.index];
        }
        if(amp!=null)
        {
            // write headamp values
            out.write("/gain".getBytes());
            out.write(':');
            out.write(((Float)amp.gain.getValue()).toString().getBytes());
            out.write('\n');
            // phantom is optional per headamp; parse likewise skips a phantom line when the node
            // is absent.
            if(amp.phantom!=null)
            {
                out.write("/phantom".getBytes());
                out.write(':');
                out.write(((Boolean)amp.phantom.getValue()).toString().getBytes());
                out.write('\n');
            }
        }

        // write gate values
        if(gate!=null)
        {
            // Once gate is non-null, every node read here, keySource and filter included, must be
            // non-null.
            GateSettings g = gate;
            out.write("/gate/on".getBytes());
            out.write(':');
            out.write(((Boolean)g.enabled.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/gate/attack".getBytes());
            out.write(':');
            out.write(((Float)g.attack.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/gate/hold".getBytes());
            out.write(':');
            out.write(((Float)g.hold.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/gate/release".getBytes());
            out.write(':');
            out.write(((Float)g.release.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/gate/thr".getBytes());
            out.write(':');
            out.write(((Float)g.threshold.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/gate/range".getBytes());
            out.write(':');
            out.write(((Float)g.range.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/gate/mode".getBytes());
            out.write(':');
            out.write(((Integer)g.mode.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/gate/keysrc".getBytes());
            out.write(':');
            out.write(((Integer)g.keySource.getValue()).toString().getBytes());
            out.write('\n');
            // The gate filter writes its own lines under the "/gate" prefix; in parse, gate lines
            // not matched by name go to the same filter.
            g.filter.writeSettings("/gate",out);
        }

        // write Dynamics values
        if(dynamics!=null)
        {
            // Apart from keySource, which is checked below, every dynamics node read here must be
            // non-null once dynamics is.
            DynamicsSettings d = dynamics;
            out.write("/dyn/mode".getBytes());
            out.write(':');
            out.write(((Boolean)d.mode.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/env".getBytes());
            out.write(':');
            out.write(((Boolean)d.envelope.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/det".getBytes());
            out.write(':');
            out.write(((Boolean)d.detect.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/attack".getBytes());
            out.write(':');
            out.write(((Float)d.attack.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/hold".getBytes());
            out.write(':');
            out.write(((Float)d.hold.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/release".getBytes());
            out.write(':');
            out.write(((Float)d.release.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/mgain".getBytes());
            out.write(':');
            out.write(((Float)d.makeupGain.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/on".getBytes());
            out.write(':');
            out.write(((Boolean)d.enabled.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/thr".getBytes());
            out.write(':');
            out.write(((Float)d.threshold.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/ratio".getBytes());
            out.write(':');
            out.write(((Integer)d.ratio.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/knee".getBytes());
            out.write(':');
            out.write(((Float)d.knee.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/dyn/mix".getBytes());
            out.write(':');
            out.write(((Float)d.mix.getValue()).toString().getBytes());
            out.write('\n');
            if(d.keySource!=null)
            {
                out.write("/dyn/keysrc".getBytes());
                out.write(':');
                    out.write(((Integer)d.keySource.getValue()).toString().getBytes());
                    out.write('\n');
            }
            // As with the gate, the dynamics filter writes its own lines under "/dyn" and, in
            // parse, receives the lines that no dynamics branch takes.
            d.filter.writeSettings("/dyn",out);
        }

        // write EQ values
        if(eq!=null)
        {
            EqualizerSettings e = eq;
            out.write("/eq/on".getBytes());
            out.write(':');
            out.write(((Boolean)e.on.getValue()).toString().getBytes());
            out.write('\n');
            // Band paths are numbered from 1, so bands[0] yields "/eq/1/f", "/eq/1/q", "/eq/1/g"
            // and "/eq/1/type"; the number of bands follows bands.length.
            for(int i=0; i<e.bands.length; i++)
            {
                EqBand b = e.bands[i];
                out.write(("/eq/"+(i+1)+"/f").getBytes());
                out.write(':');
                out.write(((Float)b.frequency.getValue()).toString().getBytes());
                out.write('\n');
                out.write(("/eq/"+(i+1)+"/q").getBytes());
                out.write(':');
                out.write(((Float)b.q.getValue()).toString().getBytes());
                out.write('\n');
                out.write(("/eq/"+(i+1)+"/g").getBytes());
                out.write(':');
                out.write(((Float)b.gain.getValue()).toString().getBytes());
                out.write('\n');
                out.write(("/eq/"+(i+1)+"/type").getBytes());
                out.write(':');
                out.write(((Integer)b.type.getValue()).toString().getBytes());
                out.write('\n');
            }
            // mode marks a graphic EQ: when it exists, the mode line is followed by the band lines
            // that writeBands produces.
            if(e.mode!=null)
            {
                out.write("/eq/mode".getBytes());
                out.write(':');
                out.write(((Integer)e.mode.getValue()).toString().getBytes());
                out.write('\n');
                e.graphicEq.writeBands(out);
            }
        }

        // write mix
        if(mixRouting!=null)
        {
            // parse recognises "/mix/pan", "/mix/lr" and per-bus paths ending in /level, /grpon,
            // /tap or /pan for this block.
            mixRouting.write(out);
        }

        // Insert lines come last; parse applies "/insert/on" and "/insert/sel" only for selectors
        // 5 and 6.
        if(insert!=null)
        {
            InsertSettings in = insert;
            out.write("/insert/on".getBytes());
            out.write(':');
            out.write(((Boolean)in.on.getValue()).toString().getBytes());
            out.write('\n');
            out.write("/insert/sel".getBytes());
            out.write(':');
            out.write(((Integer)in.selection.getValue()).toString().getBytes());
            out.write('\n');
        }
    }

    /**
     * Reads "path:value" lines from x, starting at offset, and applies each one to the matching
     * node. The selector i decides which sections take part: 6 enables all of them, and other
     * values enable the subsets tested below, e.g. 1 only the gate and 2 only the EQ. Every line,
     * including the last, must end in '\n' and contain a ':' before that newline. Text after the
     * final newline is dropped, and path is used without a null check.
     */
    public final void parse(byte[] x, int offset, HeadampChannel headamps[],
                         BulkSender o, int i)
    {
        // startIndex marks the start of the current segment: the path before the first ':', or the
        // value after the last separator.
        int startIndex = offset;
        String path = null;
        while(offset<x.length){
            // Only ':' and '\n' act as separators; all other bytes are stepped over by the default
            // case, and segments are decoded with the platform default charset.
            switch (x[offset]){
                case ':':
                {
                    // Only the first ':' of a line sets path, but any later ':' still moves
                    // startIndex, so the value is the text after the last colon. For example,
                    // "/gate/thr:-40.0" gives path "/gate/thr" and value "-40.0".
                    if(path==null) {
                        path = new String(x, startIndex, offset - startIndex);
                    }
                    break;
                }
                case '\n':
                {
                    ////////////////////////////////////////////////////
                    // common parse logic for all configuration sets  //
                    ////////////////////////////////////////////////////
                    String value = new String(x, startIndex, offset -startIndex);
                    // A trailing '\r' is removed so CRLF line ends parse like LF ones; otherwise
                    // "true\r" would read as false through Boolean.valueOf, and Integer.valueOf
                    // would throw.
                    if(value.length()>0 && value.charAt(value.length()-1)=='\r')
                        value = value.substring(0, value.length()-1);

                    // Fader, on, gain and phantom form one else-if chain matched by prefix. The
                    // sections after it are separate tests, so one line can reach several of them.
                    // With the default suffixes, a "/mix/fader" line is taken here and is also
                    // offered to the mix section.
                    if(path.startsWith(paths.faderPath) &&
                            (i==6||i==5||i==7))
                    {
                        // Text that Float.valueOf cannot read throws NumberFormatException out of
                        // parse, so the remaining lines are not applied; the same holds for each
                        // Float and Integer conversion below.
                        fader.update(Float.valueOf(value), ChannelSettingsBase.this);
                        o.sendItem(fader);
                    }
                    else if(path.startsWith(paths.onPath) &&
                            (i==6||i==5||i==7))
                    {
                        // Boolean.valueOf gives true only for "true", ignoring case; any other
                        // text, including an empty value, sets false.
                        channelOn.update(Boolean.valueOf(value), ChannelSettingsBase.this);
                        o.sendItem(channelOn);
                    }
                    else if(path.startsWith("/gain") && (i==6||i==5))
                    {
                        // read headamp values
                        int idx=-1;
                        // The headamp index is resolved as in write: the insert source first, then
                        // channelConfig.index unless it is -2, with -1 meaning none. Headamp
                        // updates are not passed to o.sendItem.
                        if(channelConfig.insertSource!=null)
                        {
                            idx = (Integer)channelConfig.insertSource.getValue();
                        }
                        else if(channelConfig.index!=-2){
                            idx = channelConfig.index;
                        }
                        if(idx!=-1)
                        {
                            headamps[idx].gain.update(Float.valueOf(value), ChannelSettingsBase.this);
                        }
                    }
                    else if(path.startsWith("/phantom") && (i==6||i==5))
                    {
                        int idx=-1;
                        if(channelConfig.insertSource!=null)
                        {
                            idx = (Integer)channelConfig.insertSource.getValue();
                        }
                        else if(channelConfig.index!=-2){
                            idx = channelConfig.index;
                        }
                        if(idx!=-1)
                        {
                            HeadampChannel amp = headamps[idx];
                            // A phantom line for a headamp without a phantom node is dropped.
                            if(amp.phantom!=null)
                            {
                                amp.phantom.update(
                                        Boolean.valueOf(value),
                                        ChannelSettingsBase.this
                                );
                            }
                        }
                    }

                    // From here on, each section is tested on its own and needs both its block and
                    // a matching selector; insert takes only 5 and 6.
                    if(insert!=null && (i==6||i==5))
                    {
                        InsertSettings in = insert;
                        if(path.startsWith("/insert/on"))
                        {
                            in.on.update(Boolean.valueOf(value), in);
                            o.sendItem(in.on);
                        }
                        else if(path.startsWith("/insert/sel")){
                            in.selection.update(Integer.valueOf(value), in);
                            o.sendItem(in.selection);
                        }
                    }

                    // The mix section admits selectors 4 to 7 but narrows further: "/mix/pan" is
                    // taken for all four, "/mix/lr" for all but 5, and per-bus entries only for 4
                    // and 6.
                    if(mixRouting !=null && (i==6||i==4||i==5||i==7))
                    {
                        MixState m = mixRouting;
                        // The main pan is tested first, so a per-bus path reaches the endsWith
                        // tests only when it starts with neither "/mix/pan" nor "/mix/lr".
                        if(path.startsWith("/mix/pan") && m.pan!=null)
                        {
                            m.pan.update(Float.valueOf(value), m);
                            o.sendItem(m.pan);
                        }
                        else if( i!= 5)
                        {
                            if(path.startsWith("/mix/lr") && m.lr!=null)
                            {
                                m.lr.update(Boolean.valueOf(value), m);
                                o.sendItem(m.lr);
                            }
                            else if((i==6||i==4) && m.channels!=null)
                            {
                                if(path.endsWith("/level"))
                                {
                                    // parseChannel's result is treated as 1-based and turned into
                                    // an index into m.channels; entries beyond the end of the
                                    // array are ignored.
                                    int idx = MixState.parseChannel(path) - 1;
                                    if(idx<m.channels.length)
                                    {
                                        m.channels[idx].level.update(Float.valueOf(value), m);
                                        o.sendItem(m.channels[idx].level);
                                    }
                                }
                                else if(path.endsWith("/grpon"))
                                {
                                    int idx = MixState.parseChannel(path) - 1;
                                    if(idx<m.channels.length)
                                    {
                                        m.channels[idx].groupOn.update(Boolean.valueOf(value), m);
                                        o.sendItem(m.channels[idx].groupOn);
                                    }
                                }
                                else if(path.endsWith("/tap"))
                                {
                                    int idx = MixState.parseChannel(path) - 1;
                                    if(idx<m.channels.length)
                                    {
                                        m.channels[idx].tap.update(Integer.valueOf(value), m);
                                        o.sendItem(m.channels[idx].tap);
                                    }
                                }
                                else if(path.endsWith("/pan"))
                                {
                                    int idx = MixState.parseChannel(path) - 1;
                                    // This per-bus entry also requires its pan node to exist.
                                    if(idx<m.channels.length &&
                                            m.channels[idx].pan!=null)
                                    {
                                        m.channels[idx].pan.update(Float.valueOf(value), m);
                                        o.sendItem(m.channels[idx].pan);
                                    }
                                }
                            }
                        }
                    }

                    // The equalizer receives every line for selectors 2 and 6, not only "/eq"
                    // lines, and decides itself which ones apply.
                    if(eq!=null && (i==6||i==2))
                    {
                        eq.applyPathValue(path, value, o);
                    }
                    if(dynamics!=null && (i==6||i==3))
                    {
                        DynamicsSettings d=dynamics;
                        // Any line that none of these branches takes, whatever its section, goes
                        // to d.filter.applyPathValue. With selector 6, the filter therefore also
                        // sees fader, mix, EQ and gate lines.
                        if(path.startsWith("/dyn/on"))
                        {
                            d.enabled.update(Boolean.valueOf(value), d);
                            o.sendItem(d.enabled);
                        }
                        else if(path.startsWith("/dyn/mode"))
                        {
                            d.mode.update(Boolean.valueOf(value), d);
                            o.sendItem(d.mode);
                        }
                        else if(path.startsWith("/dyn/env"))
                        {
                            d.envelope.update(Boolean.valueOf(value), d);
                            o.sendItem(d.envelope);
                        }
                        else if(path.startsWith("/dyn/det"))
                        {
                            d.detect.update(Boolean.valueOf(value), d);
                            o.sendItem(d.detect);
                        }
                        else if(path.startsWith("/dyn/attack"))
                        {
                            d.attack.update(Float.valueOf(value), d);
                            o.sendItem(d.attack);
                        }
                        else if(path.startsWith("/dyn/hold"))
                        {
                            d.hold.update(Float.valueOf(value), d);
                            o.sendItem(d.hold);
                        }
                        else if(path.startsWith("/dyn/release"))
                        {
                            d.release.update(Float.valueOf(value), d);
                            o.sendItem(d.release);
                        }
                        else if(path.startsWith("/dyn/mgain"))
                        {
                            d.makeupGain.update(Float.valueOf(value), d);
                            o.sendItem(d.makeupGain);
                        }
                        else if(path.startsWith("/dyn/mgain"))
                        {
                            d.enabled.update(Boolean.valueOf(value), d);
                            o.sendItem(d.enabled);
                        }
                        else if(path.startsWith("/dyn/thr"))
                        {
                            d.threshold.update(Float.valueOf(value), d);
                            o.sendItem(d.threshold);
                        }
                        else if(path.startsWith("/dyn/ratio"))
                        {
                            d.ratio.update(Integer.valueOf(value), d);
                            o.sendItem(d.ratio);
                        }
                        else if(path.startsWith("/dyn/knee"))
                        {
                            d.knee.update(Float.valueOf(value), d);
                            o.sendItem(d.knee);
                        }
                        else if(path.startsWith("/dyn/mix"))
                        {
                            d.mix.update(Float.valueOf(value), d);
                            o.sendItem(d.mix);
                        }
                        else if(path.startsWith("/dyn/keysrc") && d.keySource!=null)
                        {
                            d.keySource.update(Integer.valueOf(value), d);
                            o.sendItem(d.keySource);
                        }
                        else {
                            d.filter.applyPathValue(path, value, o);
                        }
                    }

                    if(gate!=null && (i==6||i==1))
                    {
                        GateSettings g = gate;
                        // As with dynamics, lines that no gate branch takes, from any section, go
                        // to the gate filter; keySource is assumed to exist here.
                        if(path.startsWith("/gate/on"))
                        {
                            g.enabled.update(Boolean.valueOf(value), g);
                            o.sendItem(g.enabled);
                        }
                        else if(path.startsWith("/gate/attack"))
                        {
                            g.attack.update(Float.valueOf(value), g);
                            o.sendItem(g.attack);
                        }
                        else if(path.startsWith("/gate/hold"))
                        {
                            g.hold.update(Float.valueOf(value), g);
                            o.sendItem(g.hold);
                        }
                        else if(path.startsWith("/gate/release"))
                        {
                            g.release.update(Float.valueOf(value), g);
                            o.sendItem(g.release);
                        }
                        else if(path.startsWith("/gate/thr"))
                        {
                            g.threshold.update(Float.valueOf(value), g);
                            o.sendItem(g.threshold);
                        }
                        else if(path.startsWith("/gate/range"))
                        {
                            g.range.update(Float.valueOf(value), g);
                            o.sendItem(g.range);
                        }
                        else if(path.startsWith("/gate/mode"))
                        {
                            g.mode.update(Integer.valueOf(value), g);
                            o.sendItem(g.mode);
                        }
                        else if(path.startsWith("/gate/keysrc"))
                        {
                            g.keySource.update(Integer.valueOf(value), g);
                            o.sendItem(g.keySource);
                        }
                        else
                        {
                            g.filter.applyPathValue(path, value, o);
                        }
                    }

                    // Preamp lines are read only for selectors 5 and 6, and each group only when
                    // its marker node exists, mirroring write.
                    if(preamp!=null && (i==6|| i==5))
                    {
                        Preamp p = preamp;
                        // Return trim and switch are read back as the pair that write produces.
                        if(p.rtnTrim!=null)
                        {
                            if(path.startsWith("/preamp/rtntrim"))
                            {
                                p.rtnTrim.update(Float.valueOf(value), p);
                                o.sendItem(p.rtnTrim);
                            }
                            else if(path.startsWith("/preamp/rtnsw"))
                            {
                                p.rtnSwitch.update(Boolean.valueOf(value), p);
                                o.sendItem(p.rtnSwitch);
                            }
                        }
                        if(p.invert!=null)
                        {
                            // read remaining preamp values
                            if(path.startsWith("/preamp/invert"))
                            {
                                p.invert.update(Boolean.valueOf(value), p);
                                o.sendItem(p.invert);
                            }
                            else if(path.startsWith("/preamp/hpon"))
                            {
                                p.hpOn.update(Boolean.valueOf(value), p);
                                o.sendItem(p.hpOn);
                            }
                            else if(path.startsWith("/preamp/hpf"))
                            {
                                p.hpf.update(Float.valueOf(value), p);
                                o.sendItem(p.hpf);
                            }
                        }
                    }
                    // Name and color are read only for selectors 5 and 6; the name takes the raw
                    // value text, and the color goes through Integer.valueOf.
                    if(i==6||i==5){
                    ChannelBase nfo = channelConfig;
                    if(path.startsWith("/config/name"))
                    {
                        nfo.name.update(value, nfo);
                        o.sendItem(nfo.name);
                    }
                    else if(path.startsWith("/config/color"))
                    {
                        nfo.color.update(Integer.valueOf(value), nfo);
                        o.sendItem(nfo.color);
                    }
                }

                    // Clearing path lets the next line's first ':' set a fresh path; without it,
                    // every later line would keep the first line's path.
                    path = null;
                    break;
                }
                default:
                {
                    // the segment start only moves after a separator
                    offset++;
                    continue;
                }
            }
            // After a separator, the scan steps past it and the next segment starts at the
            // following byte.
            offset++;
            startIndex = offset;
        }
    }

    /**
     * Builds the channel's own nodes from the descriptor and paths: both send level meters, the
     * pan meters when linked, then the fader and on nodes keyed by nameKey plus suffix (e.g.
     * "/ch/01" + "/mix/fader" gives "/ch/01/mix/fader"), and last channelConfig, which receives
     * this, cn and the descriptor. Of these, fader and channelOn are registered with
     * cn.addPendingNode here. Calling init replaces any fader, channelOn or channelConfig set
     * earlier, such as the aggregates that ChannelSettings creates.
     */
    public final void init(ChannelDescriptor ins, ChannelSettingPaths sp, MixClient cn)
    {
        sendLevel = new PeakMeterLevel();
        sendLevelAlt = new PeakMeterLevel();
        if(sp.linked) {
            sendPan = new PeakMeterLevel();
            sendPanAlt = new PeakMeterLevel();
        }
        index2 = ins.sourceIndex;
        paths = sp;
        pathPrefix = ins.nameKey;
        auxValue = new ValueNode(null,false);
        // Until other values arrive, write emits "0.0" for the fader and "true" for the on switch.
        fader = new ValueNode(pathPrefix + sp.faderPath, (float) 0.0f);
        channelOn = new ValueNode(pathPrefix + sp.onPath, true);
        cn.addPendingNode(fader);
        cn.addPendingNode(channelOn);
        // init channel info
        //////////////////////////
        channelConfig = new ChannelBase(this, cn, ins);
    }

    /**
     * A preamp counts only when its high-pass switch node exists, so a block with only return trim
     * reports false.
     */
    public final boolean hasPreamp()
    {
        return preamp!=null && preamp.hpOn!=null;
    }

    /**
     * Returns the channel name, or "-" while channelConfig is null.
     */
    @Override
        public String toString() {
            return channelConfig!=null?channelConfig.name.getStringValue():"-";
    }
}
