/*
 * Defines the fixed layout of one mixer model and supplies it to MixerBase. getBundle sets the
 * strip counts and start indices (16 inputs, 1 aux return, 4 FX returns, 6 buses, 4 FX sends, 1
 * main, 4 DCAs), and getChannelsWhere, getChannelList, getChannelLinks and getParameter all index
 * strips by that same layout. The other overrides build objects bound to a MixClient, or return
 * fixed label arrays for selectors, sources, USB and routing choices. getSourceParameters builds
 * the channel and bus link nodes and queues each one on the client; getParameter maps a strip
 * index to a slot in the inherited parameters array.
 */
package com.valtanix.xair.core.data.model.profile;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.NodeRef;
import com.valtanix.xair.core.data.model.AmixEnableSet;
import com.valtanix.xair.core.data.model.ChannelCounts;
import com.valtanix.xair.core.data.model.ConfigBundle;
import com.valtanix.xair.core.data.model.HeadampChannel;
import com.valtanix.xair.core.data.model.MediaState;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.model.RtaSettings;
import com.valtanix.xair.core.data.channel.processing.ChannelBase;
import com.valtanix.xair.core.data.channel.base2.AbstractChannelBank;
import com.valtanix.xair.core.data.channel.layer.LayerSpec;
import com.valtanix.xair.core.data.binding2.ParamBinding;
import com.valtanix.xair.core.data.store.ParamLabels;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.data.settings.NetworkConfig;
import com.valtanix.xair.core.data.mixer.storage.snapshot.SnapshotStore;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.c.o.colors.ColorPalette;
import com.valtanix.xair.core.data.model.strip.ChannelStripModel;
import com.valtanix.xair.core.data.effect.EffectFactory;
import com.valtanix.xair.core.data.effect.EffectSlotBank;
import com.valtanix.xair.core.data.model.assign.AssignSettings;
import com.valtanix.xair.core.data.model.device.config.LinkConfig;
import com.valtanix.xair.core.data.model.parser.MixerDataParser;
import com.valtanix.xair.core.data.model.device.routing.RoutingTable;
import com.valtanix.xair.core.data.scale.StandardCurveSet;
import com.valtanix.xair.core.data.model.source.ChannelSourceLink;
import com.valtanix.xair.core.data.c.o.strips.BusStrip;
import com.valtanix.xair.core.data.c.o.strips.DcaStrip;
import com.valtanix.xair.core.data.c.o.strips.FxSendStrip;
import com.valtanix.xair.core.data.c.o.strips.InputChannelStrip;
import com.valtanix.xair.core.data.c.o.strips.LineInStrip;
import com.valtanix.xair.core.data.c.o.strips.LrStrip;
import com.valtanix.xair.core.data.c.o.strips.ReturnStrip;
import com.valtanix.xair.core.data.sync.MixClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Several methods read inherited state (bundle.settings, channels, fxSlots, parameters), so those
 * must be filled before the methods that read them are called.
 */
public class XAirMixerProfile extends MixerBase {
   /**
    * Eleven tap labels; every one except the last "Post" is followed by its "+M" variant.
    */
   public static final String[] sourceLabels = new String[]{
      "A IN", "A IN+M", "IN", "IN+M", "Pre EQ", "Pre EQ+M", "Post EQ", "Post EQ+M", "Pre", "Pre+M", "Post"
   };

   @Override
   public HeadampChannel[] getHeadamps(MixClient client) {
      // One entry per headamp index 0 to 16: the first sixteen get the flag true and the last one,
      // index 16, gets false.
      HeadampChannel[] headamps = new HeadampChannel[17];
      int index = 0;

      while(index < 16) {
         headamps[index] = new HeadampChannel(client, index, true);
         ++index;
      }

      headamps[16] = new HeadampChannel(client, 16, false);
      return headamps;
   }

   @Override
   protected final ChannelBase createChannelBase() {
      return new ChannelStripModel();
   }

   @Override
   public MediaState getMediaState(MixClient client) {
      // Returns null, so callers of this profile get no media state object.
      return null;
   }

