/*
 * Fills each slot of a ParamGroup with a curve object, one concrete Param subclass per factory
 * method. Every method constructs a new instance on each call, so no two calls return the same
 * object and slots do not share a position field. The curve for a slot is set by this table, not
 * by the slot's name: for example, the pan slot gets a 32 dB trim curve and the mute slot a −40 to
 * 0 dB level curve.
 */
package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.data.param.ParamGroup;

/**
 * Supplies the {@link Param} curve used for each slot of a {@link ParamGroup}.
 */
public final class StandardCurveSet extends ParamGroup {

    // ── Primary group ────────────────────────────────────────────────────────

    @Override public final Param newColor()        { return new Gain60dBCurve(); }
    @Override public final Param newLevel()        { return new Gain24dBCurve(); }
    /**
     * newEq gets the index-lookup RoutingCurve, whose formatValue returns null, so callers of this
     * slot must handle text being absent.
     */
    @Override public final Param newEq()           { return new RoutingCurve(); }
    @Override public final Param newInsert()      { return new PercentCurve(); }
    @Override public final Param newPan()          { return new TrimCurve32dB(); }
    @Override public final Param newSwitch()       { return new ToggleCurve(); }
    @Override public final Param newMute()         { return new GainMinus40Curve(); }
    /**
     * newSolo and newEq2 both build a FaderDbCurve, but as separate instances.
     */
    @Override public final Param newSolo()         { return new FaderDbCurve(); }
    @Override public final Param newFade()         { return new Gain80dBCurve(); }
    /**
     * newSendLevel gets the 0 to 120 ms linear time curve, while newDelay below gets the 0 to 24
     * dB boost.
     */
    @Override public final Param newSendLevel()   { return new TimeMsCurve(); }
    @Override public final Param newDelay()      { return new GainBoost24dBCurve(); }
    /**
     * newBusSend gets the 0.02 to 2000 ms logarithmic delay, and newName the 5 to 4000 ms one.
     */
    @Override public final Param newBusSend()   { return new DelayMsCurve(); }
    @Override public final Param newRouting()   { return new LinearRatioCurve(); }
    @Override public final Param newInput()    { return new Gain3To60Curve(); }
    @Override public final Param newPreamp()   { return new RatioStepCurve(); }
    @Override public final Param newName()     { return new DelayMsLogCurve(); }
    @Override public final Param newMixBus()  { return new Pan30Curve(); }
    @Override public final Param newDynamics() { return new BalanceCurve(); }

    // ── Additional group ─────────────────────────────────────────────────────

    @Override public final Param newEq2()       { return new FaderDbCurve(); }
    @Override public final Param newGate2()     { return new LinearMsCurve(); }
    @Override public final Param newSolo2()     { return new FrequencyLogScale(); }
    @Override public final Param newPan2()     { return new FrequencyLogScale2(); }
    @Override public final Param newLevel2()    { return new Gain30dBCurve(); }
    @Override public final Param newMute2()     { return new LogDbCurve(); }
    @Override public final Param newCompressor(){ return new TrimCurve36dB(); }
    @Override public final Param newFilter()    { return new SourceTrimCurve(); }
    @Override public final Param newAux()      { return new DecayTimeCurve(); }
}
