/*
 * Lays out a read-only overview of the mixer as a row of labelled fader groups: preamps, gate and
 * dynamics gain reduction, FX sends, FX returns, buses with their dynamics, LR and solo. The
 * constructor sizes each group from the model's ChannelCounts. loadData binds the model values
 * into fader slots and sets totalColumns, which layout uses to size every column. For that reason
 * loadData must run before layout. Subclasses can insert an extra row through the two protected
 * hooks. handleTouch consumes nothing.
 */
package com.valtanix.xair.core.surface.inputdetail;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.model.ChannelCounts;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.strip.LabeledFaderRow;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public class ChannelOverviewSurface extends SurfacePage {

    private final LabeledFaderRow lrPanel;
    private final LabeledFaderRow soloPanel;
    private final LabeledFaderRow busPanel;
    private final LabeledFaderRow preampsPanel;
    private final LabeledFaderRow fxSendsPanel;
    private final LabeledFaderRow gainGatePanel;
    private final LabeledFaderRow gainDynPanel;
    private final LabeledFaderRow busGainDynPanel;
    private final LabeledFaderRow fxReturnsPanel;

    private final OutlineFrame topBorder;
    private final OutlineFrame busBorder;
    private final OutlineFrame lrBorder;
    private final OutlineFrame fxSendsBorder;
    private final OutlineFrame fxReturnsBorder;
    /**
     * Stays 0 until loadData runs. layout divides the free width by totalColumns + 5, so before
     * loadData each column gets a fifth of that width.
     */
    private int totalColumns;

    public ChannelOverviewSurface(BaseSurface bs, MixerBase m) {
        super(bs);

        topBorder = new OutlineFrame();
        fxSendsBorder = new OutlineFrame();
        fxReturnsBorder = new OutlineFrame();
        busBorder = new OutlineFrame();
        lrBorder = new OutlineFrame();

        totalColumns = 0;
        ChannelCounts counts = m.bundle.settings;

        // Each row's size must match the number of slots loadData fills. Preamps holds one slot
        // per channel plus two per aux return, and FX returns holds two per return. The two
        // gain-reduction dynamics rows use SendViewFactory, the gate row uses SurfaceFactory, and
        // the rest use ProcessorViewFactory.
        preampsPanel = new LabeledFaderRow(bs, counts.channelCount + (counts.auxReturnCount << 1), "PREAMPS", new ProcessorViewFactory(this));
        gainGatePanel = new LabeledFaderRow(bs, counts.channelCount, "GAIN REDUCTION GATE", new SurfaceFactory(this));
        gainDynPanel = new LabeledFaderRow(bs, counts.channelCount, "GAIN REDUCTION DYN", new SendViewFactory(this));
        fxSendsPanel = new LabeledFaderRow(bs, counts.fxSendCount, "FX SENDS", new ProcessorViewFactory(this));
        fxReturnsPanel = new LabeledFaderRow(bs, counts.fxReturnCount << 1, "FX RETURNS", new ProcessorViewFactory(this));
        busPanel = new LabeledFaderRow(bs, counts.busCount, "BUS", new ProcessorViewFactory(this));
        busGainDynPanel = new LabeledFaderRow(bs, counts.busCount, "GAIN REDUCTION DYN", new SendViewFactory(this));
        lrPanel = new LabeledFaderRow(bs, 2, "LR", new ProcessorViewFactory(this));
        soloPanel = new LabeledFaderRow(bs, 2, "SOLO", new ProcessorViewFactory(this));
    }

    public void loadData(MixerBase m) {

        ChannelCounts counts = m.bundle.settings;

        // Adds up the slot counts of all the side-by-side rows, with the trailing 4 covering the
        // two LR and two solo slots. For example, 16 channels, 1 aux return, 4 FX sends, 4 FX
        // returns and 6 buses give 16+2+4+8+6+4 = 40.
        this.totalColumns = counts.channelCount + (counts.auxReturnCount << 1) + counts.fxSendCount + (counts.fxReturnCount << 1) + counts.busCount + 4;

        int stripIndex;
        int faderIndex = 0;

        for (stripIndex = 0; stripIndex < counts.channelCount; ++stripIndex) {

            this.preampsPanel.setFaderValue(m.channels[stripIndex].sendLevel, faderIndex++);

        }

        // faderIndex continues from the channel loop, so the aux returns follow the channels in
        // the preamps row. Each return fills two adjacent slots, level then pan.
        for (stripIndex = counts.auxReturnStart; stripIndex < counts.auxReturnStart + counts.auxReturnCount; ++stripIndex) {

            this.preampsPanel.setFaderValue(m.channels[stripIndex].sendLevel, faderIndex++);
            this.preampsPanel.setFaderValue(m.channels[stripIndex].sendPan, faderIndex++);

        }

        // The gate and dynamics rows share one index. It only advances on the dynamics call, so
        // channel i lands in slot i of both rows.
        for (stripIndex = 0, faderIndex = 0; stripIndex < counts.channelCount; ++stripIndex) {

            this.gainGatePanel.setFaderValue(m.channels[stripIndex].gate.params, faderIndex);
            this.gainDynPanel.setFaderValue(m.channels[stripIndex].dynamics.params, faderIndex++);

        }

        // Reads m.fxSlots.sends at indices 0, 4, 8 and 12 into FX send slots 0 to 3. The loop
        // count is fixed at 4 and does not depend on fxSendCount.
        for (stripIndex = 0, faderIndex = 0; stripIndex < 4; ++stripIndex) {

            this.fxSendsPanel.setFaderValue(m.fxSlots.sends[faderIndex], stripIndex);
            faderIndex += 4;

        }
        // stripIndex advances twice per pass, once inside and once in the loop header, so the loop
        // runs four times and fills slot pairs (0,1), (2,3), (4,5) and (6,7). faderIndex starts at
        // 2, reads two entries and then skips two. The sends read are therefore 2,3, 6,7, 10,11
        // and 14,15.
        for (stripIndex = 0, faderIndex = 2; stripIndex < 8; ++stripIndex) {

            this.fxReturnsPanel.setFaderValue(m.fxSlots.sends[faderIndex++], stripIndex);
            this.fxReturnsPanel.setFaderValue(m.fxSlots.sends[faderIndex++], ++stripIndex);
            ++faderIndex;
            ++faderIndex;
        }

        for (stripIndex = counts.busStart, faderIndex = 0; stripIndex < counts.busStart + counts.busCount; ++stripIndex) {

            ChannelSettingsBase ch = m.channels[stripIndex];

            this.busPanel.setFaderValue(ch.sendLevel, faderIndex);
            this.busGainDynPanel.setFaderValue(ch.dynamics.params, faderIndex++);

        }

        // LR takes the alternate level and pan of the channel at mainIndex. Solo takes the first
        // two entries of outputLinks.
        ChannelSettingsBase lr = m.channels[counts.mainIndex];

        this.lrPanel.setFaderValue(lr.sendLevelAlt, 0);
        this.lrPanel.setFaderValue(lr.sendPanAlt, 1);
        this.soloPanel.setFaderValue(m.outputLinks[0], 0);
        this.soloPanel.setFaderValue(m.outputLinks[1], 1);
    }

    /**
     * Hooks for subclasses that are called during layout; here they do nothing. If layoutExtraRow
     * returns true, the gain-reduction rows shift down by one row height plus one spacing to make
     * room. layoutExtra gets the position to the right of the preamps block.
     */
    protected boolean layoutExtraRow(float x, float y, float w, float h) {
        return false;
    }

    protected void layoutExtra(float x, float y, float w, float h) {
    }

    @Override
    public void update() {

        this.preampsPanel.clearData();
        this.gainGatePanel.clearData();
        this.gainDynPanel.clearData();
        this.fxSendsPanel.clearData();
        this.fxReturnsPanel.clearData();
        this.busPanel.clearData();
        this.busGainDynPanel.clearData();
        this.lrPanel.clearData();
        this.soloPanel.clearData();
    }

    @Override
    public final void layout() {

        float x = LayoutDimens.thumbSpacing * 2;
        float y2 = LayoutDimens.thumbSpacing;
        float x2 = y2;
        float entireFaderLen = LayoutDimens.faderHalfLength * 0.4f;

        // Reserves 60 spacings of margin and shares the rest between totalColumns + 5 columns. For
        // example, width 1000 and spacing 5 with 40 columns give (1000 - 300) / 45 ≈ 15.6 per
        // column.
        float levelDisplayWidth = ((this.width - 60.0f * LayoutDimens.thumbSpacing) / (float)(this.totalColumns + 5));
        // Splits the height into three bands of margin, each with an extra 0.4 fader-half-length
        // added back. For example, height 600, spacing 5 and faderHalfLength 50 give
        // entireFaderLen 20 and (600 - 45 - 60) / 3 + 20 = 185. The gain-reduction rows get half
        // of that.
        float halfLen = (this.height - 9.0f * LayoutDimens.thumbSpacing - 3.0f * entireFaderLen) / 3.0f + entireFaderLen;
        float half = y2 * 4;
        float twoThirds = halfLen * 0.5f;

        this.preampsPanel.layoutRow(x, y2, levelDisplayWidth, halfLen);
        float y = this.preampsPanel.height2 + y2 + y2;

        // The hook runs after the preamps row, so it can use the preamps height already in y.
        if (this.layoutExtraRow(x, y, levelDisplayWidth, halfLen)) {

            y += halfLen + x2;
        }

        this.gainGatePanel.layoutRow(x, y, levelDisplayWidth, twoThirds);
        y += this.gainGatePanel.height2 + x2;
        this.gainDynPanel.layoutRow(x, y, levelDisplayWidth, twoThirds);
        this.topBorder.setBounds(this.preampsPanel.x2 - y2, this.preampsPanel.y2 - y2, x + this.preampsPanel.width2, this.gainDynPanel.y2 + this.gainDynPanel.height2 + y2);
        // Later positions read each row's width2 after layoutRow, so rows must be laid out left
        // to right in this order.
        x += this.preampsPanel.width2 + x2 + levelDisplayWidth;

        this.layoutExtra(x, y2 + halfLen + twoThirds + half, levelDisplayWidth, halfLen);

        this.fxSendsPanel.layoutRow(x, y2, levelDisplayWidth, halfLen);
        this.fxSendsBorder.wrap(this.fxSendsPanel);
        x += this.fxSendsPanel.width2 + y2 * 2;

        this.fxReturnsPanel.layoutRow(x, y2, levelDisplayWidth, halfLen);
        this.fxReturnsBorder.wrap(this.fxReturnsPanel);
        x += this.fxReturnsPanel.width2 + x2 + levelDisplayWidth;
        this.busPanel.layoutRow(x, y2, levelDisplayWidth, halfLen);
        y = this.busPanel.height2 + y2 + y2;
        this.busGainDynPanel.layoutRow(x, y, levelDisplayWidth, twoThirds);
        this.busBorder.setBounds(this.busPanel.x2 - y2, this.busPanel.y2 - y2, this.busPanel.width2 + y2 * 2, this.busGainDynPanel.y2 + this.busGainDynPanel.height2 + y2);
        x += this.busPanel.width2 + y2 * 2 + levelDisplayWidth;
        // LR and solo sit at the right end at double row height, so each spans the band the other
        // groups split between level and gain-reduction rows.
        this.lrPanel.layoutRow(x, y2, levelDisplayWidth, halfLen * 2.0f);
        x += this.lrPanel.width2 + y2 * 2;
        this.soloPanel.layoutRow(x, y2, levelDisplayWidth, halfLen * 2.0f);
        this.lrBorder.setBounds(this.lrPanel.x2 - y2, this.lrPanel.y2 - y2, this.lrPanel.width2 + this.soloPanel.width2 + y2 * 4, y2 + this.soloPanel.height2);
    }

    /**
     * Each frame is drawn before the rows it surrounds, so the rows paint over it.
     */
    @Override
    public void draw(Canvas canvas) {
        this.topBorder.draw(canvas);
        this.preampsPanel.draw(canvas);
        this.gainGatePanel.draw(canvas);
        this.gainDynPanel.draw(canvas);
        this.fxSendsBorder.draw(canvas);
        this.fxSendsPanel.draw(canvas);
        this.fxReturnsBorder.draw(canvas);
        this.fxReturnsPanel.draw(canvas);
        this.busBorder.draw(canvas);
        this.busPanel.draw(canvas);
        this.busGainDynPanel.draw(canvas);
        this.lrBorder.draw(canvas);
        this.lrPanel.draw(canvas);
        this.soloPanel.draw(canvas);
    }

    /**
     * Passes no events to any row, so nothing on this page reacts to touch.
     */
    @Override
    public final boolean handleTouch(MotionEvent event) {

        return false;
    }
}
