/*
 * Holds a channel's mix settings: a pan node, an lr node and an array of MixChannel objects, each
 * created only when MixFlags or ChannelCounts ask for it, so any of them may be null. The building
 * constructor registers every new node with the MixClient, while the copy constructor duplicates
 * existing nodes through copy(). write() dumps the current values as path:value lines to a file
 * stream, and parseChannel reads the channel number back out of such a path.
 */
package com.valtanix.xair.core.data.channel.processing;

import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.data.sync.MixClient;

import java.io.FileOutputStream;
import java.io.IOException;

public final class MixState
{
   public MixState(final MixState mixState)
   {
      if (mixState.lr != null)
      {
         this.lr = mixState.lr.copy();
      }

      if (mixState.pan != null)
      {
         this.pan = mixState.pan.copy();
      }

      if (mixState.channels != null)
      {
         final int channelCount = mixState.channels.length;
         this.channels = new MixChannel[channelCount];

         for (int i = 0; i < this.channels.length; i++)
         {
            this.channels[i] = new MixChannel(mixState.channels[i]);
         }
      }
   }

   public MixState(final ChannelSettingsBase channelSettings, final MixClient mixClient, final MixFlags mixFlags,
                   final ChannelCounts channelCounts)
   {
      if (mixFlags.panEnabled)
      {
         this.pan = new ValueNode(channelSettings.pathPrefix + "/mix/pan", 0.5f);
         mixClient.addPendingNode(this.pan);
      }

      if (mixFlags.lrEnabled)
      {
         this.lr = new ValueNode(channelSettings.pathPrefix + "/mix/lr", true);
         mixClient.addPendingNode(this.lr);
      }

      // No channels array is created when channelCounts is null or primaryCount is 0, even if
      // secondaryCount is positive.
      if (channelCounts != null && channelCounts.primaryCount > 0)
      {
         // Primary channels fill the front of the array and secondary ones the rest; with
         // primaryCount 4 and secondaryCount 2, indexes 0–3 are primary and 4–5 secondary.
         this.channels = new MixChannel[channelCounts.primaryCount + channelCounts.secondaryCount];

         int i;

         for (i = 0; i < channelCounts.primaryCount; i++)
         {
            // Only even primary indexes create their own pan node, so in the 4 + 2 example
            // channels 0 and 2 own pans while 1 and 3 reuse them.
            final boolean isPrimary = i % 2 == 0;
            this.channels[i] = new MixChannel(channelSettings.pathPrefix + "/mix/", mixClient, i, isPrimary);

            // odd channels share the pan node of the preceding even channel
            if (!isPrimary)
            {
               this.channels[i].pan = this.channels[i - 1].pan;
            }
         }

         // i carries over from the primary loop, so secondary channels continue the numbering and
         // are built without pan.
         for (final int limit = channelCounts.primaryCount + channelCounts.secondaryCount; i < limit; i++)
         {
            this.channels[i] = new MixChannel(channelSettings.pathPrefix + "/mix/", mixClient, i, false);
         }
      }
   }

   public ValueNode lr;
   public ValueNode pan;

   public MixChannel[] channels;

   /**
    * Each value is cast to the type its node was created with (Float, Boolean, Integer), so a node
    * holding another type raises ClassCastException; paths are written from /mix on, without the
    * channel's path prefix.
    */
   public final void write(final FileOutputStream outputStream) throws IOException
   {
      if (this.pan != null)
      {
         outputStream.write("/mix/pan".getBytes());
         outputStream.write(':');
         outputStream.write(((Float) this.pan.getValue()).toString().getBytes());
         outputStream.write('\n');
      }

      if (this.lr != null)
      {
         outputStream.write("/mix/lr".getBytes());
         outputStream.write(':');
         outputStream.write(((Boolean) this.lr.getValue()).toString().getBytes());
         outputStream.write('\n');
      }

      if (this.channels != null)
      {
         for (int i = 0; i < this.channels.length; i++)
         {
            final MixChannel channel = this.channels[i];
            // Numbers are 1-based and unpadded here, so index 0 writes /mix/1/level:.
            final int channelNumber = i + 1;

            outputStream.write(("/mix/" + channelNumber + "/level:").getBytes());
            outputStream.write(((Float) channel.level.getValue()).toString().getBytes());
            outputStream.write('\n');

            outputStream.write(("/mix/" + channelNumber + "/grpon:").getBytes());
            outputStream.write(((Boolean) channel.groupOn.getValue()).toString().getBytes());
            outputStream.write('\n');

            outputStream.write(("/mix/" + channelNumber + "/tap:").getBytes());
            outputStream.write(((Integer) channel.tap.getValue()).toString().getBytes());
            outputStream.write('\n');

            // A pan node shared by two adjacent channels is written once under each of their
            // numbers.
            if (channel.pan != null)
            {
               outputStream.write(("/mix/" + channelNumber + "/pan:").getBytes());
               outputStream.write(((Float) channel.pan.getValue()).toString().getBytes());
               outputStream.write('\n');
            }
         }
      }
   }

   /**
    * Splits on '/', so "/mix/3/level" yields ["", "mix", "3", "level"] and returns 3; a path with
    * two or fewer parts such as "/mix" returns 0, and a non-numeric third part throws
    * NumberFormatException.
    */
   public static int parseChannel(final String path)
   {
      final String[] parts = path.split("/");

      if (parts.length > 2)
      {
         return Integer.parseInt(parts[2]);
      }

      return 0;
   }
}
