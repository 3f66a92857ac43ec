/*
 * Shows the option label for an integer held in a bound value node and lets the user pick another
 * one from a pop-up list. A value maps to a label through optionValues when they are set;
 * otherwise the value itself is used as the index into options. Layout keeps a strip at the right
 * for a drawn arrow and gives the rest to the text and an optional image. An image set before the
 * first layout is kept unscaled and is scaled once onLayout knows the size.
 */
package com.valtanix.xair.core.surface.controls;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls2.AbstractTextButton;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public class ListSelector extends AbstractTextButton
        implements ChangeListener {

    @Override
	public void onChange(Object value, Object initiator, Object node) {
		Integer i = (Integer) value;
		selectByValue(i, initiator, node);
	}

    public ListSelector(BaseSurface surface) {
        super(surface, "");
    }

    protected ValueNode binding;

    public final ValueNode getBinding() {
        return binding;
    }

    /**
     * Registers this control as a listener and, once options exist, shows the label for the node's
     * current value; a null binding only clears the field.
     */
    public final void setBinding(ValueNode binding) {
        this.binding = binding;
        if (binding != null) {
            enabled = true;
            binding.addListener(this, true);

            if (options != null) {
                selectByValue((Integer)binding.getValue(), null, null);
            }
        }
    }

    protected String[] options;
    protected int[] optionValues;

    public final void bindWithOptions(ValueNode binding, String[] options) {
        this.binding = binding;
        if (binding != null) {
            enabled = true;
            binding.addListener(this, true);
            setOptions(options);
        }
    }

    public final void bindWithValues(ValueNode binding, String[] options, int[] optionValues) {
        // optionValues must be stored before bindWithOptions, because its selectByValue call
        // already maps the bound value through them.
        this.optionValues = optionValues;
        bindWithOptions(binding, options);
    }

    public final void setOptions(String[] options) {
        this.options = options;

        if (binding != null) {
            selectByValue((Integer)binding.getValue(), null, null);
        }
    }

    protected boolean enabled2 = false;
    private Bitmap image = null;

    public final void setImage(Bitmap image) {
        if (image == null) {
            this.image = null;
        } else {
            if (width2 == 0 && height2 == 0) {
                // Not laid out yet; the image is scaled in onLayout
                this.image = image;
                this.imagePending = true;
            } else {
                // A bottom line of 1.1 text sizes is kept for the text, and the image keeps its
                // aspect ratio in the rest. At width2 156, height2 100 and text size 20 that area
                // is 156 by 78, ratio 2, so a 400 by 100 image (ratio 4) takes its width from
                // imageBounds and a quarter of that width as its height.
                float txtH = textPaint.getTextSize() * 1.1f;
                float imgH = height2 - txtH;
                float imgW = width2;
                float aspectRatio = (float)image.getWidth() / image.getHeight();
                float screenAspectRatio = imgW / imgH;
                if (aspectRatio > screenAspectRatio) {
                    imgW = imageBounds.width();
                    imgH = imgW / aspectRatio;
                } else {
                    // height2 minus imgH is that text line, so a taller image gets the imageBounds
                    // height less the line, and its width follows from the ratio.
                    imgH = imageBounds.height() - (height2 - imgH);
                    imgW = imgH * aspectRatio;
                }

                this.imageX = imageBounds.left + imageBounds.width() * 0.5f - imgW * 0.5f;
                this.imageY = imageBounds.top;

                this.image = Bitmap.createScaledBitmap(image, (int) imgW, (int) imgH, false);
            }
        }
    }

    /**
     * Without optionValues the value is used directly as an index into options. Values outside the
     * options leave the text unchanged.
     */
    public void selectByValue(Integer value, Object initiator, Object node) {
        // Maps the value to its position in optionValues; a value that is not found becomes -1 and
        // so leaves the text unchanged below.
        if (optionValues != null) {
            value = indexOfValue(value);
        }

        if (options != null && value >= 0 && value < options.length) {
            setText(options[value]);
        }
    }

    @Override
    protected final void layoutText(float availableWidth, float availableHeight, float offsetX, float offsetY, int textMeasure) {
        if (image == null) {
            super.layoutText(availableWidth, availableHeight, offsetX, offsetY, textMeasure);
        } else {

            if (width2 <= 0) return;

            // The text starts at LayoutDimens.knobGap and shrinks by ten percent per pass until
            // its bounds fit the given width and height.
            textPaint.setTextSize(LayoutDimens.knobGap);

            Rect r = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), r);
            while (r.width() > availableWidth || r.height() > availableHeight) {
                textPaint.setTextSize(textPaint.getTextSize() * 0.9f);
                textPaint.getTextBounds(text, 0, text.length(), r);
            }

            textX = width2 - availableWidth + offsetX + availableWidth * 0.5f - r.width() * 0.5f;
            textY = height2 - r.height() * 0.5f;
        }
    }

    @Override
    public void onIndexPressed(int index) {
        // A press opens the same option list as a selection; that method does not use the index
        // passed to it.
        onIndexSelected(0);
    }

    /**
     * Linear search in which the first match wins when values repeat, and -1 means the value is
     * absent; optionValues must be non-null.
     */
    protected final int indexOfValue(int value) {
        for (int i = 0; i < optionValues.length; i++) {
            if (optionValues[i] == value) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onIndexSelected(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(surface.getContext());
        builder.setItems(options, new ChoiceClickListener(this));
        builder.setCancelable(true);
        AlertDialog dh = builder.show();

        // Scrolls the shown list to the current bound value, mapped through optionValues when they
        // are present.
        if (binding != null) {
            int value = (Integer)binding.getValue();
            if (optionValues != null) {
                value = indexOfValue(value);
            }
            dh.getListView().setSelection(value);
        }
    }

    private boolean imagePending = false;
    private RectF imageBounds = new RectF();
    private float imageX, imageY;
    private Path arrowPath;

    @Override
    protected final void onLayout() {
        float o = updateStrokeBounds(0, 0);

        // The arrow size is the smaller of 35% of the height and 20% of the width, and the padding
        // is a fifth of it; at 300 by 100 that is min(35, 60) = 35, with padding 7.
        float arrowSize = Math.min(height2 * 0.35f, width2 * 0.2f);
        float padding = arrowSize * 0.2f;

        imageBounds.left = padding;
        imageBounds.right = imageBounds.left + width2 - o - arrowSize - padding * 2;
        imageBounds.top = o;
        imageBounds.bottom = height2 - o;

        layoutText(imageBounds.width(), imageBounds.bottom, -arrowSize - padding * 2, 0, 0);

        // Drop-down arrow at the right edge
        float arrowY1 = height2 * 0.5f - arrowSize * 0.7f;
        float arrowX2 = width2 - arrowSize * 0.7f - padding;
        float arrowX1 = width2 - 0.3f * arrowSize - padding;
        float arrowY2 = height2 * 0.5f;
        float arrowX4 = width2 - arrowSize - padding;
        float arrowX3 = width2 - padding;
        float arrowY3 = height2 * 0.5f + arrowSize * 0.7f;
        float arrowTipX = width2 - arrowSize * 0.5f - padding;

        // Outlines a downward arrow: a stem 0.4 arrowSize wide runs from arrowY1 to the middle,
        // then a head as wide as arrowSize ends at the tip. With arrowSize 35, padding 7 and width
        // 300, the stem spans x 268.5 to 282.5 and the tip is at 275.5.
        Path p = new Path();
        p.moveTo(arrowX1, arrowY1);
        p.lineTo(arrowX2, arrowY1);
        p.lineTo(arrowX2, arrowY2);
        p.lineTo(arrowX4, arrowY2);
        p.lineTo(arrowTipX, arrowY3);
        p.lineTo(arrowX3, arrowY2);
        p.lineTo(arrowX1, arrowY2);
        p.close();
        arrowPath = p;


        // This runs last so that imageBounds is filled. The flag is cleared before setImage so
        // that the call, now made with a size, scales the kept image.
        if (imagePending) {
            imagePending = false;
            setImage(image);
        }
    }

    @Override
    public final void clearData() {
        if (binding != null) {
            binding.removeListener(this);
            binding = null;
        }
    }

    @Override
    public final void drawContent(Canvas canvas) {
        // Drawn back to front: fill, border, arrow, image, then the text on top.
        canvas.drawRect(bounds3, fillPaint);
        canvas.drawRect(bounds3, strokePaint);
        if (arrowPath != null) {
            canvas.drawPath(arrowPath, ThemePaints.tickMarkPaint);
        }
        if (image != null) {
            canvas.drawBitmap(image, imageX, imageY, null);
        }
        canvas.drawText(text, textX, textY, textPaint);
    }
}
