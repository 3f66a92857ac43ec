/*
 * Shows and edits one effect slot of mixer.fxSlots. bindSlot wires the selector, insert toggle,
 * four send meters and two BusSendLink source pickers to the slot. It also registers the panel on
 * the slot's info node, whose Boolean value then gates both On buttons through onChange and
 * refreshOnState. clearData removes that listener only from the slot held in channelSettings, so
 * call it before binding another slot or the earlier slot keeps notifying this panel. onLayout
 * puts two meters at each side and stacks the selector, name, button rows and load/save pair in
 * the middle. Touches go only to the interactive children, never to the meters or the label.
 */
package com.valtanix.xair.core.surface.panel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.model.link.BusSendLink;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.SelectorSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ArrowToggle;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * Panel for one effect slot: effect selector, name label, four parameter meters,
 * insert toggle, two source selectors with on buttons and save/load buttons.
 */

public final class EffectSlotPanel extends TouchControl implements ChangeListener {

	/**
	 * frame is the bounds inset by density on every side; it is stroked with borderPaint over the
	 * background.
	 */
	private RectF frame = new RectF();
	/**
	 * A copy of titleTextPaint, switched in the constructor to a stroke density wide, so the
	 * shared paint itself stays unchanged.
	 */
	private Paint borderPaint = new Paint(ThemePaints.titleTextPaint);
	private SelectorSurface sourceSelector;
	private LabeledMeter slot1Knob;
	private LabeledMeter slot2Knob;
	private LabeledMeter slot3Knob;
	private LabeledMeter slot4Knob;
	private ArrowToggle onButtonA;
	private ArrowToggle onButtonB;
	private ArrowToggle insertButton;
	private ListSelector listA;
	private ListSelector listB;
	private ChannelButton saveButton;
	private ChannelButton loadButton;
	/**
	 * Both links are created anew on each bindSlot: 0 marks the primary source and 1 the
	 * alternate.
	 */
	private BusSendLink primaryLink;
	private BusSendLink altLink;
	private TextLabel nameLabel;
	private MixerBase mixer;
	/**
	 * Package-private; holds the slot channel whose info node this panel listens to.
	 */
	Channel channelSettings;

	public EffectSlotPanel(BaseSurface component) {
		super(component, false, false);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(LayoutDimens.density);
		sourceSelector = new SelectorSurface(component);
		slot1Knob = new LabeledMeter(component, false);
		slot2Knob = new LabeledMeter(component, false);
		slot3Knob = new LabeledMeter(component, false);
		slot4Knob = new LabeledMeter(component, false);
		onButtonA = new ArrowToggle(component, "On", ThemePaints.hoverStrokePaint, ThemePaints.pressedFillPaint);
		listA = new ListSelector(component);
		onButtonB = new ArrowToggle(component, "On", ThemePaints.hoverStrokePaint, ThemePaints.pressedFillPaint);
		listB = new ListSelector(component);
		insertButton = new ArrowToggle(component, "Insert", ThemePaints.disabledTextPaint, ThemePaints.hoverFillPaint);
		// bindSlot replaces the index 0 given here with slotIndex.
		saveButton = new ChannelButton(component, "Save", 0);
		loadButton = new ChannelButton(component, "Load", 0);
		nameLabel = new TextLabel(component, "");
	}

