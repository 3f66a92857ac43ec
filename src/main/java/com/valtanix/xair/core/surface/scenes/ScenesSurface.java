package com.valtanix.xair.core.surface.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.controls2.LongPressButton;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * Page of channel-safe toggle buttons and scene long-press buttons, with a New Scene button in the
 * grid cell after the last scene. scenes and channelSafes are public and not set here. Both must be
 * assigned before update, layout, draw or touch handling, and channelSafes must hold at least one
 * button because layout reads its last entry.
 */
public final class ScenesSurface extends SurfacePage
{
    // buttons
    public ToggleButton[]       channelSafes;
    public LongPressButton[]    scenes;
    // labels
    private TextLabel           currentShowLabel;
    private TextLabel           scenesLabel;
    private TextLabel           channelSafesLabel;
    
    public TextLabel            titleLabel;

    // buttons
    private ChannelButton       newSceneButton;

    /*
     * listeners
     */
    public IndexListener        listener;
    public PressListener        handler;

    /**
     * Creates a new instance of ScenesSurface.
     * 
     * @param surface
     *            The given surface
     */
    public ScenesSurface(BaseSurface surface, IndexListener listener, PressListener handler)
    {
        super(surface);
        
        this.listener = listener;
        this.handler = handler;
        
        titleLabel = new TextLabel(surface, "", 1);
        currentShowLabel = new TextLabel(surface, "Current show", 1);
        scenesLabel = new TextLabel(surface, "Scenes", 1);
        channelSafesLabel = new TextLabel(surface, "Channel safes", 1);
        newSceneButton = new ChannelButton(surface, "New Scene", -1);
        newSceneButton.valueListener = listener;
    }

    @Override
    public final void update()
    {
        for (ToggleButton b : channelSafes)
            b.clearData();
    }

    @Override
    public final void layout()
    {
        float x = LayoutDimens.thumbSpacing * 2;
        float y = LayoutDimens.thumbSpacing * 2;
        float w = width - x * 2;
    
        // current show label
        currentShowLabel.setBounds(x, y, LayoutDimens.faderTrackLength * 2,
                LayoutDimens.faderHalfLength * 0.5f);
    
        // title label
        y += currentShowLabel.height2;
        titleLabel.setBounds(x, y,
                LayoutDimens.faderTrackLength * 2, LayoutDimens.faderHalfLength * 0.5f);
    
        // channel safes label, right of the current show label
        float x2 = currentShowLabel.x2 + currentShowLabel.width2;
        // The channel-safe grid starts four spacings right of the current show label, and every
        // wrapped row returns to this x.
        float x3 = x2 + LayoutDimens.thumbSpacing * 4;
        channelSafesLabel.setBounds(x3, LayoutDimens.thumbSpacing * 2,
                LayoutDimens.faderTrackLength * 2, LayoutDimens.faderHalfLength * 0.5f);

        // channel safes
        y = channelSafesLabel.y2 + channelSafesLabel.height2 + LayoutDimens.thumbSpacing;
        float hw = LayoutDimens.faderTrackLength * 0.6f;
        float hh = LayoutDimens.faderHalfLength * 0.6f;
        // n is the number of channel-safe buttons per row: the cells that fit right of the grid
        // start, less one. Example: 500 px free and 110 px per cell gives ceil(4.5) = 5, so n = 4
        // and indices 4, 8 and so on start new rows. n must be at least 1, since i % n throws on 0.
        int n = (int) Math.ceil((width - x3 - x * 2) / (LayoutDimens.thumbSpacing + hw));
        n--;
        for (int i = 0; i < channelSafes .length; i++)
        {
            if (i > 0)
            {
                if (i % n == 0)
                {
                    y += LayoutDimens.thumbSpacing + hh;
                    x3 = x2 + LayoutDimens.thumbSpacing * 4;
                }
                else
                {
                    x3 += LayoutDimens.thumbSpacing + hw;
                }
            }
            channelSafes [i].setBounds(x3, y, hw, hh);
        }
    
        // scenes label
        y = Math.max(titleLabel.y2 + titleLabel.height2, channelSafes[channelSafes.length - 1].y2 + hh)
                + LayoutDimens.thumbSpacing;
    
        // The scenes label goes below whichever is lower, the title or the last channel-safe row,
        // and never above 30% of the page height.
        y = Math.max(y, height * 0.3f);
        scenesLabel.setBounds(x, y,
                LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength * 0.5f);
    
        // scenes
        y += scenesLabel.height2 + LayoutDimens.thumbSpacing * 2;
        x3 = x;
        n = (int) Math.ceil(w / (LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing));
        n--;
        // This runs one slot past the last scene so the New Scene button lands in the same grid and
        // wraps like a scene.
        for (int i = 0; i <= scenes.length; i++)
        {
            if (i > 0)
            {
                if (i % n == 0)
                {
                    y += LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing;
                    x3 = x;
                }
                else
                {
                    x3 += LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing;
                }
            }
            if (i == scenes.length)
            {
                newSceneButton.setBounds(x3, y,
                        LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
                
            }
            else
            {
                scenes [i].setBounds(x3, y,
                        LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
                
            }
        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        channelSafesLabel.draw(canvas);
        scenesLabel.draw(canvas);
        currentShowLabel.draw(canvas);
        titleLabel.draw(canvas);
        newSceneButton.draw(canvas);
        for (LongPressButton b : scenes)
            b.draw(canvas);
        for (ToggleButton a : channelSafes)
            a.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent event)
    {
        // Every control sees every event, and false is returned whatever the controls do with it.
        newSceneButton.onTouchEvent2(event);
        for (LongPressButton b : scenes)
            b.onTouchEvent2(event);
        for (ToggleButton a : channelSafes)
            a.onTouchEvent2(event);
        return false;
    }
}
