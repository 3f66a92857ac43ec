/*
 * A touch control for one mixer strip: a text fader with a meter beside it, a pan control, an on
 * toggle and a list selector, each bound to value nodes of the mixer model. The caller sets
 * mixerConfig, stripData and index before updateViews, which binds the children to the routing
 * entry at index and to the channel settings at busStart plus index. onChange drops all bindings,
 * binds again and reapplies the gateEnabled flag through toggleListener. That handler enables the
 * selector, shows either the fader or the on toggle depending on the tap value, and lays the strip
 * out again.
 */
package com.valtanix.xair.core.surface.panel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.controls3.PanSurface;
import com.valtanix.xair.core.surface.controls3.TextSliderSurface;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class ChannelStrip extends TouchControl implements ChangeListener
{
	private final Paint paint;
	public MixerBase mixerConfig;
	public ChannelSettingsBase stripData;
	public TextSliderSurface fader;
	private LabeledMeter scaleView;
	public int index;
	ToggleButton onLabel;
	public PanSurface sendSwitch;
	ListSelector levelMeter;
	public ValueNode enabledBinding;
	public ValueNode gateEnabled;
	public StripToggleHandler toggleListener = new StripToggleHandler(this, (byte)0);

	/**
	 * Index into mixerConfig.channels, e.g. busStart 8 and index 2 give channel 10; mixerConfig
	 * and its bundle must be set before this is called.
	 */
	public final int getBankOffset()
	{
	    return mixerConfig.bundle.settings.busStart + index;
	}

	@Override
	public final void onChange(Object value, Object initiator, Object node)
	{
	    // Controls drop their old nodes first so that rebinding starts from empty controls; the
	    // cast below needs gateEnabled to hold a non-null Boolean.
	    resetViews();
	    updateViews();
	    toggleListener.applyEnabled((Boolean)gateEnabled.getValue());
	}

	/**
	 * fineAdjust switches the fader's fine mode, and paint fills the strip background in draw; the
	 * children start unbound until updateViews runs.
	 */
	public ChannelStrip(BaseSurface surface, Bitmap sprite, boolean fineAdjust, Paint paint)
	{
	    super(surface, true, false);
	    this.paint = paint;
	    fader = new TextSliderSurface(surface, sprite);
	    fader.setFineMode(fineAdjust);
	    scaleView = new LabeledMeter(surface);
	    onLabel = new ToggleButton(surface, "On");
	    sendSwitch = new PanSurface(surface);
	    levelMeter = new ListSelector(surface);
	}

	public final void updateViews()
	{
	    // the pan control is only bound on even strip indices
	    boolean evenIndex = index % 2 == 0;
	    // Names and send level come from the settings at the bank offset, while levels, pan and
	    // tap come from the routing entry at the raw index.
	    ChannelSettingsBase settings = mixerConfig.channels[getBankOffset()];

		// Pan is bound only when enabledBinding exists, holds true and the index is even; index 3,
		// for example, leaves the pan control disabled.
		if (!(enabledBinding != null && ((Boolean) enabledBinding.getValue()).booleanValue() && evenIndex))
	    {
	        sendSwitch.setEnabled(false);
	    } else
	    {
	        sendSwitch.bindSource(stripData.mixRouting.channels[index].pan, mixerConfig.scenes.dynamics);
	    }
	    fader.textSource = settings.channelConfig.name;
	    fader.textSource.addListener(fader.textListener, true);
	    // Pushes the current name into the fader now instead of waiting for the next change.
	    fader.textListener.updateText();
	    fader.bindValue(stripData.mixRouting.channels[index].level, mixerConfig.scenes.eq);
	    // Strips at or past the bundle's busCount list RTA names and get no on toggle. Lower
	    // strips list FX names and swap fader and toggle by the selected mode.
	    if (index >= mixerConfig.bundle.settings.busCount)
	    {
		    levelMeter.bindWithOptions(stripData.mixRouting.channels[index].tap, mixerConfig.getRtaNames());
		    onLabel.setEnabled(false);
	    } else
	    {
		    levelMeter.bindWithOptions(stripData.mixRouting.channels[index].tap, mixerConfig.getFxNames());

		    // The relay reapplies the gate flag whenever tap changes, so the fader and toggle swap
		    // as soon as a new mode is selected.
		    StripGateRelay relay = new StripGateRelay(this, (byte)0);
		    stripData.mixRouting.channels[index].tap.addListener(relay, false);


	        onLabel.bind(stripData.mixRouting.channels[index].groupOn);
	    }
	    fader.setLabel(settings.channelConfig.name.getStringValue());
	    scaleView.setData(settings.sendLevel);
	}

	private void resetViews()
	{
	    onLabel.clearData();
	    fader.clearData();
	    scaleView.clearData();
	    sendSwitch.clearData();
	    levelMeter.getBinding().clearListeners();
	    levelMeter.clearData();
	}

	@Override
	protected final void onLayout()
	{
	    float labelHeight = LayoutDimens.thumbSpacing;
	    float listHeight = LayoutDimens.channelGap;
	    float panHeight = LayoutDimens.channelWidth;
		// The pan control spans twice the strip width and sits one label height below the top.
		sendSwitch.setBounds(x2, y2 + labelHeight, width2 * 2.0F, listHeight);
	    // Fader height starts as what is left after the pan control and five label heights, then
	    // loses the selector's and toggle's heights when they are enabled.
	    float toggleHeight = height2 - sendSwitch.height2 - 5F * labelHeight;
	    float listY = y2 + height2 - panHeight - labelHeight;
	    // When the selector is shown it takes the bottom slot and pushes the toggle one row
	    // higher.
	    if (levelMeter.enabled)
	    {
			levelMeter.setBounds(x2, listY, width2, panHeight);
	        listY -= panHeight + labelHeight;
	        toggleHeight -= levelMeter.height2;
	    }
	    onLabel.setBounds(x2, listY, width2, panHeight);
	    float faderTop = sendSwitch.y2 + sendSwitch.height2 + labelHeight;
	    if (onLabel.enabled)
	    {
	        toggleHeight -= onLabel.height2;
	    }
	    float faderWidth = width2 * 0.7F;
	    float meterWidth = width2 * 0.08F;
	    float gap = width2 * 0.5F;
	    // Centres the fader and meter pair, e.g. width 100 gives startX = x2 + 50 - 39 = x2 + 11,
	    // a 70-wide fader and a meter at x2 + 81.35.
	    float startX = (x2 + gap) - (faderWidth + meterWidth) * 0.5F;
	    fader.setBounds(startX, faderTop, width2 * 0.7F, toggleHeight);
	    scaleView.setBounds(startX + fader.width2 * 1.005F, faderTop, width2 * 0.08F, toggleHeight);
	}

	@Override
	public final void clearData()
	{
	    resetViews();
	    if (enabledBinding != null)
	    {
			enabledBinding.removeListener(this);
	    }
	}

	@Override
	public final void draw(Canvas canvas)
	{
	    // The background is always painted, but children are drawn only while enabled; the pan
	    // control is not drawn here even though it receives touches.
	    canvas.drawRect(bounds, paint);
	    if (enabled)
	    {
	        fader.draw(canvas);
	        onLabel.draw(canvas);
	        levelMeter.draw(canvas);
	        scaleView.draw(canvas);
	    }
	}

	@Override
	public final boolean onTouchEvent2(MotionEvent ev)
	{
	    if (!enabled)
	    {
	        return false;
	    } else
	    {
	        // All four children see each event in turn, and the strip reports it handled whenever
	        // enabled.
	        fader.onTouchEvent2(ev);
	        onLabel.onTouchEvent2(ev);
	        sendSwitch.onTouchEvent2(ev);
	        levelMeter.onTouchEvent2(ev);
	        return true;
	    }
	}

	@Override
	public final boolean onTouchDown(float x2, float y2)
	{
	    return true;
	}

	@Override
	public final void onTouchMove(float x2, float y2)
	{
	}

	@Override
	public final void onTouchUp(float x2, float y2)
	{
	}
}
