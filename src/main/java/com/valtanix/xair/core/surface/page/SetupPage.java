/*
 * Builds the setup screen: samplerateSelector on top, then a row holding usbPatch beside a framed
 * group of three label-over-control columns, then a framed group of four section toggles under
 * Link Config. layout rebuilds the whole tree of ColumnLayout and RowLayout stacks on each call
 * and places it inset by thumbSpacing on every side, while draw and handleTouch walk the controls
 * directly rather than through that tree. The Initialize button forwards to the IndexListener
 * given to the constructor.
 */
package com.valtanix.xair.core.surface.page;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.routing.MidiRoutingSurface;
import com.valtanix.xair.core.surface.routing.MuteGroupsSurface;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.PaddedElement;
import com.valtanix.xair.core.surface.geometry.PairElement;
import com.valtanix.xair.core.surface.geometry.RowLayout;
import com.valtanix.xair.core.surface.geometry.StackLayout;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class SetupPage extends SurfacePage {
    /**
     * Field initializers run after super(bs), so each control here is built with the page's
     * surface.
     */
    private final TextLabel consoleLabel = new TextLabel(this.surface, "Console");
    private final OutlineFrame consolePanel = new OutlineFrame();
    public final ToggleButton dynamicSection = new ToggleButton(this.surface, "Dynamic");
    public final ToggleButton eqSection = new ToggleButton(this.surface, "EQ");
    public final ToggleButton faderSection = new ToggleButton(this.surface, "Fader");
    private final ChannelButton initializeButton = new ChannelButton(this.surface, "Initialize",
            0);
    private final TextLabel linkConfigLabel = new TextLabel(this.surface, "Link Config");
    public final ListSelector miscArea;
    public final ToggleButton preampSection = new ToggleButton(this.surface, "Preamp");
    public final MidiRoutingSurface samplerateSelector = new MidiRoutingSurface(this.surface);
    private final TextLabel samplerateLabel = new TextLabel(this.surface, "Samplerate");
    private final OutlineFrame patchPanel = new OutlineFrame();
    public final ListSelector usbInterface = new ListSelector(this.surface);
    public final TextLabel usbLabel = new TextLabel(this.surface, "USB Interface");
    public final MuteGroupsSurface usbPatch = new MuteGroupsSurface(this.surface);

    public SetupPage(BaseSurface bs, IndexListener console) {
        super(bs);
        this.miscArea = new ListSelector(bs);
        this.initializeButton.valueListener = console;
    }

    @Override
    public final void update() {
        this.samplerateSelector.clearData();
        this.miscArea.clearData();
        this.usbPatch.clearData();
        this.usbInterface.clearData();
        this.preampSection.clearData();
        this.eqSection.clearData();
        this.dynamicSection.clearData();
        this.faderSection.clearData();
    }

    @Override
    public final void layout() {
        float oftMargin = LayoutDimens.thumbSpacing;
        StackLayout outerCol = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        outerCol.addChild(this.samplerateSelector);
        StackLayout usbsectionRow = new RowLayout(0, LayoutDimens.thumbSpacing);
        // Each of the three columns stacks a label over its control, with crossAlign set to 2 for
        // all of them.
        StackLayout col = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        col.crossAlign = 2;
        col.addChild(this.samplerateLabel);
        col.addChild(this.miscArea);
        // Each stack is finished before it is added to a parent or wrapped, and the col variable
        // is reused only after the previous column has been added.
        col.finish();
        usbsectionRow.addChild(col);
        col = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        col.crossAlign = 2;
        col.addChild(this.usbLabel);
        col.addChild(this.usbInterface);
        col.finish();
        usbsectionRow.addChild(col);
        col = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        col.crossAlign = 2;
        col.addChild(this.consoleLabel);
        col.addChild(this.initializeButton);
        col.finish();
        usbsectionRow.addChild(col);
        StackLayout usbRow = new RowLayout(4, LayoutDimens.thumbSpacing);
        usbRow.addChild(this.usbPatch);
        usbRow.addChild(
                new PairElement(new PaddedElement(usbsectionRow.finish()).applyPadding(),
                        this.patchPanel));
        usbRow.finish();
        outerCol.addChild(usbRow);
        col = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        col.addChild(this.linkConfigLabel);
        StackLayout panelRow = new RowLayout(4, LayoutDimens.thumbSpacing);
        panelRow.addChild(this.preampSection);
        panelRow.addChild(this.eqSection);
        panelRow.addChild(this.dynamicSection);
        panelRow.addChild(this.faderSection);
        col.addChild(panelRow.finish());
        outerCol.addChild(
                new PairElement(new PaddedElement(col.finish()).applyPadding(), this.consolePanel));
        outerCol.finish();
        // The finished tree is placed with a thumbSpacing margin on all four sides, so its size is
        // the page minus twice the margin.
        outerCol.setBounds(oftMargin, oftMargin, this.width - (oftMargin * 2.0f),
                this.height - (oftMargin * 2.0f));
    }

    @Override
    public final void draw(Canvas canvas) {
        // The background fill goes first, and each frame is drawn before the controls it surrounds
        // so that they paint over it.
        canvas.drawRect(0.0f, 0.0f, this.width, this.height, ThemePaints.labelTextPaint);
        this.patchPanel.draw(canvas);
        this.consolePanel.draw(canvas);
        this.samplerateSelector.draw(canvas);
        this.samplerateLabel.draw(canvas);
        this.usbPatch.draw(canvas);
        this.miscArea.draw(canvas);
        this.usbLabel.draw(canvas);
        this.usbInterface.draw(canvas);
        this.consoleLabel.draw(canvas);
        this.linkConfigLabel.draw(canvas);
        this.preampSection.draw(canvas);
        this.eqSection.draw(canvas);
        this.dynamicSection.draw(canvas);
        this.faderSection.draw(canvas);
        this.initializeButton.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // Every interactive control receives each event, labels and frames get none, and false is
        // always returned.
        this.samplerateSelector.onTouchEvent2(event);
        this.miscArea.onTouchEvent2(event);
        this.usbPatch.onTouchEvent2(event);
        this.usbInterface.onTouchEvent2(event);
        this.preampSection.onTouchEvent2(event);
        this.eqSection.onTouchEvent2(event);
        this.dynamicSection.onTouchEvent2(event);
        this.faderSection.onTouchEvent2(event);
        this.initializeButton.onTouchEvent2(event);
        return false;
    }
}
