/*
 * Output routing page with three framed columns: a Main LR source selector, a Phones source
 * selector, and an Outputs column holding an output selector plus source and tap selectors. The
 * page listens to sourceList, and each change calls selectSource, which rebinds the source and tap
 * selectors to one bundle of source.sendRouting. update clears every selector. layout places the
 * columns left to right around the page centre, and every touch is offered to all five selectors.
 */
package com.valtanix.xair.core.surface.page.routing;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.store.SourcePosStore;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class OutputRouting extends SurfacePage implements ChangeListener {
    @Override
    public final void onChange(Object value, Object initiator, Object node) {
        // Casts the new value to Integer, so sourceList must carry Integer values only; a null
        // would fail when it is unboxed in selectSource's index arithmetic.
        selectSource((Integer)value);
    }

    public ListSelector outputSelector;
    public ValueNode sourceList;
    private TextLabel outputsLabel;
    private ListSelector sourceSelector;
    private TextLabel sourceLabel;
    private ListSelector tapSelector;
    private TextLabel tapLabel;
    /**
     * Model read by selectSource; it must be set before sourceList changes, since onChange reaches
     * it directly.
     */
    public MixerBase source;
    public ListSelector mainSourceSelector;
    private TextLabel mainLabel;
    private TextLabel mainSourceLabel;
    public ListSelector phonesSourceSelector;
    private TextLabel phonesLabel;
    private TextLabel phonesSourceLabel;
    /**
     * One outline per column: Main LR, Phones and Outputs, in that order.
     */
    private OutlineFrame[] frames = new OutlineFrame[3];

    public OutputRouting(BaseSurface surface) {
        super(surface);
        sourceList = new ValueNode(null, 0);
        outputsLabel = new TextLabel(surface, "Outputs");
        sourceLabel = new TextLabel(surface, "Source");
        tapLabel = new TextLabel(surface, "Tap");
        outputSelector = new ListSelector(surface);
        sourceSelector = new ListSelector(surface);
        tapSelector = new ListSelector(surface);
        mainLabel = new TextLabel(surface, "Main LR");
        mainSourceLabel = new TextLabel(surface, "Source");
        mainSourceSelector = new ListSelector(surface);
        phonesLabel = new TextLabel(surface, "Phones");
        phonesSourceLabel = new TextLabel(surface, "Source");
        phonesSourceSelector = new ListSelector(surface);

        sourceList.addListener(this, false);
        for(int i = 0; i < frames.length; i++)
            frames[i] = new OutlineFrame();
    }

    @Override
    public final void update() {
        // Clears all five selectors: the Outputs column's source and tap selectors through
        // resetLabels, and the other three directly.
        resetLabels();
        outputSelector.clearData();
        mainSourceSelector.clearData();
        phonesSourceSelector.clearData();
    }

    private void resetLabels() {
        sourceSelector.clearData();
        tapSelector.clearData();
    }

    /**
     * The selected index is offset by two, so 0 selects bundles[2]. bundles must therefore have at
     * least idx + 3 entries.
     */
    public final void selectSource(Integer idx) {
        // Clearing comes first so the source and tap selectors hold only the newly chosen bundle.
        // Source option names come from getNamesForSource with the model's settings, while tap
        // names come from getDefaultNames.
        resetLabels();
        SourcePosStore router = source.sendRouting.bundles[idx + 2];
        sourceSelector.bindWithOptions(router.srcStore, source.sendRouting.getNamesForSource(source.bundle.settings));
        tapSelector.bindWithOptions(router.posStore, source.sendRouting.getDefaultNames());
    }

    @Override
    public final void layout() {
        // Starts left of centre by half of 20 thumb spacings plus 6 track lengths. With width
        // 1000, spacing 10 and track 100 that is 500 - 400 = 100, and the later columns then begin
        // at 410 and 720.
        float startX = (width * 0.5F) - (((20F * LayoutDimens.thumbSpacing) + (6F * LayoutDimens.faderTrackLength)) * 0.5F);
        float startY = LayoutDimens.thumbSpacing;
        mainLabel.setBounds(startX, startY, LayoutDimens.faderTrackLength * 2.0F, LayoutDimens.faderHalfLength * 0.5F);
        startY += (mainLabel.height2 + LayoutDimens.faderHalfLength) + LayoutDimens.thumbSpacing;
        mainSourceLabel.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        // Each column puts a source label and its selector side by side, one spacing apart and one
        // track length wide each.
        startX += LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing;
        mainSourceSelector.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        startY = LayoutDimens.thumbSpacing;
        // After the selector, the next column starts ten spacings to the right and goes back to
        // the top row.
        startX += LayoutDimens.faderTrackLength + (10F * LayoutDimens.thumbSpacing);
        // Each frame is passed two corners: one spacing left of and above the column's label and
        // title, and one spacing right of and below its lowest selector.
        frames[0].setBounds2(mainSourceLabel.x2 - LayoutDimens.thumbSpacing, mainLabel.y2 - LayoutDimens.thumbSpacing,
                mainSourceSelector.x2 + mainSourceSelector.width2 + LayoutDimens.thumbSpacing, mainSourceSelector.y2 + mainSourceSelector.height2 + LayoutDimens.thumbSpacing);
        phonesLabel.setBounds(startX, startY, LayoutDimens.faderTrackLength * 2.0F, LayoutDimens.faderHalfLength * 0.5F);
        // Uses mainLabel's height for the offset; phonesLabel was just given that same height.
        startY += (mainLabel.height2 + LayoutDimens.faderHalfLength) + LayoutDimens.thumbSpacing;
        phonesSourceLabel.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        startX += LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing;
        phonesSourceSelector.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        startY = LayoutDimens.thumbSpacing;
        startX += LayoutDimens.faderTrackLength + (LayoutDimens.thumbSpacing * 10F);
        frames[1].setBounds2(phonesSourceLabel.x2 - LayoutDimens.thumbSpacing, phonesLabel.y2 - LayoutDimens.thumbSpacing,
                phonesSourceSelector.x2 + phonesSourceSelector.width2 + LayoutDimens.thumbSpacing, phonesSourceSelector.y2 + phonesSourceSelector.height2 + LayoutDimens.thumbSpacing);
        outputsLabel.setBounds(startX, startY, LayoutDimens.faderTrackLength * 2.0F, LayoutDimens.faderHalfLength * 0.5F);
        // After the title, the Outputs column stacks the output selector, the source row and the
        // tap row, with each row after the selector advancing by one half fader length plus a
        // spacing.
        startY += outputsLabel.height2;
        outputSelector.setBounds(startX, startY, LayoutDimens.faderTrackLength * 2.0F, LayoutDimens.faderHalfLength);
        startY += LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing;
        sourceLabel.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        sourceSelector.setBounds(startX + (LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing), startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        startY += LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing;
        // the tap row starts again at the column's left edge
        tapLabel.setBounds(startX, startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        tapSelector.setBounds(startX + (LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing), startY, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
        frames[2].setBounds2(outputSelector.x2 - LayoutDimens.thumbSpacing, outputsLabel.y2 - LayoutDimens.thumbSpacing,
                tapSelector.x2 + tapSelector.width2 + LayoutDimens.thumbSpacing, tapSelector.y2 + tapSelector.height2 + LayoutDimens.thumbSpacing);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The background fill comes first and the frames next, so labels and selectors are drawn
        // over both.
        canvas.drawRect(0.0F, 0.0F, width, height, ThemePaints.labelTextPaint);
        for(OutlineFrame frame : this.frames)
            frame.draw(canvas);

        sourceLabel.draw(canvas);
        tapLabel.draw(canvas);
        outputsLabel.draw(canvas);
        outputSelector.draw(canvas);
        sourceSelector.draw(canvas);
        tapSelector.draw(canvas);
        mainLabel.draw(canvas);
        mainSourceLabel.draw(canvas);
        mainSourceSelector.draw(canvas);
        phonesLabel.draw(canvas);
        phonesSourceLabel.draw(canvas);
        phonesSourceSelector.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent motionevent) {
        // The page does no hit testing itself: each event goes to all five selectors in turn, and
        // the method always returns false.
        outputSelector.onTouchEvent2(motionevent);
        sourceSelector.onTouchEvent2(motionevent);
        tapSelector.onTouchEvent2(motionevent);
        mainSourceSelector.onTouchEvent2(motionevent);
        phonesSourceSelector.onTouchEvent2(motionevent);
        return false;
    }
}
