/*
 * Shows a channel overview with two extra fader rows: one for the Ultranet port and one for the
 * USB port, each sized from the model's channel counts when the section is built. loadData fills
 * the Ultranet row from auxLinks and the USB row from inputLinks, and update clears both rows. The
 * two layout hooks place the Ultranet row, with an outline frame wrapped around it, and then the
 * USB row.
 */
package com.valtanix.xair.core.surface.inputdetail;

import android.graphics.Canvas;

import com.valtanix.xair.core.data.model.ChannelCounts;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.strip.LabeledFaderRow;

public final class DigitalPortsSection extends ChannelOverviewSurface {

    private final OutlineFrame overlay;
    private final LabeledFaderRow ultranetPort;
    private final LabeledFaderRow usbPort;

    public DigitalPortsSection(BaseSurface surface, MixerBase model) {
        super(surface, model);
        overlay = new OutlineFrame();

        ChannelCounts counts = model.bundle.settings;
        ultranetPort = new LabeledFaderRow(surface, counts.p16Count, "Ultranet", new ProcessorViewFactory(this));
        usbPort = new LabeledFaderRow(surface, counts.usbOutputs, "USB", new ProcessorViewFactory(this));
    }

    @Override
    public final void loadData(MixerBase model) {
        super.loadData(model);

        // Loops up to the current model's p16Count, so auxLinks must hold at least that many
        // entries and the row built in the constructor must have room for each index.
        for(int i = 0, len = model.bundle.settings.p16Count; i < len; i++)
            ultranetPort.setFaderValue(model.auxLinks[i], i);

        for(int i = 0, len = model.bundle.settings.usbOutputs; i < len; i++)
            usbPort.setFaderValue(model.inputLinks[i], i);
    }

    @Override
    public final void update() {
        super.update();
        usbPort.clearData();
        ultranetPort.clearData();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // These are drawn after the base surface, so the frame and both rows appear over it.
        overlay.draw(canvas);
        usbPort.draw(canvas);
        ultranetPort.draw(canvas);
    }

    @Override
    protected final void layoutExtra(float x, float y, float width, float height) {
        ultranetPort.layoutRow(x, y, width, height);
        overlay.wrap(ultranetPort);
    }

    @Override
    protected final boolean layoutExtraRow(float x, float y, float width, float height) {
        usbPort.layoutRow(x, y, width, height);
        return true;
    }

}
