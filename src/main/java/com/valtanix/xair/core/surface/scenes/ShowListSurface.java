/*
 * Shows a grid of show-name long-press buttons, with a New Show button in the next cell. setShows
 * rebuilds the buttons from a name array and selects the one matching the current show. It must
 * run before layout, draw or touch handling, which iterate the items array. Every button reports
 * to the index listener, and the show buttons also report to the press handler.
 */
package com.valtanix.xair.core.surface.scenes;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.persist.ShowFile;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.controls2.LongPressButton;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.listener.PressListener;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class ShowListSurface extends SurfacePage
{

    // buttons
    private LongPressButton[] items; // button array
    private ChannelButton newShowButton;

    /*
     * listeners
     */
    private IndexListener listener;
    private PressListener handler;

    /**
     * Creates a new instance of ShowListSurface.
     * 
     * @param surface
     *            The given surface
     */
    public ShowListSurface(BaseSurface surface, IndexListener listener, PressListener handler)
    {
        super(surface);

        this.listener = listener;
        this.handler = handler;

        newShowButton = new ChannelButton(surface, "New Show", -1);
        newShowButton.valueListener = listener;
    }

    /**
     * A null array gives an empty list, leaving only New Show. Otherwise current must be non-null,
     * and each button takes its array position as its index. Every name equal to current.showName
     * is selected, so duplicates select more than one button.
     */
    public final void setShows(ShowFile current, String shows[])
    {
        if (shows != null)
        {
            items = new LongPressButton[shows.length];
            for (int i = 0; i < items.length; i++)
            {
                items [i] = new LongPressButton(surface, shows [i], i);
                items [i].valueListener = listener;
                items [i].valueListener3 = handler;
                if (current.showName.equals(shows [i]))
                {
                    items [i].setSelected(true);
                }
            }
        }
        else
        {
            items = new LongPressButton[0];
        }
    }

    /**
     * Does nothing; the show buttons change only through setShows.
     */
    @Override
    public final void update()
    {

    }

    @Override
    public final void layout()
    {
        float x = LayoutDimens.thumbSpacing * 2;
        float y = LayoutDimens.thumbSpacing * 2;
        float w = width - x * 2;

        float x3 = x;
        // n is the number of cells per row: those that fit in w, less one. Example: w = 500 and
        // 110 per cell give ceil(4.55) = 5, so n = 4, and indices 4, 8 and so on start new rows.
        // When w fits one cell or less, n is 0, and i % n throws once the second cell is reached.
        int n = (int) Math.ceil(w
                / (LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing));
        n--;
        // The loop runs one past the last show, so New Show takes the following cell and wraps the
        // same way.
        for (int i = 0; i <= items.length; i++)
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

            // new show button
            if (i == items.length)
            {
                newShowButton.setBounds(x3, y,
                        LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
            }
            // show list
            else
            {
                items [i].setBounds(x3, y,
                        LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas)
    {
        newShowButton.draw(canvas);
        for (LongPressButton b : items)
            b.draw(canvas);
    }

    @Override
    public final boolean handleTouch(MotionEvent event)
    {
        // Every button gets every event, and the method always returns false.
        newShowButton.onTouchEvent2(event);
        for (LongPressButton b : items)
            b.onTouchEvent2(event);
        return false;
    }
}
