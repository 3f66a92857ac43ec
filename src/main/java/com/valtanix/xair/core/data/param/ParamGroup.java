/*
 * Holds a set of Param objects, one per channel feature, each built by a subclass factory method
 * called from the constructor. Several fields take the methods with a 2 suffix (newLevel2,
 * newPan2, newMute2, newSolo2, newEq2, newGate2) rather than their plain counterparts. Two further
 * fields are filled directly with GainDbScale and GainRangeScale instances and are handed out by
 * headampSource and emptySource.
 */
package com.valtanix.xair.core.data.param;

public abstract class ParamGroup
{
   public Param level;
   public Param pan;
   public Param mute;
   public Param solo;
   public Param eq;
   public Param dynamics;
   public Param gate;
   public Param compressor;
   public Param insert;
   public Param sendLevel;
   public Param busSend;
   public Param name;
   public Param color;
   public Param preamp;
   public Param routing;
   public Param delay;
   public Param fade;
   public Param input;
   public Param mixBus;
   // Headamp gain (-12..+60 dB) for inputs with phantom power, line trim (-12..+20 dB) for the rest.
   public Param inputSource = new com.valtanix.xair.core.data.scale.GainDbScale();
   public Param preampSource = new com.valtanix.xair.core.data.scale.GainRangeScale();

   /**
    * The factory methods run during superclass construction, before a subclass's own field
    * initializers and constructor body, so implementations must not rely on subclass fields;
    * inputSource and preampSource are already set at this point.
    */
   public ParamGroup()
   {
      this.level = newLevel2();
      this.pan = newPan2();
      this.mute = newMute2();
      this.solo = newSolo2();
      this.eq = newEq2();
      this.dynamics = newDynamics();
      this.gate = newGate2();
      this.compressor = newCompressor();
      this.insert = newInsert();
      this.sendLevel = newSendLevel();
      this.busSend = newBusSend();
      this.name = newName();
      this.color = newColor();
      this.preamp = newPreamp();
      this.routing = newRouting();
      this.delay = newDelay();
      this.fade = newFade();
      this.input = newInput();
      this.mixBus = newMixBus();
   }

   public abstract Param newAux();

   public abstract Param newLevel();

   public abstract Param newPan();

   public abstract Param newMute();

   public abstract Param newSolo();

   public abstract Param newEq();

   public abstract Param newFade();

   public abstract Param newInput();

   public abstract Param newSwitch();

   public abstract Param newDynamics();

   public abstract Param newMixBus();

   public abstract Param newInsert();

   public abstract Param newSendLevel();

   public abstract Param newDelay();

   public abstract Param newBusSend();

   public abstract Param newRouting();

   public abstract Param newPreamp();

   public abstract Param newName();

   public abstract Param newColor();

   public abstract Param newEq2();

   public abstract Param newGate2();

   public abstract Param newSolo2();

   public abstract Param newPan2();

   public abstract Param newLevel2();

   public abstract Param newMute2();

   public abstract Param newCompressor();

    public abstract Param newFilter();

   /**
    * Returns the stored inputSource instance rather than a new Param, so callers share and see
    * changes to it.
    */
   public Param headampSource()
   {
      return inputSource;
   }

   /**
    * Returns the stored preampSource, the GainRangeScale created at construction unless the field
    * was reassigned.
    */
   public Param emptySource()
   {
      return preampSource;
   }

}