	/**
	 * slotIndex picks the aux entry and four consecutive sends entries at slotIndex << 2; slot
	 * 2 uses 8 to 11. The listener added to channelSettings.info is removed again in clearData.
	 */
	public final void bindSlot(MixerBase mixerBase, int slotIndex, String[] optionName, IndexListener valueListener, IndexListener loadListener, IndexListener saveListener) {
		mixer = mixerBase;
		// The selector and both footer buttons carry slotIndex.
		sourceSelector.selected = slotIndex;
		saveButton.index = slotIndex;
		loadButton.index = slotIndex;
		channelSettings = mixerBase.fxSlots.channels[slotIndex];
		sourceSelector.loadOptions(optionName, channelSettings, mixer.fxSlots);
		saveButton.valueListener = saveListener;
		loadButton.valueListener = loadListener;
		sourceSelector.listener = valueListener;
		// insertButton and the On buttons follow the same info node: the toggle is bound to it,
		// and the panel listens to it.
		insertButton.bind(channelSettings.info);
		channelSettings.info.addListener(this, false);
		slot1Knob.setData(mixerBase.fxSlots.sends[slotIndex << 2]);
		slot2Knob.setData(mixerBase.fxSlots.sends[(slotIndex << 2) + 1]);
		slot3Knob.setData(mixerBase.fxSlots.sends[(slotIndex << 2) + 2]);
		slot4Knob.setData(mixerBase.fxSlots.sends[(slotIndex << 2) + 3]);
		// Source choices: "Off", then the input channels, the buses and the main channel
		String[] sourceNames = new String[mixer.bundle.settings.channelCount + mixer.bundle.settings.busCount + 2];
		sourceNames[0] = "Off";

		// i starts after "Off" and advances once per entry, ending on the last index, so both
		// arrays are filled exactly.
		int i = 1;
		// values runs parallel to sourceNames: -1 for "Off", otherwise an index into
		// mixerBase.channels. With channelCount 2 and busCount 1 there are 5 entries: -1, 0, 1,
		// busStart, mainIndex.
		int[] values = new int[sourceNames.length];
		values[0] = -1;
		int channel;
		for (channel = 0; channel < mixer.bundle.settings.channelCount; ++channel) {
			ChannelSettingsBase source = mixerBase.channels[channel];
			values[i] = channel;
			sourceNames[i] = source.channelConfig.name.getStringValue();
			++i;
		}

		int channelIndex;
		// Buses are read as a contiguous run of busCount entries in mixerBase.channels starting at
		// busStart.
		int bus = channelIndex = mixer.bundle.settings.busStart;
		for (int busEnd = mixer.bundle.settings.busCount + channelIndex; bus < busEnd; ++bus) {
			ChannelSettingsBase source = mixerBase.channels[bus];
			values[i] = bus;
			sourceNames[i] = source.channelConfig.name.getStringValue();
			++i;
		}

		// The main channel fills the final entry, at index channelCount + busCount + 1.
		ChannelSettingsBase source = mixerBase.channels[channelIndex = mixer.bundle.settings.mainIndex];
		values[i] = channelIndex;
		sourceNames[i] = source.channelConfig.name.getStringValue();
		primaryLink = new BusSendLink(mixerBase, slotIndex, 0);
		altLink = new BusSendLink(mixerBase, slotIndex, 1);
		// Each link notifies an EnableListener that holds this panel and that link's own On
		// button.
		primaryLink.addListener(new EnableListener(this, primaryLink, onButtonA, (byte) 0), false);
		altLink.addListener(new EnableListener(this, altLink, onButtonB, (byte) 0), false);
		// Both lists share one name and value table, so either source can pick any entry.
		listA.bindWithValues(primaryLink, sourceNames, values);
		listB.bindWithValues(altLink, sourceNames, values);
		String label;
		// The label is the link's name, with "*" appended when modified; with no link it is "*"
		// alone.
		if (channelSettings.link != null) {
			label = channelSettings.link.name;
			if (channelSettings.link.modified) {
				label = label + "*";
			}
		} else label = "*";

		nameLabel.setText(label);
		// The On buttons take their state from the current info value before any change arrives;
		// the value is cast to Boolean just as onChange does.
		refreshOnState((Boolean) channelSettings.info.getValue());
	}

	@Override
	public final void clearData() {
		// channelSettings is null until the first bindSlot, hence the check. The save and load
		// buttons and the two links are not cleared here.
		if (channelSettings != null) {
			channelSettings.info.removeListener(this);
		}

		sourceSelector.clearData();
		insertButton.clearData();
		slot1Knob.clearData();
		slot2Knob.clearData();
		slot3Knob.clearData();
		slot4Knob.clearData();
		nameLabel.clearData();
		onButtonA.clearData();
		onButtonB.clearData();
		listA.clearData();
		listB.clearData();
	}

