/*
 * Shows a row of 32 labelled faders for a gain-bank effect, with a level display laid behind them.
 * The constructor adds every fader, and then the level display, to one HorizontalFlickSurface,
 * which layout() sizes to the section. A touch goes to the faders first and reaches the group only
 * when no fader takes it. The four-argument update binds the faders to one half of the effect's
 * parameters and binds the display to the RTA spectrum.
 */
package com.valtanix.xair.core.surface.dynamics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.model.RtaSettings;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.effect.GainBankPreset;
import com.valtanix.xair.core.data.param.Param;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.LevelMeter;
import com.valtanix.xair.core.surface.sliders.LabeledFader;
import com.valtanix.xair.core.surface.layout2.HorizontalFlickSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class GraphicEqSection extends SectionBase {
    /**
     * 31 band labels plus a final Gain label; the 32 entries match the fader count, because the
     * constructor indexes this array by fader.
     */
    public static String[] frequencyLabels = new String[]{"20", "25", "31.5", "40", "50", "63", "80", "100", "125", "160", "200", "250", "315", "400", "500", "630", "800", "1k", "1k25", "1k6", "2k", "2k5", "3k15", "4k", "5k", "6k3", "8k", "10k", "12k5", "16k", "20k", "Gain"};
    private HorizontalFlickSurface faderGroup = new HorizontalFlickSurface(this.surface);
    private LabeledFader[] faders;
    public LevelMeter gainControl;

    public GraphicEqSection(BaseSurface baseSurface) {
        super(baseSurface);
        // Decoded once and shared by all 32 faders.
        Bitmap knobBitmap = BitmapFactory.decodeResource(baseSurface.getResources(), EffectIds.faderknob_white);
        this.faders = new LabeledFader[32];
        this.gainControl = new LevelMeter(baseSurface);
        for (int i = 0; i < this.faders.length; i++) {
            this.faders[i] = new LabeledFader(baseSurface, knobBitmap);
            this.faders[i].setLabel(frequencyLabels[i]);
            this.faderGroup.addChild(this.faders[i]);
        }
        this.faderGroup.addChild(this.gainControl);
    }

    @Override
    public final void update() {
        this.faderGroup.clearData();
    }

    @Override
    public final void layout() {
        float faderWidth = LayoutDimens.returnWidth;
        float x = 0.0f;
        for (LabeledFader fader : this.faders) {
            fader.setBounds(x, 0.0f, faderWidth, this.height);
            x += faderWidth;
        }
        // Spans the width of every fader but the last. With returnWidth 40, x ends at 1280 and the
        // width is 1240, so the display sits behind the 31 band faders and not the Gain fader.
        this.gainControl.setBounds(0.0f, 0.0f, x - faderWidth, this.height);
        this.faderGroup.setBounds(0.0f, 0.0f, this.width, this.height);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.faderGroup.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent motionEvent) {
        // Fader hit tests use child coordinates; the event is converted back before the group
        // itself handles it.
        this.faderGroup.toChildCoords(motionEvent);
        boolean passToGroup = true;
        // There is no early exit, so every fader receives the event even after one has taken it.
        for (LabeledFader fader : this.faders) {
            if (fader.onTouchEvent2(motionEvent)) {
                passToGroup = false;
            }
        }
        // only scroll the group when no fader took the touch
        if (passToGroup) {
            this.faderGroup.toParentCoords(motionEvent);
            this.faderGroup.onTouchEvent2(motionEvent);
        }
        return true;
    }

    @Override
    public final void update(Channel c, MixService mixService, int index, int bank) {
        // A channel that is not a GainBankPreset leaves the section unbound.
        if (c instanceof GainBankPreset) {
            MixerBase mixerBase = mixService.mix;
            mixService.session.subscribeMeterBank4();
            RtaSettings rtaSettings = mixerBase.rta;
            // Without RTA settings the display is disabled instead of bound.
            if (rtaSettings != null) {
                this.gainControl.bind(rtaSettings.spectrum);
            } else {
                this.gainControl.setEnabled(false);
            }
            Param param = mixService.mix.scenes.mixBus;
            // the second bank uses the parameters from index 32 on
            int offset = bank == 0 ? 0 : 32;
            for (int i = 0; i < this.faders.length; i++) {
                // Bank 0 binds parameters 0 to 31 and any other bank binds 32 to 63; every fader
                // also gets the shared mixBus Param.
                this.faders[i].bind(c.parameters[offset + i], param);
            }
        }
    }
}
