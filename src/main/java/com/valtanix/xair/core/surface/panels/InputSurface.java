/*
 * Input-channel panel: gainKnob runs along the left edge, with boxed groups for phase and link,
 * input and USB routing with their gains and +48V, and lowcut, plus an insert row along the
 * bottom. layout places every control at absolute coordinates derived from LayoutDimens. draw
 * paints a background, the four box outlines and then each control, and handleTouch passes each
 * event to every control and returns true. onChange takes a channel index and rebinds the headamp
 * gain and phantom controls through onChannelSelected. routing and channelModel are set from
 * outside, and update needs both.
 */
package com.valtanix.xair.core.surface.panels;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.MixBuses;
import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.panel.ChannelInsertPanel;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class InputSurface extends InputBaseSurface
	implements ChangeListener
{
	public ChannelInsertPanel gainKnob;
	public ToggleButton
		phantomLabel, linkLabel, phaseLabel, inputLabel, usbLabel, lowcutLabel, insertLabel;
	
	public ListSelector inputSelect, usbSelect, insertSelect;
	public KnobSurface inputGain, usbGain, lowcutToggle;
	
	private RectF gainBox = new RectF(),
		routingBox = new RectF(),
		sendBox = new RectF(),
		phantomBox = new RectF();
	
	public ChannelSettingsBase routing;
	public MixerBase channelModel;
	/**
	 * Created with the panel; update detaches it from each fx slot cache.
	 */
	public SourceListener sourceListener = new SourceListener(this, (byte) 0);

	public InputSurface(BaseSurface config, MixBuses ids, IndexListener handler)
	{
		super(config);

		// The knob bitmap is decoded once here and handed to gainKnob; fineMode is read only once,
		// at construction.
		var bitmap = BitmapFactory.decodeResource(
				config.getResources(), EffectIds.faderknob_white);
		
		gainKnob = new ChannelInsertPanel(config, bitmap,
			(Boolean) ids.fineMode.getValue());
		gainKnob.gainCurve.setEnabled(true);
		gainKnob.header.action = handler;
		
		inputSelect = new ListSelector(config);
		usbSelect = new ListSelector(config);
		inputLabel = new ToggleButton(config, "Input");
		inputLabel.inverted = true;
		usbLabel = new ToggleButton(config, "USB");
		inputGain = new KnobSurface(config);
		usbGain = new KnobSurface(config);
		lowcutLabel = new ToggleButton(config, "Lowcut");
		lowcutToggle = new KnobSurface(config);
		insertLabel = new ToggleButton(config, "Insert");
		insertSelect = new ListSelector(config);
		phantomLabel = new ToggleButton(config, "+48V");
		// With holdToToggle set, the +48V button reports to PhantomHintListener, which shows a
		// toast telling the user to hold it.
		phantomLabel.holdToToggle = true;
		phantomLabel.valueListener = new PhantomHintListener(this, config);
		phaseLabel = new ToggleButton(config, "Ø");
		linkLabel = new ToggleButton(config, "LINK");
		linkLabel.suppressed = true;
	}
	
	@Override
	public void layout()
	{
		// m and g scale with density: at density 2, m = 24 and g = 70.
		var m = 12 * LayoutDimens.density;
		var g = LayoutDimens.density * 35;
		var s = LayoutDimens.faderTrackLength;
		
		var th = LayoutDimens.faderHalfLength;
		var th2 = LayoutDimens.meterScaledLength;
		var w = LayoutDimens.meterLength;
		
		// topLeft centres a span of 4s + 2g + 3m. With width 1000, s = 100 and the values above,
		// the span is 612, so topLeft = 500 - 306 = 194.
		var topLeft = (width * 0.5f) - (s * 4 + g * 2 + m * 3) * 0.5f;
		
		var x1 = topLeft;
		var y1 = m * 2 + th;
		
		// gainKnob takes the full page height at the left edge, independent of topLeft.
		gainKnob.setBounds(LayoutDimens.thumbSpacing, 0, LayoutDimens.faderTrackLength, height);
		
		// Each box starts thumbSpacing above and to the left of its first control and ends
		// thumbSpacing past its last, so the outline frames its group with a margin.
		gainBox.left = x1 - LayoutDimens.thumbSpacing;
		gainBox.top = y1 - LayoutDimens.thumbSpacing;
		
		phaseLabel.setBounds(x1, y1, s, th);
		
		y1 += phaseLabel.height2 + m;
		
		linkLabel.setBounds(x1, y1, s, th);
		
		gainBox.bottom = y1 + th + LayoutDimens.thumbSpacing;
		gainBox.right = x1 + s + LayoutDimens.thumbSpacing;
		
		// Columns advance by width plus g between groups, and by s + m between the two routing
		// columns.
		x1 += linkLabel.width2 + g;
		
		routingBox.left = x1 - LayoutDimens.thumbSpacing;
		routingBox.top = m - LayoutDimens.thumbSpacing;
		
		inputSelect.setBounds(x1, m, s, th);
		
		// Input column rows: the selector at m, the label at 2m + th, +48V at 3m + 2th, then the
		// gain knob centred in the column by x1 + s/2 - w/2.
		var y2 = m + th + m;
		
		inputLabel.setBounds(x1, y2, s, th);
		
		y2 += th + m;
		
		phantomLabel.setBounds(x1, y2, s, th);
		
		y2 += phantomLabel.height2 + m;
		
		inputGain.setBounds(x1 + s * 0.5f - w * 0.5f, y2, w, th2);
		
		x1 += s + m;
		
		usbSelect.setBounds(x1, m, s, th);
		
		y2 = m + th + m;
		
		usbLabel.setBounds(x1, y2, s, th);
		
		// The USB column has no +48V row, so y2 advances two rows of th + m; usbGain lands level
		// with inputGain when phantomLabel.height2 equals th.
		y2 += (th + m) * 2;
		
		usbGain.setBounds(x1 + usbLabel.width2 * 0.5f - w * 0.5f, y2, w, th2);
		
		routingBox.right = x1 + s + LayoutDimens.thumbSpacing;
		routingBox.bottom = y2 + th2 + LayoutDimens.thumbSpacing;
		
		x1 += g + s;
		sendBox.left = x1 - LayoutDimens.thumbSpacing;
		sendBox.top = m - LayoutDimens.thumbSpacing;
		
		lowcutLabel.setBounds(x1, m, s, th);
		
		y2 = m + lowcutLabel.height2 + m;
		
		lowcutToggle.setBounds(x1 + lowcutLabel.width2 * 0.5f - w * 0.5f, y2, w, th2);
			
		sendBox.right = x1 + s + LayoutDimens.thumbSpacing;		
		sendBox.bottom = y2 + th2 + LayoutDimens.thumbSpacing;

		// Example: with height 400, th 40 and thumbSpacing 8, the bottom row starts at 352 when
		// scaleFactor is 1, and otherwise at 400 - 60 = 340.
		y1 = LayoutDimens.scaleFactor == 1 ? height - th - LayoutDimens.thumbSpacing :
			height - th * 1.5f;

		// The bottom row starts at linkLabel.x2. insertSelect spans 2s, and phantomBox wraps the
		// label and selector of this row.
		x1 = linkLabel.x2;
		
		phantomBox.left = x1 - LayoutDimens.thumbSpacing;
		phantomBox.top = y1 - LayoutDimens.thumbSpacing;
		
		insertLabel.setBounds(x1, y1, s, th);

		x1 += m + insertLabel.width2;
		
		insertSelect.setBounds(x1, y1, s * 2, th);
		phantomBox.right = x1 + s * 2 + LayoutDimens.thumbSpacing;
		phantomBox.bottom = y1 + th + LayoutDimens.thumbSpacing;
	}

	/**
	 * Unbinds everything. routing and channelModel must already be set, and insertSource may be null.
	 */
	@Override
	public void update()
	{
		gainKnob.clearData();
		
		if (routing.channelConfig.insertSource != null)
			routing.channelConfig.insertSource.removeListener(this);
		
		this.inputSelect.clearData();
		this.usbSelect.clearData();
		this.inputLabel.clearData();
		this.usbLabel.clearData();
		this.phantomLabel.clearData();
		this.linkLabel.clearData();
		this.phaseLabel.clearData();
		this.inputGain.clearData();
		this.usbGain.clearData();
		this.lowcutLabel.clearData();
		this.lowcutToggle.clearData();
		this.insertLabel.clearData();
		this.insertSelect.clearData();

		// Detaches sourceListener from every fx slot cache, so channelModel.fxSlots must be set.
		for (int i = 0; i < this.channelModel.fxSlots.channels.length; i++)
			this.channelModel.fxSlots.channels[i].cache.removeListener(sourceListener);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		// The full-page rectangle is painted first, so the boxes and controls drawn after it show
		// on top.
		canvas.drawRect(0, 0, width, height,
			ThemePaints.labelTextPaint);
		
		canvas.drawRect(gainBox, ThemePaints.boxPaint);
		canvas.drawRect(routingBox, ThemePaints.boxPaint);
		canvas.drawRect(sendBox, ThemePaints.boxPaint);
		canvas.drawRect(phantomBox, ThemePaints.boxPaint);
		
		this.gainKnob.draw(canvas);
		this.lowcutToggle.draw(canvas);
		this.inputGain.draw(canvas);
		this.usbGain.draw(canvas);
		this.inputSelect.draw(canvas);
		this.usbSelect.draw(canvas);
		this.usbLabel.draw(canvas);
		this.inputLabel.draw(canvas);
		this.phantomLabel.draw(canvas);
		this.linkLabel.draw(canvas);
		this.phaseLabel.draw(canvas);
		this.lowcutLabel.draw(canvas);
		this.insertLabel.draw(canvas);
		this.insertSelect.draw(canvas);
	}
	
	@Override
	public boolean handleTouch(MotionEvent e)
	{
		// Every control receives each event, and true is returned in all cases.
		this.gainKnob.onTouchEvent2(e);
		this.lowcutToggle.onTouchEvent2(e);	
		this.inputSelect.onTouchEvent2(e);
		this.usbSelect.onTouchEvent2(e);
		this.usbLabel.onTouchEvent2(e);
		this.inputLabel.onTouchEvent2(e);
		this.phantomLabel.onTouchEvent2(e);
		this.linkLabel.onTouchEvent2(e);
		this.phaseLabel.onTouchEvent2(e);
		this.inputGain.onTouchEvent2(e);
		this.usbGain.onTouchEvent2(e);
		this.lowcutLabel.onTouchEvent2(e);
		this.insertLabel.onTouchEvent2(e);
		this.insertSelect.onTouchEvent2(e);
		return true;
	}
	
	public void onChannelSelected(Integer i)
	{
		var channelId = i;
		
		// index 17 is served by the headamp at index 16
		if (channelId == 17)
			channelId = 16;
		
		// Example: if headamps has 18 entries, index 17 becomes 16 and binds headamps[16], while
		// index 20 fails the check and only disables both controls. Both controls are cleared
		// before rebinding, so the old headamp's nodes stop driving them.
		if (channelId < channelModel.headamps.length)
		{
			var headamp = channelModel.headamps[channelId];
			
			inputGain.clearData();
			phantomLabel.clearData();
			
			// Headamps without phantom power bind gain against the scenes' empty source; the others
			// bind against its input source.
			if (headamp.phantom == null)
				inputGain.bind(headamp.gain, channelModel.scenes.emptySource());
			else
				inputGain.bind(headamp.gain, channelModel.scenes.inputSource);
			
			// This is the same headamp as above, so phantomLabel binds its phantom even when that
			// value is null.
			phantomLabel.bind(channelModel.headamps[channelId].phantom);
		}
		else
		{
			phantomLabel.setEnabled(false);
			inputGain.setEnabled(false);
		}
	}

	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		// value must be an Integer; a null value throws on unboxing at the index comparison.
		onChannelSelected((Integer)value);
	}
}
