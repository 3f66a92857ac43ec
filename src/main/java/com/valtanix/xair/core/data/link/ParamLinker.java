/*
 * Links a parent channel's settings to a group channel's settings through SwitchRouter objects,
 * one per matching pair of value nodes: fader, channel on, each dynamics parameter, EQ on, each
 * parametric band's four nodes and, when present, the EQ mode and graphic EQ bands. A single
 * switch node drives all of them: the linker registers itself as that node's listener, and each
 * change sets every router's enabled flag to the switch's Boolean value. The routers are created
 * once in the constructor and the list is not changed afterwards.
 */
package com.valtanix.xair.core.data.link;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.SwitchRouter;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParamLinker implements ChangeListener
{
   public ParamLinker(final ValueNode switchNode, final ChannelSettingsBase parentSettings,
                      final ChannelSettingsBase groupSettings)
   {
      this.bindings = new ArrayList();

      switchNode.addListener(this, false);

      this.bindings.add(new SwitchRouter(parentSettings.fader, groupSettings.fader));
      this.bindings.add(new SwitchRouter(parentSettings.channelOn, groupSettings.channelOn));

      // Dynamics

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.threshold,
            groupSettings.dynamics.threshold));

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.detect,
            groupSettings.dynamics.detect));

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.envelope,
            groupSettings.dynamics.envelope));

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.mode,
            groupSettings.dynamics.mode));

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.enabled,
            groupSettings.dynamics.enabled));

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.attack,
            groupSettings.dynamics.attack));

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.hold,
            groupSettings.dynamics.hold));

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.release,
            groupSettings.dynamics.release));

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.makeupGain,
            groupSettings.dynamics.makeupGain));

      this.bindings.add(new SwitchRouter(parentSettings.dynamics.knee,
            groupSettings.dynamics.knee));

      // EQ

      if (parentSettings.eq.mode != null)
      {
         // This branch runs only when the parent has an EQ mode node; the group's graphic bands
         // are indexed by the parent's band count, so the group needs at least as many.
         this.bindings.add(new SwitchRouter(parentSettings.eq.mode,
               groupSettings.eq.mode));

         for (int g = 0; g < parentSettings.eq.graphicEq.bands.length; g++)
         {
            this.bindings.add(new SwitchRouter(parentSettings.eq.graphicEq.bands[g],
                  groupSettings.eq.graphicEq.bands[g]));
         }
      }

      this.bindings.add(new SwitchRouter(parentSettings.eq.on,
            groupSettings.eq.on));

      // Group bands are indexed with the parent's length, so the group must have at least as many
      // parametric bands or an ArrayIndexOutOfBoundsException is thrown.
      for (int i = 0; i < parentSettings.eq.bands.length; i++)
      {
         this.bindings.add(new SwitchRouter(parentSettings.eq.bands[i].frequency,
               groupSettings.eq.bands[i].frequency));
         this.bindings.add(new SwitchRouter(parentSettings.eq.bands[i].gain,
               groupSettings.eq.bands[i].gain));
         this.bindings.add(new SwitchRouter(parentSettings.eq.bands[i].q,
               groupSettings.eq.bands[i].q));
         this.bindings.add(new SwitchRouter(parentSettings.eq.bands[i].type,
               groupSettings.eq.bands[i].type));
      }
   }

   /**
    * Holds only SwitchRouter objects, filled in the constructor; because the list is raw, onChange
    * casts each element back.
    */
   private final List bindings;

   @Override
   public final void onChange(final Object value, final Object initiator, final Object node)
   {
      // value must be a Boolean or the cast throws ClassCastException; initiator and node are not
      // used.
      final Boolean isEnabled = (Boolean) value;

      final Iterator iterator = this.bindings.iterator();

      while (iterator.hasNext())
      {
         ((SwitchRouter) iterator.next()).enabled = isEnabled;
      }
   }
}
