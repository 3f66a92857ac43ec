/*
 * Draws and edits a grid in which each row is a channel of the bound mixer model. A circle marks
 * the column chosen as that channel's insert source or, in secondary mode, its return source. A
 * touch picks a cell on down and writes the column to the channel's source node on up, but only
 * when the up lands in the same cell. draw reads every value directly from the model, and draw and
 * clearData both lock on the model object, so the model is not released while a draw is running.
 * model, rowCount and secondary must be set before setBounds and draw.
 */
package com.valtanix.xair.core.surface.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class RoutingMatrix extends TouchControl implements ChangeListener {
   private Paint labelPaint = new Paint(ThemePaints.solidWhitePaint);
   private Paint valuePaint = new Paint(ThemePaints.solidWhitePaint);
   private Paint linePaint = new Paint(ThemePaints.knobStrokePaint);
   private float cellWidth;
   private float textY;
   private float startX;
   /**
    * The cell recorded on the last touch down; onTouchUp compares against it.
    */
   private int selectedRow;
   private int selectedColumn;
   private final int columns;
   public MixerBase model;
   /**
    * Number of channel rows drawn and used for the height in setBounds; it must not exceed the
    * length of model.channels.
    */
   public int rowCount = 0;
   public boolean secondary = false;
   /**
    * Subtracted from every nonzero value before drawing, so column 0 stays fixed while other
    * values shift left; it stays 0 unless set.
    */
   private int offset;

   @Override
   public final void onChange(Object value, Object initiator, Object node) {
      // A change only asks for a redraw, because draw reads all the values from the model itself.
      this.invalidate();
   }

   public RoutingMatrix(BaseSurface surface, int columns) {
      super(surface, true, false);
      this.labelPaint.setTextAlign(Paint.Align.CENTER);
      this.columns = columns;
   }

   @Override
   public final boolean onTouchDown(float x, float y) {
      // Cells are square: both axes are divided by cellWidth, the horizontal one after removing
      // the label column. A down in the label column gives a negative index and keeps the previous
      // selection.
      int col = (int)Math.floor((double)((x - this.startX) / this.cellWidth));
      int row = (int)Math.floor((double)(y / this.cellWidth));
      if(col >= 0 && row >= 0) {
         this.selectedColumn = col;
         this.selectedRow = row;
      }

      return true;
   }

   @Override
   public final void onTouchMove(float x, float y) {
   }

   @Override
   public final void onTouchUp(float x, float y) {
      int col = (int)Math.floor((double)((x - this.startX) / this.cellWidth));
      int row = (int)Math.floor((double)(y / this.cellWidth));
      // Because the up must land in the same cell as the down, sliding off a cell drops the
      // change.
      if(col == this.selectedColumn && row == this.selectedRow) {
         if(this.secondary) {
            // From row 16 on, each value spans two columns
            if(row >= 16) {
               // Example: a tap in column 5 on row 17 stores 2, which draw doubles back to 4 and
               // marks at columns 4 and 5.
               col /= 2;
            }

            // The control passes itself as the initiator of the update.
            this.model.channels[row].channelConfig.returnSource.update(Integer.valueOf(col), this);
         } else {
            this.model.channels[row].channelConfig.insertSource.update(Integer.valueOf(col), this);
         }
      }

      this.invalidate();
   }

   @Override
   public final void clearData() {
      if(this.model != null) {
         for(ChannelSettingsBase channel : this.model.channels) {
            if(channel.channelConfig.insertSource != null) {
               channel.channelConfig.insertSource.removeListener(this);
            }
         }

         // Clearing the model under its own lock waits for any draw already holding that lock to
         // finish.
         synchronized(this.model) {
            this.model = null;
         }
      }

   }

   @Override
   public final void setBounds(float x, float y, float width, float height) {
      this.linePaint.setStrokeWidth(LayoutDimens.density * 2.0F);
      // The same two-pass sizing as RoutingGrid; the height is one square cell per row plus one
      // stroke.
      this.cellWidth = width / (float)this.columns;
      this.labelPaint.setTextSize(this.cellWidth * 0.4F);
      this.valuePaint.setTextSize(this.cellWidth * 0.4F);
      this.textY = this.cellWidth * 0.25F;
      this.startX = this.labelPaint.measureText("123123123212");
      this.cellWidth = (width - this.startX) / (float)this.columns;
      super.setBounds(x, y, width, this.cellWidth * (float)this.rowCount + this.linePaint.getStrokeWidth());
   }

   @Override
   public final void draw(Canvas canvas) {
      if(this.enabled && this.model != null) {
         synchronized(this.model) {
            int i;
            // The block shading matches RoutingGrid, so the header and grid columns share colours.
            for(i = 0; i < this.columns; i += 8) {
               if(i != 8 && i != 24) {
                  canvas.drawRect(this.startX + this.cellWidth * (float)i, this.y2, this.startX + this.cellWidth * (float)(i + 8), this.y2 + this.height2, ThemePaints.darkSlatePaint);
               } else {
                  canvas.drawRect(this.startX + this.cellWidth * (float)i, this.y2, this.startX + this.cellWidth * (float)(i + 8), this.y2 + this.height2, ThemePaints.slateBluePaint);
               }
            }

            for(i = 0; i < this.columns; ++i) {
               canvas.drawLine(this.startX + this.cellWidth * (float)i, this.y2, this.startX + this.cellWidth * (float)i, this.y2 + this.height2, this.linePaint);
            }

            for(i = 0; i < this.rowCount; ++i) {
               float rowTop = this.y2 + (float)i * this.cellWidth;
               ChannelSettingsBase channel = this.model.channels[i];
               canvas.drawLine(0.0F, rowTop, this.width2, rowTop, this.linePaint);
               // The channel name is drawn at the left of its row, with its baseline two textY
               // below the row top.
               canvas.drawText(channel.channelConfig.name.getStringValue(), 0.0F, this.y2 + this.textY * 2.0F + (float)i * this.cellWidth, this.valuePaint);
               boolean twoColumns = false;
               int value;
               if(this.secondary) {
                  value = ((Integer)channel.channelConfig.returnSource.getValue()).intValue();
                  if(i >= 16) {
                     // Rows from 16 on store half the column, so the value is doubled and a second
                     // circle marks the next column.
                     value <<= 1;
                     twoColumns = true;
                  }
               } else {
                  value = ((Integer)channel.channelConfig.insertSource.getValue()).intValue();
               }

               if(value != 0) {
                  value -= this.offset;
               }

               // Circles have a diameter of 0.8 of a cell and sit at the cell's centre.
               canvas.drawCircle(this.startX + (float)value * this.cellWidth + this.cellWidth * 0.5F, this.y2 + (float)i * this.cellWidth + this.cellWidth * 0.5F, this.cellWidth * 0.4F, ThemePaints.redAlertPaint);
               if(twoColumns) {
                  ++value;
                  canvas.drawCircle(this.startX + (float)value * this.cellWidth + this.cellWidth * 0.5F, this.y2 + (float)i * this.cellWidth + this.cellWidth * 0.5F, this.cellWidth * 0.4F, ThemePaints.redAlertPaint);
               }
            }

         }
      }
   }

   @Override
   protected final void onLayout() {
   }
}
