/*
 * Builds a page with a channel selector grid on the left and three labeled columns of toggle
 * strips to its right: one strip per channel except the last four, seventeen parameter strips and
 * ten global-setting strips. The constructor ties the grid to the chanSelect value node and sends
 * grid and cell presses to one handler. The static bindStrips binds strips to consecutive bits of
 * a snapshot slot's scope. update, draw and handleTouch each pass over the grid and all three
 * strip arrays, and layout reads channel strips up to index 20, so the mixer needs at least 25
 * channels.
 */
package com.valtanix.xair.core.surface.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.BitFlagNode;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.mixer.storage.snapshot.SnapshotSlot;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.fader2.FaderSurface;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.RowLayout;
import com.valtanix.xair.core.surface.layout.selector.SelectorGrid;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class ChannelPanelSurface extends SurfacePage
{

    public SelectorGrid channelSelector;

    /*
     * labels
     */
    private final TextLabel channelSelectionLabel;
    private final TextLabel parameterSelectionLabel;
    private final TextLabel globalSettingsLabel;

    /*
     * strips
     */
    public final ToggleButton[] channelStrips;
    /**
     * Holds exactly 17 buttons, 7 named parameters then Bus Snd 1 to 6 and FX Snd 1 to 4; layout
     * splits them at index 7.
     */
    public final ToggleButton[] sourceStrips;
    /**
     * Holds exactly 10 buttons: In/Out, Config, DCA 1 to 4 and FX Slot 1 to 4, all laid out in one
     * column.
     */
    public final ToggleButton[] slotStrips;

    /**
     * Creates a new instance of ChannelPanelSurface.
     * 
     * @param surface
     *            The given surface
     */
    public ChannelPanelSurface(BaseSurface surface, MixerBase scopeRoot, ValueNode chanSelect,
            PressListener handler)
    {
        super(surface);

        channelSelector = new SelectorGrid(this.surface);
        channelSelectionLabel = new TextLabel(this.surface, "Channel Selection", 0);
        parameterSelectionLabel = new TextLabel(this.surface, "Parameter Selection", 0);
        globalSettingsLabel = new TextLabel(this.surface, "Global Settings", 0);

        // The grid reads and follows chanSelect, then takes its current value at once; that value
        // must be an Integer or the cast throws.
        channelSelector.dataSource = chanSelect;
        chanSelect.addListener(channelSelector, true);
        channelSelector.select((Integer) chanSelect.getValue());
        channelSelector.selectionListener = handler;

        // The same handler gets both grid selections and presses on each single cell.
        for (FaderSurface f : channelSelector.cells)
        {
            f.pressListener = handler;
        }

        // channel strips, without the last four channels
        channelStrips = new ToggleButton[scopeRoot.channels.length - 4];
        for (int i = 0; i < channelStrips.length; i++)
        {
            channelStrips[i] = new ToggleButton(surface,
                    scopeRoot.channels[i].channelConfig.name.getStringValue());
        }

        // source strips
        String[] sourceNames = {
                "Source", "Input", "Config", "EQ", "Dyn", "Fdr/Pan", "Mute"
        };

        sourceStrips = new ToggleButton[17];
        int idx = 0;
        for (String name : sourceNames)
        {
            sourceStrips[idx++] = new ToggleButton(surface, name);
        }
        for (int i = 1; i <= 6; i++)
        {
            sourceStrips[idx++] = new ToggleButton(surface, "Bus Snd " + i);
        }
        for (int i = 1; i <= 4; i++)
        {
            sourceStrips[idx++] = new ToggleButton(surface, "FX Snd " + i);
        }

        // slot strips
        String[] slotNames = {
                "In/Out", "Config"
        };

        slotStrips = new ToggleButton[10];
        idx = 0;
        for (String name : slotNames)
        {
            slotStrips[idx++] = new ToggleButton(surface, name);
        }
        for (int i = 1; i <= 4; i++)
        {
            slotStrips[idx++] = new ToggleButton(surface, "DCA " + i);
        }
        for (int i = 1; i <= 4; i++)
        {
            slotStrips[idx++] = new ToggleButton(surface, "FX Slot " + i);
        }
    }

    /**
     * Binds buttons[idx1] up to but not including buttons[count] to consecutive flag bits of
     * slot.scope, starting at bit, and returns the next unused bit so calls can be chained.
     * Example: idx1 = 2, count = 6, bit = 10 binds indices 2 to 5 to bits 10 to 13 and returns 14.
     * If idx1 >= count, nothing is bound and bit comes back unchanged.
     */
    public static int bindStrips(SnapshotSlot slot, int idx1, int count, int bit, ToggleButton[] buttons)
    {
        for (int i = idx1; i < count; i++, bit++)
        {
            ToggleButton b = buttons[i];
            b.clearData();
            b.bind(new BitFlagNode(slot.scope, bit));
        }
        return bit;
    }

    @Override
    public final void update()
    {
        // Clears data on the grid and every strip and binds nothing new. bindStrips is the shown
        // path that binds strips.
        channelSelector.clearData();
        for (ToggleButton a : channelStrips)
            a.clearData();
        for (ToggleButton a : sourceStrips)
            a.clearData();
        for (ToggleButton a : slotStrips)
            a.clearData();
    }

    @Override
    public final void layout()
    {
        // x2 puts the strip area one spacing past the grid's width w, which is 1.8 fader track
        // lengths. The grid itself starts at 0 and spans the full height.
        float x = LayoutDimens.thumbSpacing;
        float y = LayoutDimens.thumbSpacing;
        float w = LayoutDimens.faderTrackLength * 1.8f;
        float x2 = x + w;
        float w2 = width - x2;
        float h2 = height - y;

        channelSelector.setBounds(0, 0, w, height);

        RowLayout r = new RowLayout(4, LayoutDimens.thumbSpacing);
        ColumnLayout c;
        RowLayout r2;
        ColumnLayout c2;

        c = new ColumnLayout(0, LayoutDimens.thumbSpacing);
        c.crossAlign = 1;

        c.addChild(channelSelectionLabel);

        r2 = new RowLayout(2, LayoutDimens.thumbSpacing);
        c2 = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        // Channel strips are split into 0 to 9, 10 to 20 and 21 to the end. With fewer than 21
        // strips, the second loop indexes past the array.
        for (int i = 0; i < 10; i++)
        {
            c2.addChild(channelStrips[i]);
        }
        c2.finish();
        r2.addChild(c2);

        c2 = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        for (int i = 10; i < 21; i++)
        {
            c2.addChild(channelStrips[i]);
        }
        c2.finish();
        r2.addChild(c2);

        c2 = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        for (int i = 21; i < channelStrips.length; i++)
        {
            c2.addChild(channelStrips[i]);
        }
        c2.finish();
        r2.addChild(c2);

        r2.finish();
        c.addChild(r2);
        c.finish();

        r.addChild(c);

        c = new ColumnLayout(0, LayoutDimens.thumbSpacing);
        c.crossAlign = 1;

        c.addChild(parameterSelectionLabel);

        r2 = new RowLayout(2, LayoutDimens.thumbSpacing);
        c2 = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        for (int i = 0; i < 7; i++)
        {
            c2.addChild(sourceStrips[i]);
        }
        c2.finish();
        r2.addChild(c2);

        c2 = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        for (int i = 7; i < sourceStrips.length; i++)
        {
            c2.addChild(sourceStrips[i]);
        }
        c2.finish();
        r2.addChild(c2);

        r2.finish();
        c.addChild(r2);
        c.finish();

        r.addChild(c);

        c = new ColumnLayout(0, LayoutDimens.thumbSpacing);
        c.crossAlign = 1;

        c.addChild(globalSettingsLabel);

        r2 = new RowLayout(2, LayoutDimens.thumbSpacing);
        c2 = new ColumnLayout(4, LayoutDimens.thumbSpacing);
        for (ToggleButton strip : slotStrips)
        {
            c2.addChild(strip);
        }
        c2.finish();
        r2.addChild(c2);
        r2.finish();
        c.addChild(r2);
        c.finish();

        r.addChild(c);

        // The outer row is finished only after every nested layout is added and finished. It then
        // gets the area right of the grid, below the top margin.
        r.finish();
        r.setBounds(x2, y, w2, h2);
    }

    @Override
    public final void draw(Canvas canvas)
    {
        // The grid draws first, so labels and strips drawn after it land on top where they
        // overlap.
        channelSelector.draw(canvas);
        channelSelectionLabel.draw(canvas);
        for (ToggleButton a : channelStrips)
            a.draw(canvas);
        parameterSelectionLabel.draw(canvas);
        for (ToggleButton a : sourceStrips)
            a.draw(canvas);
        globalSettingsLabel.draw(canvas);
        for (ToggleButton a : slotStrips)
            a.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent event)
    {
        // Every control gets every event, with no stop once one handles it, and the method always
        // returns false.
        channelSelector.onTouchEvent2(event);
        for (ToggleButton a : channelStrips)
            a.onTouchEvent2(event);
        for (ToggleButton a : sourceStrips)
            a.onTouchEvent2(event);
        for (ToggleButton a : slotStrips)
            a.onTouchEvent2(event);
        return false;
    }
}
