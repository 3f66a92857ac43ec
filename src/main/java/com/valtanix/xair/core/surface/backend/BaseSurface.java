/*
 * Draws a SurfacePage on a background thread, with an optional AbstractMuteControl overlay on top,
 * and sends touch events to whichever of the two is active. The constructor sets the shared
 * LayoutDimens values from the screen size class and the display density. Drawing starts only
 * after both surfaceCreated and setScene have run. surfaceDestroyed stops the loop, waits for it
 * and clears both conditions. The UI thread and the draw thread share holder, scene and overlay,
 * and the volatile drawing flag ends the loop.
 */
package com.valtanix.xair.core.surface.backend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.valtanix.xair.core.activities.mutegroups.AbstractMuteControl;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

@SuppressLint({"ClickableViewAccessibility"})
public class BaseSurface extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener, Runnable {
   protected SurfaceHolder holder;
   public AbstractMuteControl overlay;
   public SurfacePage scene;
   private Thread drawThread;
   // setScene sets this and surfaceDestroyed clears it; startDrawThread needs it together with
   // surfaceReady.
   private boolean hasScene = false;
   private boolean surfaceReady = false;
   // Volatile because the UI thread clears it while the draw thread checks it in its loop
   // condition.
   private volatile boolean drawing = false;

   public BaseSurface(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Masks the screen size class out of screenLayout. Values 1 (small) and 2 (normal) use
      // initDimensions, 3 (large) and 4 (xlarge) assign explicit sizes, and any other value also
      // falls back to initDimensions.
      int size = context.getResources().getConfiguration().screenLayout & 15;
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      float density = metrics.density;
      // Converts pixels to density-independent units, e.g. 1080 px at density 3.0 gives 360.
      float widthDp = metrics.widthPixels / density;
      float heightDp = metrics.heightPixels / density;
      LayoutDimens.labelHeight = widthDp;
      LayoutDimens.labelWidth = heightDp;
      LayoutDimens.density = density;
      LayoutDimens.bigGap = density * 10.0F;
      switch(size) {
         case 1:
         case 2:
            LayoutDimens.initDimensions();
            break;
         case 3:
            LayoutDimens.scaleFactor = 2;
            LayoutDimens.thumbSpacing = 3.0F * density;
            LayoutDimens.lineWidthThin = 4.0F;
            LayoutDimens.lineWidthThick = 5.0F;
            LayoutDimens.knobGap = density * 15.0F;
            LayoutDimens.knobPadding = 9.0F * density;
            LayoutDimens.knobHeight = 95.0F * density;
            LayoutDimens.smallGap = density * 4.0F;
            LayoutDimens.faderTrackLength = density * 90.0F;
            LayoutDimens.faderThickness = 80.0F * density;
            LayoutDimens.meterLength = density * 90.0F;
            LayoutDimens.sendWidth = 60.0F * density;
            LayoutDimens.returnWidth = 48.0F * density;
            LayoutDimens.strokeSmall = density * 7.0F;
            LayoutDimens.stripWidth = 120.0F * density;
            LayoutDimens.faderWidth = 160.0F * density;
            LayoutDimens.trackHeight = 40.0F * density;
            LayoutDimens.channelWidth = 40.0F * density;
            LayoutDimens.channelGap = 33.0F * density;
            LayoutDimens.thumbWidth = 33.0F * density;
            LayoutDimens.thumbGap = density * 15.0F;
            LayoutDimens.thumbPadding = 13.0F * density;
            LayoutDimens.computeDerived();
            break;
         case 4:
            // Same values as the large case, except scaleFactor 4, thicker thin lines, and
            // slightly larger knob padding, track height, channel gap and thumb width.
            LayoutDimens.scaleFactor = 4;
            LayoutDimens.thumbSpacing = 3.0F * density;
            LayoutDimens.lineWidthThin = 7.0F;
            LayoutDimens.lineWidthThick = 7.0F;
            LayoutDimens.knobGap = density * 15.0F;
            LayoutDimens.knobPadding = 10.0F * density;
            LayoutDimens.knobHeight = 95.0F * density;
            LayoutDimens.smallGap = density * 4.0F;
            LayoutDimens.faderTrackLength = density * 90.0F;
            LayoutDimens.faderThickness = 80.0F * density;
            LayoutDimens.meterLength = density * 90.0F;
            LayoutDimens.sendWidth = 60.0F * density;
            LayoutDimens.returnWidth = 48.0F * density;
            LayoutDimens.strokeSmall = density * 7.0F;
            LayoutDimens.stripWidth = 120.0F * density;
            LayoutDimens.faderWidth = 160.0F * density;
            LayoutDimens.trackHeight = 45.0F * density;
            LayoutDimens.channelWidth = 40.0F * density;
            LayoutDimens.channelGap = 35.0F * density;
            LayoutDimens.thumbWidth = 35.0F * density;
            LayoutDimens.thumbGap = density * 15.0F;
            LayoutDimens.thumbPadding = 13.0F * density;
            LayoutDimens.computeDerived();
            break;
         default:
            LayoutDimens.initDimensions();
      }

      this.getHolder().addCallback(this);
      this.setOnTouchListener(this);
   }

