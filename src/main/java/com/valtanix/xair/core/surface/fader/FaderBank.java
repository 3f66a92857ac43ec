/*
 * Shows the current scene's channels as a row of ChannelDynamicsPanel faders that share one knob
 * bitmap. The constructor creates the panels and listens to sceneSelect, mixValue and
 * splitEnabled. On any change the bank detaches every panel, then binds the leading panels to the
 * current scene's items and disables the rest. onLayout splits the width evenly, and draw and
 * touch events go to every panel in turn. clearData removes the three registrations and detaches
 * the panels.
 */
package com.valtanix.xair.core.surface.fader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.MixService;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.layer.ChannelLayer;
import com.valtanix.xair.core.data.channel.layer.SceneStore;
import com.valtanix.xair.core.data.poll.PollingThread;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.panel.ChannelDynamicsPanel;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class FaderBank extends TouchControl implements ChangeListener {
    /**
     * This object is registered on splitEnabled, and clearData removes this same instance, so it
     * must stay a single field rather than be created anew.
     */
    private final BankRefresher refreshListener = new BankRefresher(this, (byte) 0);
    
    private final SceneStore mixData;
    private final MixerBase sendData;
    private final MixService mixService;
    public ChannelDynamicsPanel[] faders;

    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        detachFaders();
        updateFaders();
    }

    public FaderBank(BaseSurface surface, MixService mixService) {
        super(surface, true, false);

        this.mixService = mixService;
        this.mixData = mixService.sceneStore;
        this.sendData = mixService.mix;

        Bitmap knob = BitmapFactory.decodeResource(surface.getResources(), EffectIds.faderknob_white);
        // The panel count is fixed here from baseIndex. A scene with more items than this shows
        // only the first panels' worth; a scene with fewer leaves the rest disabled.
        this.faders = new ChannelDynamicsPanel[this.mixData.baseIndex];
        for (int i = 0; i < this.faders.length; i++) {
            this.faders[i] = new ChannelDynamicsPanel(surface, knob, mixService.mixState);
        }

        // The bank itself handles scene selection and mix value, while splitEnabled goes through
        // refreshListener. Both paths run the same detach-then-update sequence.
        this.mixData.sceneSelect.addListener(this, false);
        this.mixData.mixValue.addListener(this, false);
        this.mixData.splitEnabled.addListener(this.refreshListener, false);
    }

    public final void updateFaders() {
        ChannelLayer scene = this.mixData.currentScene();
        int faderCount = scene.items.size();
        int sceneIndex = this.mixData.selectedIndex();
        // Example: with five panels and a scene of three items, panels 0 to 2 bind to items 0 to 2
        // and panels 3 and 4 are disabled.
        for (int i = 0; i < this.faders.length; i++) {
            if (i >= faderCount) {
                this.faders[i].setEnabled(false);
            } else {
                PollingThread worker = this.mixService.worker;
                this.faders[i].bindChannel(i, scene, this.sendData, sceneIndex);
            }
        }
    }

    @Override
    public final void clearData() {
        this.mixData.sceneSelect.removeListener(this);
        this.mixData.mixValue.removeListener(this);
        this.mixData.splitEnabled.removeListener(this.refreshListener);
        detachFaders();
    }

    final void detachFaders() {
        for (ChannelDynamicsPanel fader : this.faders) {
            fader.clearData();
        }
    }

    @Override
    protected final void onLayout() {
        float gap = LayoutDimens.density * 0.8f;
        int faderCount = this.faders.length;
        float totalWidth = this.width2;
        // Panels fill the width with a gap between neighbours. With width2 400, four panels and
        // density 2, the gap is 1.6, each panel is (400 - 4.8) / 4 = 98.8 wide, and panel i starts
        // at x2 + 100.4 * i.
        float faderWidth = (totalWidth - (faderCount - 1) * gap) / faderCount;
        for (int i = 0; i < faderCount; i++) {
            this.faders[i].setBounds(this.x2 + (faderWidth + gap) * i, this.y2, faderWidth, this.height2);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        for (ChannelDynamicsPanel fader : this.faders) {
            fader.draw(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent2(MotionEvent event) {
        // Every panel receives the event whatever its position, and the bank reports it as not
        // consumed.
        for (ChannelDynamicsPanel fader : this.faders) {
            fader.onTouchEvent2(event);
        }
        return false;
    }

    @Override
    public final boolean onTouchDown(float x, float y) {
        return false;
    }

    @Override
    public final void onTouchMove(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y) {
    }
}
