/*
 * Shows the scene store's layers as labelled faders inside a ReorderPanel, with a selector for
 * visible channels per layer and two hint labels above the panel. Each fader is built with its
 * position in the list and uses the list as its press listener; reorder results go to the supplied
 * RangeListener and selections to the supplied PressListener.
 */
package com.valtanix.xair.core.surface.page;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.channel.layer.SceneStore;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.listener.RangeListener;
import com.valtanix.xair.core.surface.layout.reorder.LabeledFader;
import com.valtanix.xair.core.surface.layout.reorder.ReorderList;
import com.valtanix.xair.core.surface.layout.reorder.ReorderPanel;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class LayerPage extends SurfacePage {
    /**
     * Field initializers run after super(bs), so this.surface is already set when these labels are
     * built.
     */
    private final TextLabel holdHint = new TextLabel(this.surface, "Hold to edit");
    private final TextLabel dragHint = new TextLabel(this.surface, "Drag to move",
            1);
    public ListSelector layerList;
    private RectF bounds = new RectF();
    private final ReorderPanel channelSelector;
    private TextLabel visibleLabel;

    public LayerPage(BaseSurface bs, SceneStore layers, RangeListener reorderListener,
            PressListener pressListener) {
        super(bs);
        this.visibleLabel = new TextLabel(bs, "Visible channels per layer:");
        this.layerList = new ListSelector(bs);
        this.channelSelector = new ReorderPanel(this.surface, reorderListener);
        int num = layers.size();
        for (int i = 0; i < num; i++) {
            String label = layers.getLayer(i).name;
            ReorderList list = this.channelSelector.reorderList;
            LabeledFader fader =
                    new LabeledFader(list.surface, label, list.items.size(), list);
            fader.cell.pressListener = list;
            list.items.add(fader);
        }
        this.channelSelector.reorderList.selectionListener = pressListener;
    }

    @Override
    public final void update() {
        this.layerList.clearData();
    }

    @Override
    public final void layout() {
        float oftXPos = LayoutDimens.thumbSpacing;
        float oftYPos = LayoutDimens.thumbSpacing;
        this.visibleLabel.setBounds(oftXPos, oftYPos, LayoutDimens.faderTrackLength * 3.0f,
                LayoutDimens.faderHalfLength);
        // The selector sits immediately right of the label, using the label's width after
        // setBounds.
        oftXPos += this.visibleLabel.width;
        this.layerList.setBounds(oftXPos, oftYPos, LayoutDimens.faderTrackLength,
                LayoutDimens.faderHalfLength);
        oftXPos = LayoutDimens.thumbSpacing;
        oftYPos += LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing;
        this.dragHint.setBounds(oftXPos, oftYPos, LayoutDimens.faderTrackLength * 2.0f,
                LayoutDimens.faderHalfLength * 0.5f);
        // The hold hint is centred on the page using the drag hint's width; both were given two
        // fader-track lengths as their width argument.
        oftXPos = (this.width * 0.5f) - (this.dragHint.width * 0.5f);
        this.holdHint.setBounds(oftXPos, oftYPos, LayoutDimens.faderTrackLength * 2.0f,
                this.dragHint.height);
        oftYPos += this.dragHint.height;
        this.bounds.right = this.width;
        this.bounds.bottom = this.dragHint.y + this.dragHint.height;
        // The reorder panel starts just below the hint row, inset by thumbSpacing on the left, and
        // reaches down to the bottom of the page.
        this.channelSelector.setBounds(LayoutDimens.thumbSpacing, oftYPos,
                this.width - LayoutDimens.thumbSpacing, this.height - oftYPos);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.holdHint.draw(canvas);
        this.dragHint.draw(canvas);
        this.channelSelector.draw(canvas);
        this.visibleLabel.draw(canvas);
        this.layerList.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // The panel and the selector both see every event, and false is always returned.
        this.channelSelector.onTouchEvent2(event);
        this.layerList.onTouchEvent2(event);
        return false;
    }
}