   @Override
   public final String[] getChannelSelectors(ChannelSettingsBase channel) {
      // Numbering starts at 1 so labels read FX1, FX2 and so on, while the array lookup uses
      // fxNumber - 1.
      int fxNumber = 1;
      List selectors = new ArrayList<>();
      selectors.add("OFF");
      // The LR strip gets one entry per effect slot. With n slots the result has n + 1 entries for
      // LR and 2n + 1 for every other strip, "OFF" included.
      if(channel instanceof LrStrip) {
         for(; fxNumber <= this.fxSlots.channels.length; ++fxNumber) {
            selectors.add("FX" + fxNumber + " " + this.fxSlots.channels[fxNumber - 1].name);
         }
      } else {
         // every other channel gets an A and a B entry per effect slot
         for(; fxNumber <= this.fxSlots.channels.length; ++fxNumber) {
            String effectName = this.fxSlots.channels[fxNumber - 1].name;
            selectors.add("FX" + fxNumber + " A " + effectName);
            selectors.add("FX" + fxNumber + " B " + effectName);
         }
      }

      return (String[])selectors.toArray(new String[selectors.size()]);
   }

   @Override
   public final String[] getFxNames() {
      // Same taps as getRtaNames plus a trailing "Group" entry.
      return new String[]{"IN", "PreEQ", "PostEQ", "Pre", "Post", "Group"};
   }

   @Override
   public final LinkConfig getLinkConfig(MixClient client) {
      return new LinkConfig(client, this);
   }

   @Override
   public final List getChannelList() {
      List layers = new ArrayList<>();
      // The index groups match the layout from getBundle: 0-15 inputs, 16 aux return, 17-20 FX
      // returns, 21-26 buses, 27-30 FX sends, 31 main, 32-35 DCAs.
      layers.add(new LayerSpec("CH 1-8", new int[]{0, 1, 2, 3, 4, 5, 6, 7}));
      layers.add(new LayerSpec("CH 9-16", new int[]{8, 9, 10, 11, 12, 13, 14, 15}));
      layers.add(new LayerSpec("Aux / FX", new int[]{16, 17, 18, 19, 20}));
      layers.add(new LayerSpec("Bus", new int[]{21, 22, 23, 24, 25, 26}));
      layers.add(new LayerSpec("FXSnd / Main", new int[]{27, 28, 29, 30, 31}));
      layers.add(new LayerSpec("DCA", new int[]{32, 33, 34, 35}));
      return layers;
   }

   @Override
   public AssignSettings getAssign() {
      return new AssignSettings();
   }

   @Override
   public ChannelSettingsBase[] getChannelsWhere(MixClient client, boolean offline) {
      // Each kind of strip fills its own index range from bundle.settings, so those counts must be
      // set before this runs. Strip numbers restart at 1 for each kind.
      ChannelSettingsBase[] strips = new ChannelSettingsBase[this.bundle.settings.totalCount()];
      int inputEnd = this.bundle.settings.channelCount;
      int index = 0;
      int number = 1;
      while(index < inputEnd) {
         strips[index] = new InputChannelStrip(this, number, index, client, offline);
         ++index;
         ++number;
      }

      int lineInIndex = this.bundle.settings.auxReturnStart;
      int lineInEnd = lineInIndex + this.bundle.settings.auxReturnCount;
      int lineInNumber = 1;
      while(lineInIndex < lineInEnd) {
         strips[lineInIndex] = new LineInStrip(this, lineInNumber, lineInIndex, client, offline);
         ++lineInIndex;
         ++lineInNumber;
      }

      int returnIndex = this.bundle.settings.fxReturnStart;
      int returnEnd = returnIndex + this.bundle.settings.fxReturnCount;
      int returnNumber = 1;
      while(returnIndex < returnEnd) {
         strips[returnIndex] = new ReturnStrip(this, returnNumber, returnIndex, client, offline);
         ++returnIndex;
         ++returnNumber;
      }

      int busIndex = this.bundle.settings.busStart;
      int busEnd = busIndex + this.bundle.settings.busCount;
      int busNumber = 1;
      while(busIndex < busEnd) {
         strips[busIndex] = new BusStrip(this, busNumber, busIndex, client, offline);
         ++busIndex;
         ++busNumber;
      }

      int fxSendIndex = this.bundle.settings.fxSendStart;
      int fxSendEnd = fxSendIndex + this.bundle.settings.fxSendCount;
      int fxSendNumber = 1;
      while(fxSendIndex < fxSendEnd) {
         // FX send and DCA strips are built without a reference to this profile, unlike the other
         // strip kinds.
         strips[fxSendIndex] = new FxSendStrip(fxSendNumber, fxSendIndex, client, offline);
         ++fxSendIndex;
         ++fxSendNumber;
      }

      // There is exactly one LR strip, at mainIndex.
      int lrIndex = this.bundle.settings.mainIndex;
      strips[lrIndex] = new LrStrip(this, lrIndex, client, offline);

      int dcaIndex = this.bundle.settings.dcaStart;
      int dcaEnd = dcaIndex + this.bundle.settings.dcaCount;
      int dcaNumber = 1;
      while(dcaIndex < dcaEnd) {
         strips[dcaIndex] = new DcaStrip(dcaNumber, dcaIndex, client, offline);
         ++dcaIndex;
         ++dcaNumber;
      }

      return strips;
   }

