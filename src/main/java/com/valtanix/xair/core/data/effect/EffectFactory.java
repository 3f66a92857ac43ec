/*
 * Maps a group index and a slot index to a newly built Channel subclass, so ChannelLookup callers
 * can resolve a slot without naming concrete classes. Two switch tables exist: groups below 4 use
 * a 61-entry table indexed 0 to 60, and every other group uses a 34-entry table indexed 0 to 33
 * that reuses a subset of the same classes in a different order. Each call constructs a new
 * object, so callers never share an instance through this factory. An index outside the chosen
 * table yields null.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.channel.base2.ChannelLookup;

/**
 * Holds no state, so one instance can serve any number of lookups, and the result depends only on
 * the two arguments.
 */
public final class EffectFactory implements ChannelLookup
{
    /**
     * Returns the Channel for the slot, or null when channelIndex has no case. Negative group
     * indices also count as below 4 and take the full table, so callers must test the result for
     * null before using it.
     */
    @Override
    public Channel find(int channelGroupIndex, int channelIndex)
    {
        Channel ch = null;
        // groups below 4 offer the full effect list
        if (channelGroupIndex < 4)
        {
            // Cases run without gaps from 0 to 60, so any index in that range yields an object.
            // Anything else, including negatives, falls through and leaves ch null.
            switch(channelIndex)
            {
                case 0: ch = new HallReverbEffect(); break;
                case 1: ch = new AmbiencePreset(); break;
                case 2: ch = new RichPlateReverbPreset(); break;
                case 3: ch = new RoomReverbPreset(); break;
                case 4: ch = new ChamberReverbPreset(); break;
                case 5: ch = new PlateReverbEffect(); break;
                case 6: ch = new VintageReverb(); break;
                case 7: ch = new VintageRoomPreset(); break;
                case 8: ch = new GatedReverb(); break;
                case 9: ch = new ReverseReverbPreset(); break;
                case 10: ch = new StereoDelayPreset(); break;
                case 11: ch = new TapDelay(); break;
                case 12: ch = new RhythmDelayPreset(); break;
                case 13: ch = new StereoChorusPreset(); break;
                case 14: ch =new StereoFlangerPreset(); break;
                case 15: ch =new StereoPhaser(); break;
                case 16: ch =new DimensionCPreset(); break;
                case 17: ch =new MoodFilterEffect(); break;
                case 18: ch =new RotarySpeakerPreset(); break;
                case 19: ch =new TremoloPanner(); break;
                case 20: ch =new Suboctaver(); break;
                case 21: ch =new DelayChamberPreset(); break;
                case 22: ch =new ChorusChamberPreset(); break;
                case 23: ch =new FlangerChamber(); break;
                case 24: ch =new DelayChorusPreset(); break;
                case 25: ch =new DelayFlangerPreset(); break;
                case 26: ch = new ModulationDelayEffect(); break;
                // The four GainBankPreset entries share one class and differ only in their
                // constructor arguments: a count, a label and an EffectIds constant. The same four
                // argument sets reappear at slots 0 to 3 of the other table.
                case 27: ch = new GainBankPreset(2, "Dual GEQ",         EffectIds.fx_27); break;
                case 28: ch = new GainBankPreset(1, "Stereo GEQ",       EffectIds.fx_28); break;
                case 29: ch = new GainBankPreset(2, "Dual TruEQ",       EffectIds.fx_29); break;
                case 30: ch = new GainBankPreset(1, "Stereo TruEQ",     EffectIds.fx_30); break;
                case 31: ch = new DualDeEsser(); break;
                case 32: ch = new StereoDeEsserPreset(); break;
                case 33: ch = new StereoXtecEq1(); break;
                case 34: ch = new DualXtecEq1();   break;
                case 35: ch = new StereoXtecEq5(); break;
                case 36: ch = new DualXtecEq5();   break;
                case 37: ch = new WaveDesignerPreset(); break;
                case 38: ch = new PrecisionLimiter();   break;
                case 39: ch = new CombinatorPreset();   break;
                case 40: ch = new DualCombinatorPreset();   break;
                case 41: ch = new StereoFairCompressorPreset();   break;
                case 42: ch = new MsCompressorEffect();   break;
                case 43: ch = new DualFairCompressor();   break;
                case 44: ch = new StereoLeisureCompressor();   break;
                case 45: ch = new DualLeisureCompressor();   break;
                case 46: ch = new StereoUltimoCompressor();   break;
                case 47: ch = new DualUltimoCompressor();   break;
                case 48: ch = new DualEnhancer();   break;
                case 49: ch = new StereoEnhancerPreset();   break;
                case 50: ch = new DualExciter();   break;
                case 51: ch = new StereoExciterPreset();   break;
                case 52: ch = new StereoImager();   break;
                case 53: ch = new EdisonEx1();   break;
                case 54: ch = new SoundMaxerPreset();   break;
                case 55: ch = new DualGuitarAmp();   break;
                case 56: ch = new StereoGuitarAmp();   break;
                case 57: ch = new DualTubeStage();   break;
                case 58: ch = new StereoTubeStage();   break;
                case 59: ch = new DualPitchShifter();   break;
                case 60: ch = new StereoPitch();   break;
            }
            
            // Overwrites any channelId the constructor set with the slot number in this table. The
            // null test keeps an unmatched index from throwing a NullPointerException.
            if (ch != null) ch.channelId = channelIndex;
        }
        else
        {
            // Slots 0 to 11 here build the classes at full-table slots 27 to 38, slots 12 to 29
            // match full slots 41 to 58, and slots 30 to 33 match full slots 15, 17, 19 and 20.
            // Full-table slots 0 to 14, 16, 18, 21 to 26, 39, 40, 59 and 60 have no entry here.
            switch(channelIndex)
            {
                case 0: ch = new GainBankPreset(2, "Dual GEQ",         EffectIds.fx_27); break;
                case 1: ch = new GainBankPreset(1, "Stereo GEQ",       EffectIds.fx_28); break;
                case 2: ch = new GainBankPreset(2, "Dual TruEQ",       EffectIds.fx_29); break;
                case 3: ch = new GainBankPreset(1, "Stereo TruEQ",     EffectIds.fx_30); break;
                case 4: ch = new DualDeEsser(); break;
                case 5: ch = new StereoDeEsserPreset(); break;
                case 6: ch = new StereoXtecEq1(); break;
                case 7: ch = new DualXtecEq1();   break;
                case 8: ch = new StereoXtecEq5(); break;
                case 9: ch = new DualXtecEq5();   break;
                case 10: ch = new WaveDesignerPreset(); break;
                case 11: ch = new PrecisionLimiter();   break;
                case 12: ch = new StereoFairCompressorPreset();   break;
                case 13: ch = new MsCompressorEffect();   break;
                case 14: ch = new DualFairCompressor();   break;
                case 15: ch = new StereoLeisureCompressor();   break;
                case 16: ch = new DualLeisureCompressor();   break;
                case 17: ch = new StereoUltimoCompressor();   break;
                case 18: ch = new DualUltimoCompressor();   break;
                case 19: ch = new DualEnhancer();   break;
                case 20: ch = new StereoEnhancerPreset();   break;
                case 21: ch = new DualExciter();   break;
                case 22: ch = new StereoExciterPreset();   break;
                case 23: ch = new StereoImager();   break;
                case 24: ch = new EdisonEx1();   break;
                case 25: ch = new SoundMaxerPreset();   break;
                case 26: ch = new DualGuitarAmp();   break;
                case 27: ch = new StereoGuitarAmp();   break;
                case 28: ch = new DualTubeStage();   break;
                case 29: ch = new StereoTubeStage();   break;
                case 30: ch =new StereoPhaser(); break;
                case 31: ch = new MoodFilterEffect(); break;
                case 32: ch =new TremoloPanner(); break;
                case 33: ch =new Suboctaver(); break;
            }
            
            // Here channelId is the position in the shorter table. For example, find(5, 12) builds
            // StereoFairCompressorPreset with channelId 12, while find(0, 41) builds the same
            // class with channelId 41, so anything keyed on channelId must also know the group.
            if (ch != null) ch.channelId = channelIndex;
        }

        return ch;
    }
}