	@Override
	protected final void onLayout() {
		frame.left = x2 + LayoutDimens.density;
		frame.right = x2 + width2 - LayoutDimens.density;
		frame.top = y2 + LayoutDimens.density;
		frame.bottom = y2 + height2 - LayoutDimens.density;
		float knobWidth = LayoutDimens.thumbPadding;
		// Meters are thumbPadding wide and fill the height less one thumbSpacing at top and
		// bottom.
		float knobHeight = height2 - LayoutDimens.thumbSpacing * 2.0F;
		float rowHeight = LayoutDimens.faderHalfLength;
		float buttonWidth = LayoutDimens.faderTrackLength;
		// The selector takes half the inner width and is centred; the name label below it shares
		// its left edge and width.
		float selectorWidth = (width2 - LayoutDimens.thumbSpacing * 2.0F) * 0.5F;
		float selectorX = x2 + width2 * 0.5F - selectorWidth * 0.5F;
		float leftX = x2 + LayoutDimens.thumbSpacing;
		float top = y2 + LayoutDimens.thumbSpacing;
		slot1Knob.setBounds(leftX, top, knobWidth, knobHeight);
		float secondX = leftX + (LayoutDimens.thumbSpacing + knobWidth);
		slot2Knob.setBounds(secondX, top, knobWidth, knobHeight);
		sourceSelector.setBounds(selectorX, top, selectorWidth, rowHeight);
		float labelY = top + (sourceSelector.height2 + LayoutDimens.thumbSpacing);
		float buttonHeight;
		// Rows drop to half height when the panel is shorter than four rows plus six spacings:
		// with rowHeight 40 and thumbSpacing 4 the limit is 184, so a height2 of 150 gives
		// buttonHeight 20.
		if (height2 < 4.0F * rowHeight + LayoutDimens.thumbSpacing * 6.0F) {
			buttonHeight = rowHeight * 0.5F;
		} else {
			buttonHeight = rowHeight;
		}
		float labelX = sourceSelector.x2;
		nameLabel.setBounds(labelX, labelY, selectorWidth, buttonHeight);
		float firstRowY = LayoutDimens.thumbSpacing + buttonHeight + labelY;
		// Centres three buttons with two gaps. With width2 300, buttonWidth 60 and thumbSpacing 4
		// the block is 188 wide, so insertX is x2 + 56, onButtonA is at x2 + 120 and listA at x2 +
		// 184.
		float insertX = x2 + width2 * 0.5F - (3.0F * buttonWidth + LayoutDimens.thumbSpacing * 2.0F) * 0.5F;
		// insertButton is rowHeight plus one spacing tall, whatever buttonHeight is.
		insertButton.setBounds(insertX, firstRowY, buttonWidth, rowHeight + LayoutDimens.thumbSpacing);
		float onAX = LayoutDimens.thumbSpacing + buttonWidth + insertX;
		onButtonA.setBounds(onAX, firstRowY, buttonWidth, buttonHeight);
		float listAX = onAX + (LayoutDimens.thumbSpacing + buttonWidth);
		listA.setBounds(listAX, firstRowY, buttonWidth, buttonHeight);
		// onBX works out equal to onAX, so the second row lines up under the first, with listB
		// under listA.
		float onBX = insertX + buttonWidth + LayoutDimens.thumbSpacing;
		float secondRowY = firstRowY + (LayoutDimens.thumbSpacing + buttonHeight);
		onButtonB.setBounds(onBX, secondRowY, buttonWidth, buttonHeight);
		float listBX = onBX + (LayoutDimens.thumbSpacing + buttonWidth);
		listB.setBounds(listBX, secondRowY, buttonWidth, buttonHeight);
		float rowsBottom = buttonHeight + LayoutDimens.thumbSpacing + secondRowY;
		// The footer height is capped at faderHalfLength and otherwise shrinks to whatever is left
		// below the rows; the footer sits one thumbSpacing above the bottom edge.
		float footerHeight = Math.min(height2 - (rowsBottom - y2), LayoutDimens.faderHalfLength);
		float footerY = y2 + height2 - LayoutDimens.thumbSpacing - footerHeight;
		// The load and save buttons are centred as a pair with one gap, load on the left.
		float loadX = x2 + width2 * 0.5F - (buttonWidth * 2.0F + LayoutDimens.thumbSpacing) * 0.5F;
		loadButton.setBounds(loadX, footerY, buttonWidth, footerHeight);
		float saveX = loadX + (LayoutDimens.thumbSpacing + buttonWidth);
		saveButton.setBounds(saveX, footerY, buttonWidth, footerHeight);
		float rightTop = y2 + LayoutDimens.thumbSpacing;
		// The right meters mirror the left ones: the fourth sits against the right edge, and the
		// third one knob and one gap further in.
		float fourthX = x2 + width2 - LayoutDimens.thumbSpacing - knobWidth;
		slot4Knob.setBounds(fourthX, rightTop, knobWidth, knobHeight);
		float thirdX = fourthX - LayoutDimens.thumbSpacing - knobWidth;
		slot3Knob.setBounds(thirdX, rightTop, knobWidth, knobHeight);
	}

	@Override
	public final void draw(Canvas c) {
		// Paints the background first, then the border, then the children on top.
		c.drawRect(bounds, ThemePaints.backgroundPaint);
		c.drawRect(frame, borderPaint);
		slot1Knob.draw(c);
		slot2Knob.draw(c);
		slot3Knob.draw(c);
		slot4Knob.draw(c);
		nameLabel.draw(c);
		sourceSelector.draw(c);
		insertButton.draw(c);
		loadButton.draw(c);
		saveButton.draw(c);
		listA.draw(c);
		onButtonA.draw(c);
		listB.draw(c);
		onButtonB.draw(c);
	}

	@Override
	public final boolean onTouchEvent2(MotionEvent event) {
		// Every interactive child gets each event, with no hit test here, and true is always
		// returned.
		sourceSelector.onTouchEvent2(event);
		insertButton.onTouchEvent2(event);
		ChannelButton button;
		(button = saveButton).onTouchEvent2(event);
		(button = loadButton).onTouchEvent2(event);
		listA.onTouchEvent2(event);
		onButtonA.onTouchEvent2(event);
		listB.onTouchEvent2(event);
		onButtonB.onTouchEvent2(event);
		return true;
	}

	@Override
	public final boolean onTouchDown(float x, float y) {
		return false;
	}

	@Override
	public final void onTouchUp(float x, float y) {
	}

	@Override
	public final void onTouchMove(float x, float y) {
	}

	/**
	 * value must be a Boolean, as it is unboxed for bound buttons.
	 */
	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		refreshOnState((Boolean) value);
	}

	/**
	 * A button is enabled only when it is bound and state is true; an unbound button stays
	 * disabled whatever the value.
	 */
	private void refreshOnState(Boolean state) {
		onButtonA.setEnabled(onButtonA.isBound() && state);
		onButtonB.setEnabled(onButtonB.isBound() && state);
	}

}