   @Override
   public ConfigBundle getBundle() {
      // Each start index is the previous start plus its count: auxReturnStart 16, fxReturnStart
      // 17, busStart 21, fxSendStart 27, mainIndex 31, dcaStart 32. These indices feed
      // getChannelsWhere, getChannelLinks and getParameter, so changing a count shifts every later
      // index.
      ChannelCounts counts = new ChannelCounts();
      counts.channelCount = 16;
      counts.auxReturnCount = 1;
      counts.fxReturnCount = 4;
      counts.fxSendCount = 4;
      counts.busCount = 6;
      counts.mainCount = 1;
      counts.headampCount = 16;
      counts.dcaCount = 4;
      counts.auxReturnStart = counts.channelCount;
      counts.fxReturnStart = counts.auxReturnStart + counts.auxReturnCount;
      counts.busStart = counts.fxReturnStart + counts.fxReturnCount;
      counts.fxSendStart = counts.busStart + counts.busCount;
      counts.mainIndex = counts.fxSendStart + counts.fxSendCount;
      counts.dcaStart = counts.mainIndex + counts.mainCount;
      counts.usbInputs = 18;
      counts.usbOutputs = 18;
      counts.p16Count = 16;
      ColorPalette palette = new ColorPalette();
      return new ConfigBundle(counts, palette, true);
   }

   @Override
   public String getName() {
      return "18";
   }

   @Override
   public ParamBinding getGate(MixClient client) {
      return new MixerDataParser(this, client);
   }

   @Override
   public final String[] getHeadampNames() {
      List names = new ArrayList<>();
      ChannelSettingsBase[] channelArray = channels;
      for(ChannelSettingsBase channel : channelArray) {
         // Reads the inherited channels array, so it must already be filled. The result has one
         // name per strip, in strip order, plus "Monitor" as the final entry.
         names.add(channel.channelConfig.name.getStringValue());
      }

      names.add("Monitor");
      return (String[])names.toArray(new String[names.size()]);
   }

   @Override
   public final NetworkConfig getNetwork(MixClient client) {
      return new NetworkConfig(client);
   }

   @Override
   public final AmixEnableSet getAmixEnable(MixClient client) {
      return new AmixEnableSet(client);
   }

   @Override
   public final SnapshotStore getDynamics(MixClient client) {
      return new SnapshotStore(client);
   }

   @Override
   public final NodeRef getChannelInfo(ChannelSettingsBase channel) {
      return new ChannelSourceLink(this, channel);
   }

   @Override
   public final ParamGroup getScenes() {
      return new StandardCurveSet();
   }

   @Override
   public final ValueNode[] getSourceParameters(MixClient client) {
      // Eleven slots: eight channel link nodes (indices 0-7) followed by three bus link nodes
      // (indices 8-10).
      ValueNode[] links = new ValueNode[11];
      int pair = 0;

      // channel link pairs 1-2 .. 15-16
      while(pair < 8) {
         // first is the odd channel number of each pair: pair 0 gives 1 and path
         // "/config/chlink/1-2", pair 7 gives 15 and "15-16".
         int first = (pair << 1) + 1;
         links[pair] = new ValueNode(new StringBuilder().append("/config/").append("chlink/").append(first).append("-").append(first + 1).toString(), false);
         ++pair;
      }

      // Only the bus 1-2 link node is created with the flag true; all the other link nodes use
      // false.
      links[8] = new ValueNode(new StringBuilder().append("/config/").append("buslink/").append("1-2").toString(), true);
      links[9] = new ValueNode(new StringBuilder().append("/config/").append("buslink/").append("3-4").toString(), false);
      links[10] = new ValueNode(new StringBuilder().append("/config/").append("buslink/").append("5-6").toString(), false);
      int index = 0;

      while(index < 11) {
         // Every node is queued on the client before the array is returned.
         client.addPendingNode(links[index]);
         ++index;
      }

      return links;
   }

