/*
 * Picks the surface section that shows an effect channel by testing its type, and wraps a surface
 * in an effect slot panel. createView goes through an instanceof chain, gives some types a shared
 * section and gives one section to each pair of single and dual variants. Any type not listed gets
 * null. createSlotPanel holds no state and returns a new panel on each call.
 */
package com.valtanix.xair.core.data.model.strip;

import com.valtanix.xair.core.data.effect.CombinatorPreset;
import com.valtanix.xair.core.data.effect.DualCombinatorPreset;
import com.valtanix.xair.core.data.effect.DualDeEsser;
import com.valtanix.xair.core.data.effect.DualFairCompressor;
import com.valtanix.xair.core.data.effect.DualLeisureCompressor;
import com.valtanix.xair.core.data.effect.DualUltimoCompressor;
import com.valtanix.xair.core.data.effect.GainBankPreset;
import com.valtanix.xair.core.data.effect.MsCompressorEffect;
import com.valtanix.xair.core.data.effect.PrecisionLimiter;
import com.valtanix.xair.core.data.effect.SoundMaxerPreset;
import com.valtanix.xair.core.data.effect.StereoDeEsserPreset;
import com.valtanix.xair.core.data.effect.StereoFairCompressorPreset;
import com.valtanix.xair.core.data.effect.StereoLeisureCompressor;
import com.valtanix.xair.core.data.effect.StereoUltimoCompressor;
import com.valtanix.xair.core.data.effect.WaveDesignerPreset;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.channel.base2.ChannelViewFactory;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.dynamics.ChannelPairSurface;
import com.valtanix.xair.core.surface.dynamics.CompressorSurface;
import com.valtanix.xair.core.surface.dynamics.CompressorSurface2;
import com.valtanix.xair.core.surface.dynamics.CompressorSurface3;
import com.valtanix.xair.core.surface.dynamics.GateSurface;
import com.valtanix.xair.core.surface.dynamics.GateSurface2;
import com.valtanix.xair.core.surface.dynamics.GraphicEqSection;
import com.valtanix.xair.core.surface.dynamics.SectionBase;
import com.valtanix.xair.core.surface.dynamics.StereoCompressorSurface;
import com.valtanix.xair.core.surface.dynamics.StereoLinkSurface;
import com.valtanix.xair.core.surface.panel.EffectSlotPanel;

public final class SurfaceFactory extends ChannelViewFactory {
    @Override
    public final SectionBase createView(Channel channel, BaseSurface surface) {
        SectionBase view;
        if (channel instanceof GainBankPreset) {
            view = new GraphicEqSection(surface);
        } else if ((channel instanceof StereoDeEsserPreset) || (channel instanceof DualDeEsser)) {
            view = new StereoLinkSurface(surface);
        } else if ((channel instanceof CombinatorPreset) || (channel instanceof DualCombinatorPreset)) {
            view = new CompressorSurface(surface);
        } else if (channel instanceof PrecisionLimiter) {
            view = new StereoCompressorSurface(surface);
        } else if ((channel instanceof StereoLeisureCompressor) || (channel instanceof DualLeisureCompressor)) {
            view = new CompressorSurface2(surface);
        } else if ((channel instanceof StereoFairCompressorPreset) || (channel instanceof DualFairCompressor) || (channel instanceof MsCompressorEffect)) {
            view = new GateSurface(surface);
        } else if ((channel instanceof StereoUltimoCompressor) || (channel instanceof DualUltimoCompressor)) {
            view = new CompressorSurface3(surface);
        } else if (channel instanceof WaveDesignerPreset) {
            view = new GateSurface2(surface);
        } else if (channel instanceof SoundMaxerPreset) {
            view = new ChannelPairSurface(surface);
        } else {
            // Callers must allow for null, which is returned for any channel type not listed
            // above.
            view = null;
        }
        return view;
    }

    /**
     * Returns a new EffectSlotPanel for the given surface on every call.
     */
    public static EffectSlotPanel createSlotPanel(BaseSurface slot) {
        return new EffectSlotPanel(slot);
    }
}
