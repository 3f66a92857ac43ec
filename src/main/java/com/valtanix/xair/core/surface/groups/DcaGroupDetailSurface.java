/*
 * Builds an editing page from a header row (name label, text field, level slider, target-mix
 * label, list selector) and a grid of 21 channel buttons labelled with the mixer model's channel
 * names. The constructor gives the slider the value listener and every button the shared change
 * listener. refreshLevels copies membership from dataSource into the buttons' selected state.
 * layout places the header left to right and then flows the buttons into a centred grid. draw and
 * handleTouch pass each call on to all of the controls.
 */
package com.valtanix.xair.core.surface.groups;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettings;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.TextInputSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ChannelButton;
import com.valtanix.xair.core.surface.controls2.ChannelSelector;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class DcaGroupDetailSurface extends SurfacePage {

	public ChannelSettings dataSource;
	public final ListSelector muteToggle;
	public final TextInputSurface nameField;
	public final ChannelSelector levelSlider;

    private final TextLabel nameLabel;
	private final TextLabel targetMixLabel;
	private final ChannelButton[] memberStrips;

	/**
	 * The header controls only get their data through the public fields. The constructor reads
	 * nothing from the model except the first 21 channel names.
	 */
	public DcaGroupDetailSurface(BaseSurface bs, MixerBase m, IndexListener changeListener, IndexListener valueListener) {
		super(bs);

		nameField = new TextInputSurface(bs, "IDCA Name");
		nameLabel = new TextLabel(bs, "Name:");
		levelSlider = new ChannelSelector(bs, "", 1);
		levelSlider.valueListener = valueListener;
		muteToggle = new ListSelector(bs);
		targetMixLabel = new TextLabel(bs, "Target Mix:");

		// The grid size is fixed at 21, so m.channels must hold at least 21 entries. Button i is
		// built from m.channels[i] and is also given i, so button indices line up with the channel
		// indices that refreshLevels passes to dataSource.hasChannel.
		memberStrips = new ChannelButton[21];

		for (int i = 0; i < memberStrips.length; i++) {

			ChannelSettingsBase ch = m.channels[i];
			String name = ch.channelConfig.name.getStringValue();

			memberStrips[i] = new ChannelButton(bs, name, i);
			memberStrips[i].valueListener = changeListener;

		}

	}

	/**
	 * Sets each button's selected state from dataSource.hasChannel(i). dataSource must be assigned
	 * before this is called.
	 */
	public final void refreshLevels() {

		for (int i = 0; i < memberStrips.length; i++) {

			boolean subscribed = dataSource.hasChannel(i);

			memberStrips[i].setSelected(subscribed);
		}

	}

	/**
	 * Clears the data of the name field, slider and list selector. The member buttons keep their
	 * selected state until the next refreshLevels call.
	 */
	@Override
	public final void update() {
		muteToggle.clearData();
		levelSlider.clearData();
		nameField.clearData();
	}

	@Override
	public final void layout() {

		float x = LayoutDimens.thumbSpacing;
		float y = LayoutDimens.thumbSpacing;

		nameLabel.setBounds(x, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
		x += LayoutDimens.faderTrackLength;

		nameField.setBounds(x, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
		x += LayoutDimens.faderTrackLength;

		levelSlider.setBounds(x, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);

		// On a page narrower than six track lengths, the gap after the slider shrinks from a full
		// track length to two spacings. This keeps the target-mix label and the selector closer to
		// the left.
		if (width < LayoutDimens.faderTrackLength * 6) {

			x += LayoutDimens.faderTrackLength + (LayoutDimens.thumbSpacing * 2);

		} else {

			x += LayoutDimens.faderTrackLength * 2 ;

		}

		targetMixLabel.setBounds(x, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
		x += LayoutDimens.faderTrackLength;

		muteToggle.setBounds(x, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);

		// The button grid starts below the header, after one header height plus five spacings.
		y += LayoutDimens.faderHalfLength + (LayoutDimens.thumbSpacing * 5);


		// Each cell takes one track length plus one spacing. For example, width 800, track 100 and
		// spacing 10 give floor(800/110) = 7 columns. The grid is then centred: startX = 400 -
		// 110*7*0.5 = 15. The 21 buttons then fill three rows of seven.
		int columns = (int) Math.floor(width / (LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing));
		float startX = (width * 0.5f) - ((LayoutDimens.faderTrackLength + LayoutDimens.thumbSpacing) * columns * 0.5f);
		x = startX;


		ChannelButton target;

		for (int i = 0; i < memberStrips.length; i++) {

			target = memberStrips[i];
			target.setBounds(x, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);

			// After every columns-th button, x returns to startX and y drops by one button height
			// plus one spacing. Otherwise x moves one cell to the right.
			if ((i + 1) % columns == 0) {

				x = startX;
				y += LayoutDimens.faderHalfLength + LayoutDimens.thumbSpacing;

			} else {

				x += LayoutDimens.thumbSpacing + LayoutDimens.faderTrackLength;

			}

		}

	}

	@Override
	public final void draw(Canvas c) {

        nameLabel.draw(c);
		nameField.draw(c);
		muteToggle.draw(c);
		targetMixLabel.draw(c);
		levelSlider.draw(c);

		for (ChannelButton m : memberStrips) {

			m.draw(c);

		}

	}

	/**
	 * Each event goes to every interactive control whatever its position. Neither label receives
	 * events. The method always returns false.
	 */
	@Override
	public final boolean handleTouch(MotionEvent event) {

		nameField.onTouchEvent2(event);
		levelSlider.onTouchEvent2(event);
		muteToggle.onTouchEvent2(event);

		for (ChannelButton m : memberStrips) {

			m.onTouchEvent2(event);

		}

		return false;
	}

}