   @Override
   public ParamLabels getSendRouting(MixClient client) {
      // The 6 matches the busCount set in getBundle.
      return new RoutingTable(client, this.bundle.settings, 6);
   }

   @Override
   public final String[] getRtaNames() {
      return new String[]{"IN", "PreEQ", "PostEQ", "Pre", "Post"};
   }

   @Override
   public final RtaSettings getRta(MixClient client) {
      return new RtaSettings(client);
   }

   @Override
   public final AbstractChannelBank getFxSlots(MixClient client) {
      return new EffectSlotBank(client, new EffectFactory());
   }

   @Override
   public String[] getBusNames() {
      return new String[]{"In 01", "In 02", "In 03", "In 04", "In 05", "In 06", "In 07", "In 08", "In 09", "In 10", "In 11", "In 12", "In 13", "In 14", "In 15", "In 16", "Off"};
   }

   @Override
   public String[] getSourceNames() {
      return new String[]{"1.0", "1.03", "1.11", "1.12", "1.13"};
   }

   @Override
   public String[] getChannelTexts(ChannelSettingsBase channel) {
      // A stereo strip gets nine paired USB labels and a mono strip gets eighteen single ones,
      // which is the usbInputs count from getBundle.
      return channel.paths.stereo?new String[]{"USB 1-2", "USB 3-4", "USB 5-6", "USB 7-8", "USB 9-10", "USB 11-12", "USB 13-14", "USB 15-16", "USB 17-18"}:new String[]{"USB 1", "USB 2", "USB 3", "USB 4", "USB 5", "USB 6", "USB 7", "USB 8", "USB 9", "USB 10", "USB 11", "USB 12", "USB 13", "USB 14", "USB 15", "USB 16", "USB 17", "USB 18"};
   }

   @Override
   public String[] getParameterNames() {
      // Fifteen choices: off, four main and aux taps, USB 17/18, six single buses, then the three
      // bus pairs.
      return new String[]{"Off", "LR", "LR PFL", "LR AFL", "Aux", "USB 17/18", "Bus 1", "Bus 2", "Bus 3", "Bus 4", "Bus 5", "Bus 6", "Bus 1/2", "Bus 3/4", "Bus 5/6"};
   }

   @Override
   public final int[] getChannelLinks(int channel) {
      // returns the pair of channel indices that form a stereo link with the given channel
      int partner;
      // Above fxReturnStart, pairs start on odd indices. For example, bus index 21 gives {21,22} and
      // 22 gives {21,22}.
      if(channel > this.bundle.settings.fxReturnStart) {
         // fxReturnStart itself falls into the lower branch, so index 17 is odd and gives {16,17}.
         // Just above it, 18 gives {17,18} and 19 gives {19,20}.
         if(channel % 2 != 0) {
            partner = channel + 1;
         } else {
            partner = channel;
            --channel;
         }
      } else if(channel % 2 == 0) {
         // At or below fxReturnStart, pairs start on even indices, for example 4 gives {4,5} and 5
         // gives {4,5}.
         partner = channel + 1;
      } else {
         partner = channel;
         --channel;
      }

      return new int[]{channel, partner};
   }

   @Override
   public final ValueNode getParameter(int channel) {
      // indices after the returns are shifted down so buses follow the channel links
      if(channel > this.bundle.settings.fxReturnStart) {
         // With the counts from getBundle this subtracts 5: bus index 21 becomes 16 and 23 becomes
         // 18. Indices up to 17 are not shifted.
         channel = channel - this.bundle.settings.fxReturnCount - this.bundle.settings.auxReturnCount;
      }

      // Both members of a pair map to the same slot: 2 and 3 give 1, 16 and 17 give 8, and shifted
      // bus index 21 gives 16/2 = 8. A slot past the end of parameters returns null instead of
      // throwing.
      int linkIndex = (channel % 2 != 0?channel - 1:channel) / 2;
      return linkIndex < parameters.length?parameters[linkIndex]:null;
   }
}
