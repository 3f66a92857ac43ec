/*
 * Builds the network settings page: a LAN column, a WiFi-client block of two columns, an
 * access-point column, a console-name box and an Apply button. The panel itself is the validator
 * for the six IP, subnet and gateway inputs, which need a dotted address of four parts from 0 to
 * 255, while the AP key input uses ApKeyValidator. applyWifiMode, applyApMode and applyLanMode
 * enable or disable the dependent fields; ModeSelectListener, ApEnableListener and
 * WifiClientListener call them. layout sets every control's bounds and the four outline boxes that
 * draw paints, so it must run before draw.
 */
package com.valtanix.xair.core.surface.page;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.TextInputSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.listener.TextValidator;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class NetworkPanel extends SurfacePage implements TextValidator {
   /**
    * These outline rectangles start as all zeros and get their edges only in layout; draw paints
    * them with boxPaint behind the controls.
    */
   private RectF lanBox;
   private RectF wifiClientBox;
   private RectF apBox;
   private RectF consoleBox;
   private TextLabel lanLabel;
   private TextLabel lanIpLabel;
   private TextLabel lanSubnetLabel;
   private TextLabel lanGatewayLabel;
   /**
    * This selector is placed in the LAN column directly under the Lan caption, and it is the first
    * control offered touch events.
    */
   public ListSelector wifiLabelsCard;
   public TextInputSurface lanIpInput;
   public TextInputSurface lanSubnetInput;
   public TextInputSurface lanGatewayInput;
   private TextLabel wifiClientLabel;
   private TextLabel wifiIpLabel;
   private TextLabel wifiSubnetLabel;
   private TextLabel wifiGatewayLabel;
   private TextLabel wifiClientKeyLabel;
   private TextLabel wifiClientSsidLabel;
   public TextInputSurface wifiClientKeyInput;
   public TextInputSurface wifiClientSsidInput;
   public ListSelector wifiClientOption;
   public ListSelector wifiClientMode;
   public TextInputSurface wifiClientIpInput;
   public TextInputSurface wifiClientSubnetInput;
   public TextInputSurface wifiClientGatewayInput;
   private TextLabel apLabel;
   private TextLabel apSsidLabel;
   private TextLabel apKeyLabel;
   private TextLabel apChannelLabel;
   public ListSelector apModeList;
   public ListSelector apChannelList;
   public TextInputSurface apKeyInput;
   public TextInputSurface apSsidInput;
   public TextInputSurface consoleNameInput;
   private TextLabel consoleNameLabel;
   public ChannelButton applyButton;

   public NetworkPanel(BaseSurface s) {
      super(s);
      this.lanBox = new RectF();
      this.wifiClientBox = new RectF();
      this.apBox = new RectF();
      this.consoleBox = new RectF();
      this.lanLabel = new TextLabel(this.surface, "Lan", 1);
      this.lanIpLabel = new TextLabel(this.surface, "IP", 1);
      this.lanSubnetLabel = new TextLabel(this.surface, "Subnet", 1);
      this.lanGatewayLabel = new TextLabel(this.surface, "Gateway", 1);
      this.wifiLabelsCard = new ListSelector(this.surface);
      this.lanIpInput = new TextInputSurface(this.surface, "Lan IP", this);
      // Only the LAN IP input gets a 15-character cap here, which is the length of the longest
      // dotted address, 255.255.255.255. The subnet, gateway and client address inputs are given
      // no cap in this constructor.
      this.lanIpInput.maxLength = 15;
      this.lanSubnetInput = new TextInputSurface(this.surface, "Lan Subnet", this);
      this.lanGatewayInput = new TextInputSurface(this.surface, "Lan Gateway", this);
      this.wifiClientLabel = new TextLabel(this.surface, "WiFi-Client", 1);
      this.wifiIpLabel = new TextLabel(this.surface, "IP", 1);
      this.wifiSubnetLabel = new TextLabel(this.surface, "Subnet", 1);
      this.wifiGatewayLabel = new TextLabel(this.surface, "Gateway", 1);
      this.wifiClientKeyLabel = new TextLabel(this.surface, "Key", 1);
      this.wifiClientSsidLabel = new TextLabel(this.surface, "SSID", 1);
      // The client key input has no validator, and its length cap is set later by applyWifiMode
      // according to the selected mode.
      this.wifiClientKeyInput = new TextInputSurface(this.surface, "WiFi-Client Key");
      this.wifiClientSsidInput = new TextInputSurface(this.surface, "WiFi-Client SSID");
      this.wifiClientSsidInput.maxLength = 32;
      this.wifiClientOption = new ListSelector(this.surface);
      this.wifiClientMode = new ListSelector(this.surface);
      this.wifiClientIpInput = new TextInputSurface(this.surface, "WiFi-Client IP", this);
      this.wifiClientSubnetInput = new TextInputSurface(this.surface, "WiFi-Client Subnet", this);
      this.wifiClientGatewayInput = new TextInputSurface(this.surface, "WiFi-Client Gateway", this);
      this.apLabel = new TextLabel(this.surface, "Accesspoint", 1);
      this.apSsidLabel = new TextLabel(this.surface, "SSID", 1);
      this.apKeyLabel = new TextLabel(this.surface, "Key", 1);
      this.apChannelLabel = new TextLabel(this.surface, "Channel", 1);
      this.apModeList = new ListSelector(this.surface);
      this.apChannelList = new ListSelector(this.surface);
      // The AP key input does not use the panel's address check. Its own validator accepts only
      // keys of 5 or 13 characters.
      this.apKeyInput = new TextInputSurface(this.surface, "AP Key", new ApKeyValidator(this));
      this.apSsidInput = new TextInputSurface(this.surface, "AP SSID");
      this.apSsidInput.maxLength = 32;
      this.consoleNameInput = new TextInputSurface(this.surface, "Console Name");
      this.consoleNameInput.maxLength = 24;
      this.consoleNameLabel = new TextLabel(this.surface, "Console Name");
      this.applyButton = new ChannelButton(this.surface, "Apply", -1);
   }

   /**
    * Mode 0 disables the client key label and input, and any other value enables them. Modes 1 and
    * 2 cap the key at 5 and 13 characters, and mode 3 sets the cap to 0. Any other nonzero mode
    * leaves the previous cap in place, so the cap depends on the order of earlier calls.
    */
   public final void applyWifiMode(int mode) {
      boolean enabled = mode != 0;
      this.wifiClientKeyInput.setEnabled(enabled);
      this.wifiClientKeyLabel.setEnabled(enabled);
      switch(mode) {
         case 1:
            this.wifiClientKeyInput.maxLength = 5;
            break;
         case 2:
            this.wifiClientKeyInput.maxLength = 13;
            break;
         case 3:
            this.wifiClientKeyInput.maxLength = 0;
      }

   }

   /**
    * Only mode 1 enables the AP key label and input; mode 0 and every other value disable both.
    */
   public final void applyApMode(int mode) {
      boolean enabled = mode == 1;
      this.apKeyLabel.setEnabled(enabled);
      this.apKeyInput.setEnabled(enabled);
   }

   /**
    * Mode 0 enables all three LAN address label and input pairs; any other value disables all six
    * controls together.
    */
   public final void applyLanMode(int mode) {
      boolean enabled = mode == 0;
      this.lanIpLabel.setEnabled(enabled);
      this.lanIpInput.setEnabled(enabled);
      this.lanSubnetLabel.setEnabled(enabled);
      this.lanSubnetInput.setEnabled(enabled);
      this.lanGatewayLabel.setEnabled(enabled);
      this.lanGatewayInput.setEnabled(enabled);
   }

   /**
    * For wifiLabelsCard, wifiClientMode, wifiClientOption and apModeList, the binding's listeners
    * are notified with null before clearData. apChannelList, consoleNameInput and the text inputs
    * are only cleared, with no notification first.
    */
   @Override
   public final void update() {
      this.consoleNameInput.clearData();
      this.lanIpInput.clearData();
      this.lanSubnetInput.clearData();
      this.lanGatewayInput.clearData();
      this.wifiLabelsCard.getBinding().notifyListeners(null);
      this.wifiLabelsCard.clearData();
      this.wifiClientIpInput.clearData();
      this.wifiClientSubnetInput.clearData();
      this.wifiClientGatewayInput.clearData();
      this.wifiClientSsidInput.clearData();
      this.wifiClientKeyInput.clearData();
      this.wifiClientMode.getBinding().notifyListeners(null);
      this.wifiClientMode.clearData();
      this.wifiClientOption.getBinding().notifyListeners(null);
      this.wifiClientOption.clearData();
      this.apModeList.getBinding().notifyListeners(null);
      this.apModeList.clearData();
      this.apChannelList.clearData();
      this.apKeyInput.clearData();
      this.apSsidInput.clearData();
   }

   /**
    * Every row uses width w = 1.8 track lengths and height h = half the fader half-length, with a
    * vertical step of h + sp. The left margin is (width - 4w - spacing) / 4. For example, width
    * 1000, w = 200 and sp = 10 give x = 190 / 4 = 47.5.
    */
   @Override
   public final void layout() {
      float sp = LayoutDimens.thumbSpacing;
      float w = LayoutDimens.faderTrackLength * 1.8F;
      float h = LayoutDimens.faderHalfLength * 0.5F;
      float x = (this.width - 4.0F * w - LayoutDimens.thumbSpacing) / 4.0F;
      float y = sp;
      // Each box is widened by thumbSpacing on its sides so that the outline clears the controls
      // it frames.
      this.lanBox.top = sp;
      this.lanBox.left = x - LayoutDimens.thumbSpacing;
      this.lanBox.right = x + w + LayoutDimens.thumbSpacing;
      this.lanLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.wifiLabelsCard.setBounds(x, y, w, h);
      y += h + sp;
      this.lanIpLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.lanIpInput.setBounds(x, y, w, h);
      y += h + sp;
      this.lanSubnetLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.lanSubnetInput.setBounds(x, y, w, h);
      y += h + sp;
      this.lanGatewayLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.lanGatewayInput.setBounds(x, y, w, h);
      // The LAN box closes one spacing below the gateway input, which is the eighth row of the
      // column.
      this.lanBox.bottom = y + h + LayoutDimens.thumbSpacing;
      // lowestX keeps the LAN column's x, because the access-point column's position is computed
      // from it after x has moved on.
      float lowestX = x;
      y = sp;
      // x becomes 2x plus the gateway input's width, so the client block starts one margin to the
      // right of the LAN column: 47.5 × 2 + 200 = 295 in the example.
      x = this.lanGatewayInput.width + x + x;
      this.wifiClientBox.left = x - LayoutDimens.thumbSpacing;
      this.wifiClientBox.top = sp;
      this.wifiClientLabel.setBounds(x, sp, w, h);
      y += h + sp;
      this.wifiClientMode.setBounds(x, y, w, h);
      y += h + sp;
      // The option selector takes its height from the mode selector's stored height rather than
      // from h, so the two selectors always match.
      this.wifiClientOption.setBounds(x, y, w, this.wifiClientMode.height);
      y += h + sp;
      this.wifiClientKeyLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.wifiClientKeyInput.setBounds(x, y, w, h);
      y += h + sp;
      this.wifiClientSsidLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.wifiClientSsidInput.setBounds(x, y, w, h);
      // The second client column (IP, subnet and gateway) starts w + 4 spacings further right and
      // back at the box top: 295 + 200 + 40 = 535 in the example.
      x += w + 4.0F * sp;
      y = this.wifiClientBox.top;
      this.wifiIpLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.wifiClientIpInput.setBounds(x, y, w, h);
      y += h + sp;
      this.wifiSubnetLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.wifiClientSubnetInput.setBounds(x, y, w, h);
      y += h + sp;
      this.wifiGatewayLabel.setBounds(x, y, w, h);
      // This step uses the gateway label's stored height instead of h, unlike the other steps in
      // this column.
      y += this.wifiGatewayLabel.height + sp;
      this.wifiClientGatewayInput.setBounds(x, y, w, h);
      // The bottom follows the SSID input because the first client column has seven rows and is
      // deeper than the second column's six.
      this.wifiClientBox.bottom = this.wifiClientSsidInput.y + this.wifiClientSsidInput.height + LayoutDimens.thumbSpacing;
      this.wifiClientBox.right = x + w + LayoutDimens.thumbSpacing;
      // The AP column x is lowestX + w + (second client column x): 47.5 + 200 + 535 = 782.5 in the
      // example, so its right edge lands at 982.5, inside the 1000 width.
      x = lowestX + w + x;
      this.apBox.left = x - LayoutDimens.thumbSpacing;
      y = sp;
      this.apBox.top = sp;
      this.apLabel.setBounds(x, sp, w, h);
      y += h + sp;
      this.apModeList.setBounds(x, y, w, h);
      y += h + sp;
      this.apSsidLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.apSsidInput.setBounds(x, y, w, h);
      y += h + sp;
      this.apKeyLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.apKeyInput.setBounds(x, y, w, h);
      y += h + sp;
      this.apChannelLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.apChannelList.setBounds(x, y, w, h);
      // The AP box closes below the channel selector, which is the eighth row, so it matches the
      // LAN box's depth.
      this.apBox.bottom = y + h + LayoutDimens.thumbSpacing;
      this.apBox.right = x + w + LayoutDimens.thumbSpacing;
      // The Apply button sits at the client box's left edge, two spacings below the LAN gateway
      // input. It uses the larger track-length by half-length size instead of w by h.
      x = this.wifiClientBox.left;
      y = this.lanGatewayInput.y + this.lanGatewayInput.height + 2.0F * sp;
      this.applyButton.setBounds(x, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
      x = this.lanBox.left + LayoutDimens.thumbSpacing;
      // The console block sits three spacings under the LAN box and is aligned with the LAN
      // column's x, because the LAN box's left edge was set one spacing to the left of that
      // column.
      y = this.lanBox.bottom + 3.0F * LayoutDimens.thumbSpacing;
      this.consoleNameLabel.setBounds(x, y, w, h);
      y += h + sp;
      this.consoleNameInput.setBounds(x, y, w, h);
      // The console box is built from the label's and input's stored bounds, so it has to be set
      // after both setBounds calls above.
      this.consoleBox.left = this.consoleNameLabel.x - LayoutDimens.thumbSpacing;
      this.consoleBox.right = this.consoleNameLabel.x + this.consoleNameInput.width + LayoutDimens.thumbSpacing;
      this.consoleBox.top = this.consoleNameLabel.y - LayoutDimens.thumbSpacing;
      this.consoleBox.bottom = this.consoleNameInput.y + this.consoleNameInput.height + LayoutDimens.thumbSpacing;
   }

   @Override
   public final void draw(Canvas canvas) {
      // The background is painted first, then the four box outlines, so that every control draws
      // on top of them.
      canvas.drawRect(0.0F, 0.0F, this.width, this.height, ThemePaints.labelTextPaint);
      canvas.drawRect(this.lanBox, ThemePaints.boxPaint);
      canvas.drawRect(this.wifiClientBox, ThemePaints.boxPaint);
      canvas.drawRect(this.apBox, ThemePaints.boxPaint);
      canvas.drawRect(this.consoleBox, ThemePaints.boxPaint);
      this.wifiLabelsCard.draw(canvas);
      this.lanLabel.draw(canvas);
      this.lanIpLabel.draw(canvas);
      this.lanIpInput.draw(canvas);
      this.lanSubnetLabel.draw(canvas);
      this.lanSubnetInput.draw(canvas);
      this.lanGatewayLabel.draw(canvas);
      this.lanGatewayInput.draw(canvas);
      this.wifiClientKeyLabel.draw(canvas);
      this.wifiClientKeyInput.draw(canvas);
      this.wifiClientSsidLabel.draw(canvas);
      this.wifiClientSsidInput.draw(canvas);
      this.wifiClientOption.draw(canvas);
      this.wifiClientMode.draw(canvas);
      this.wifiClientLabel.draw(canvas);
      this.wifiIpLabel.draw(canvas);
      this.wifiClientIpInput.draw(canvas);
      this.wifiSubnetLabel.draw(canvas);
      this.wifiClientSubnetInput.draw(canvas);
      this.wifiGatewayLabel.draw(canvas);
      this.wifiClientGatewayInput.draw(canvas);
      this.apLabel.draw(canvas);
      this.apSsidLabel.draw(canvas);
      this.apKeyLabel.draw(canvas);
      this.apChannelLabel.draw(canvas);
      this.apModeList.draw(canvas);
      this.apChannelList.draw(canvas);
      this.apKeyInput.draw(canvas);
      this.apSsidInput.draw(canvas);
      this.consoleNameLabel.draw(canvas);
      this.consoleNameInput.draw(canvas);
      this.applyButton.draw(canvas);
   }

   @Override
   public final boolean handleTouch(MotionEvent event) {
      // Every interactive control is offered each event whatever the others do. Labels get no
      // events, and true is always returned.
      this.wifiLabelsCard.onTouchEvent2(event);
      this.lanIpInput.onTouchEvent2(event);
      this.lanSubnetInput.onTouchEvent2(event);
      this.lanGatewayInput.onTouchEvent2(event);
      this.wifiClientSsidInput.onTouchEvent2(event);
      this.wifiClientKeyInput.onTouchEvent2(event);
      this.wifiClientMode.onTouchEvent2(event);
      this.wifiClientIpInput.onTouchEvent2(event);
      this.wifiClientSubnetInput.onTouchEvent2(event);
      this.wifiClientGatewayInput.onTouchEvent2(event);
      this.wifiClientOption.onTouchEvent2(event);
      this.apModeList.onTouchEvent2(event);
      this.apChannelList.onTouchEvent2(event);
      this.apKeyInput.onTouchEvent2(event);
      this.apSsidInput.onTouchEvent2(event);
      this.consoleNameInput.onTouchEvent2(event);
      this.applyButton.onTouchEvent2(event);
      return true;
   }

   // Accepts a dotted address of four numeric parts, each between 0 and 255.
   @Override
   public final boolean validate(String input) {
      // The limit of -1 keeps trailing empty parts. This means "1.2.3.4." splits into five parts
      // and is rejected, rather than losing its empty tail and passing as four parts.
      String[] parts = input.split("\\.", -1);
      boolean valid = false;
      if (parts.length == 4) {
         valid = true;

         for(String part : parts) {
            int octet;
            try {
               // Integer.valueOf accepts a leading sign and leading zeros, so "+1" and "010" pass
               // as 1 and 10. "-1" parses but then fails the range check, and an empty part throws
               // and is rejected.
               octet = Integer.valueOf(part);
            } catch (NumberFormatException e) {
               valid = false;
               break;
            }
            if (octet > 255 || octet < 0) {
               valid = false;
               break;
            }
         }
      }

      return valid;
   }
}