   public final void setScene(SurfacePage pg) {
      this.hasScene = true;
      this.scene = pg;
      // Lays the new page out at the view's current size right away. surfaceChanged skips this
      // while either side is 0 or 1 pixel, so layout waits for a later call with a real size.
      this.surfaceChanged(this.holder, 0, this.getWidth(), this.getHeight());
      this.startDrawThread();
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      if(width > 1 && height > 1 && this.scene != null) {
         SurfacePage pg = this.scene;
         pg.width = width;
         pg.height = height;
         pg.layout();
      }

   }

   @Override
   public void surfaceCreated(SurfaceHolder surfaceHolder) {
      this.holder = surfaceHolder;
      // Stops any earlier draw loop and waits for it before marking the surface ready.
      if(this.drawThread != null) {
         this.drawing = false;

         try {
            this.drawThread.join();
         } catch (InterruptedException e) {
            ;
         }
      }

      this.surfaceReady = true;
      this.startDrawThread();
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {
      if(this.drawThread != null) {
         this.drawing = false;
         boolean waiting = true;

         // keep waiting for the draw thread even if the join is interrupted
         while(waiting) {
            try {
               // A 5 s timeout returns normally and ends the wait; only an exception leads to
               // another attempt.
               this.drawThread.join(5000L);
               waiting = false;
            } catch (Exception e) {
               ;
            }
         }

         this.drawThread = null;
      }

      // Resetting hasScene means drawing resumes only after both a new surfaceCreated and a new
      // setScene.
      holder.getSurface().release();
      this.holder = null;
      this.surfaceReady = false;
      this.hasScene = false;
   }

   @Override
   public boolean onTouch(View v, MotionEvent e) {
      // When an overlay is set it gets every touch ahead of the scene; returning true consumes all
      // events.
      if(this.overlay != null) {
         this.overlay.onTouchEvent2(e);
      } else if(this.scene != null) {
         this.scene.handleTouch(e);
      }

      return true;
   }

   // Clears the overlay's data and detaches it, so touches and drawing go back to the scene alone.
   public final void releaseOverlay() {
      if(this.overlay != null) {
         this.overlay.clearData();
         this.overlay = null;
      }

   }

   private void startDrawThread() {
      // Both surfaceCreated and setScene call this, so the thread starts on whichever comes
      // second; the null check prevents a second thread.
      if(this.surfaceReady && this.hasScene && this.drawThread == null) {
         this.drawThread = new Thread(this, "Draw thread");
         this.drawing = true;
         this.drawThread.start();
      }

   }

   @Override
   public void run() {
      // Pauses 500 ms before the first frame on this single device model only.
      if(Build.BRAND.equalsIgnoreCase("google") && Build.MANUFACTURER.equalsIgnoreCase("asus") && Build.MODEL.equalsIgnoreCase("Nexus 7")) {
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            ;
         }
      }

      // These ThemePaints values are read once as the background colour channels, so a running
      // loop does not see later changes to them.
      int red = ThemePaints.shadowAlpha;
      int green = ThemePaints.outlineAlpha;
      int blue = ThemePaints.fillAlpha;

      while(this.drawing && this.holder != null) {
         long start = System.nanoTime();
         // lockCanvas can return null; that frame then draws nothing but is still paced.
         Canvas canvas = this.holder.lockCanvas();
         if(canvas != null) {
            canvas.drawARGB(255, red, green, blue);
            if(this.scene != null) {
               // Drawing exceptions are swallowed so the canvas is still unlocked and posted. The
               // overlay is drawn after the scene, on top of it, and only when a scene exists.
               try {
                  this.scene.draw(canvas);
                  if(this.overlay != null) {
                     this.overlay.draw(canvas);
                  }
               } catch (Exception e) {
                  ;
               }
            }

            this.holder.unlockCanvasAndPost(canvas);
         }

         // limit the frame rate to roughly 32 frames per second
         long elapsed = (System.nanoTime() - start) / 1000000L;
         if(elapsed < 31L) {
            try {
               Thread.sleep(31L - elapsed);
            } catch (InterruptedException e) {
               ;
            }
         }
      }

   }
}
