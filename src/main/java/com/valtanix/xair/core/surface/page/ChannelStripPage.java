/*
 * Edits one ChannelLayer: a name label and name button on the top row, and below them a
 * ReorderableStripView holding one ChannelDynamicsPanel per layer item. The strip view reports
 * drags to this page through onRangeChanged, which moves the matching item inside layerData.items;
 * renames go to the supplied IndexListener and reorder presses to the supplied PressListener.
 */
package com.valtanix.xair.core.surface.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.channel.layer.ChannelLayer;
import com.valtanix.xair.core.data.channel.layer.LayerItem;
import com.valtanix.xair.core.data.settings2.Settings;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.listener.RangeListener;
import com.valtanix.xair.core.surface.panel.ChannelDynamicsPanel;
import com.valtanix.xair.core.surface.panel.ReorderableStripView;
import com.valtanix.xair.core.surface.style.LayoutDimens;

import java.util.ArrayList;
import java.util.List;

public final class ChannelStripPage extends SurfacePage implements RangeListener {
    public ChannelLayer channelData;
    private TextLabel nameLabel;
    public List strips = new ArrayList();
    private ReorderableStripView stripList;
    private ChannelButton nameInput;

    public ChannelStripPage(Context c, BaseSurface bs, Settings s, ChannelLayer layerData,
            PressListener pressListener, IndexListener nameListener) {
        super(bs);
        this.channelData = layerData;
        // The knob bitmap is decoded once, and the same instance is passed to every strip.
        Bitmap knobImage = BitmapFactory.decodeResource(c.getResources(),
                EffectIds.faderknob_white);
        this.stripList = new ReorderableStripView(bs, this);
        this.stripList.reorderListener = pressListener;
        // One strip per layer item
        for (Object layerItem : layerData.items) {
            ChannelDynamicsPanel strip =
                    new ChannelDynamicsPanel(bs, knobImage, s);
            // Strips are created in item order, so strip index i starts out matching
            // layerData.items index i.
            strip.highlighted = true;
            strip.showEmpty = true;
            this.strips.add(strip);
            this.stripList.items.add(strip);
        }
        this.nameLabel = new TextLabel(bs, "Name:");
        this.nameInput = new ChannelButton(bs, layerData.name, 0);
        this.nameInput.valueListener = nameListener;
    }

    @Override
    public final void update() {
        for (ChannelDynamicsPanel strip : (List<ChannelDynamicsPanel>) this.strips) {
            strip.clearData();
        }
    }

    @Override
    public final void layout() {
        float posY = LayoutDimens.thumbSpacing;
        float posX = LayoutDimens.thumbSpacing;
        this.nameLabel.setBounds(posX, posY, LayoutDimens.faderTrackLength,
                LayoutDimens.faderHalfLength);
        posX += LayoutDimens.faderTrackLength;
        this.nameInput.setBounds(posX, posY, LayoutDimens.faderTrackLength,
                LayoutDimens.faderHalfLength);
        // The strip list starts one row height plus one spacing below the top row, that is
        // faderHalfLength plus twice thumbSpacing from the top, and fills the remaining height.
        float stripTop = LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing + posY;
        this.stripList.setBounds(0.0f, stripTop, this.width, this.height - stripTop);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.nameLabel.draw(canvas);
        this.nameInput.draw(canvas);
        this.stripList.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // Both controls receive every event regardless of where it lands, and the method always
        // returns false.
        this.nameInput.onTouchEvent2(event);
        this.stripList.onTouchEvent2(event);
        return false;
    }

    @Override
    public final void onRangeChanged(int startIndex, int endIndex) {
        // endIndex is applied after the removal: for items A, B, C a move from 0 to 2 gives B, C,
        // A. Equal indices leave the list untouched, and only the data list is reordered here, not
        // the strips.
        if (startIndex != endIndex) {
            ChannelLayer layerData = this.channelData;
            LayerItem itemToMove = (LayerItem) layerData.items.get(startIndex);
            layerData.items.remove(startIndex);
            layerData.items.add(endIndex, itemToMove);
        }
    }
}
