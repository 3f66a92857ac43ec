/*
 * Builds an input channel's mix panel. A framed upper row holds PFL and AFL selectors, a level
 * slider, and a Main LR on button with pan. Below it are DCA group, mute group and automix rows of
 * toggle buttons. The constructor creates every control and sizes the button arrays from the mixer
 * configuration. layout() rebuilds a nested row/column tree on each call and bounds it to the full
 * surface. draw() paints the frames first and the controls over them. update() and handleTouch()
 * deal only with the interactive controls.
 */
package com.valtanix.xair.core.surface.panels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.EffectIds;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.KnobSurface;
import com.valtanix.xair.core.surface.controls.PaddedSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.controls3.PanSurface;
import com.valtanix.xair.core.surface.controls3.SliderSurface;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.PaddedElement;
import com.valtanix.xair.core.surface.geometry.PairElement;
import com.valtanix.xair.core.surface.geometry.RowLayout;
import com.valtanix.xair.core.surface.geometry.StackLayout;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

public final class MixControlSurface extends InputBaseSurface {

	public final LabeledMeter pflSelector;
	public final LabeledMeter aflSelector;
	public final PanSurface panControl;
	/**
	 * The send knob sits in the automix row after the X and Y buttons.
	 */
	public final KnobSurface busSend;
	/**
	 * The four frames are built without a backend; layout pairs each with the padded group it
	 * outlines, and draw paints them before the controls.
	 */
	private final OutlineFrame pflArea;
	private final OutlineFrame dcaArea;
	private final OutlineFrame muteArea;
	private final OutlineFrame automixArea;
	public final ToggleButton[] dcaChannelStrips;
	public final ToggleButton[] muteChannelStrips;
	/**
	 * Always two buttons, captioned X and Y.
	 */
	public final ToggleButton[] mainLrStrips;
	private final TextLabel dcaLabel;
	private final TextLabel muteLabel;
	private final TextLabel automixLabel;
	private final TextLabel pflLabel;
	private final TextLabel aflLabel;
	private final TextLabel mainLrLabel;
	private final TextLabel panLabel;
	public final ToggleButton lrOnButton;
	public final SliderSurface levelMeter;
	/**
	 * Decoded once and handed to the level slider as its knob image.
	 */
	protected final Bitmap knobBitmap;

	/**
	 * Array lengths come from mixerConfig. There is one DCA button per dcaCount and one mute
	 * button per entry in muteGroups. Either count may be zero, which leaves that row empty.
	 */
	public MixControlSurface(BaseSurface surface, MixerBase mixerConfig, boolean isIssMode) {
		super(surface);

		pflSelector = new LabeledMeter(surface, true);
		aflSelector = new LabeledMeter(surface, true);
		panControl = new PanSurface(surface);
		busSend = new KnobSurface(surface);

		pflArea = new OutlineFrame();
		dcaArea = new OutlineFrame();
		muteArea = new OutlineFrame();
		automixArea = new OutlineFrame();
		dcaLabel = new TextLabel(surface, "DCA Group");
		muteLabel = new TextLabel(surface, "Mute Group");
		automixLabel = new TextLabel(surface, "Automix");
		pflLabel = new TextLabel(surface, "PFL");
		aflLabel = new TextLabel(surface, "AFL");
		mainLrLabel = new TextLabel(surface, "Main LR");
		panLabel = new TextLabel(surface, "Pan");

		knobBitmap = BitmapFactory.decodeResource(surface.getResources(), EffectIds.faderknob_white);
		levelMeter = new SliderSurface(surface, knobBitmap);
		// The slider's fine mode follows the isIssMode flag given at construction.
		levelMeter.setFineMode(isIssMode);

		dcaChannelStrips = new ToggleButton[mixerConfig.bundle.settings.dcaCount];
		muteChannelStrips = new ToggleButton[mixerConfig.muteGroups.length];
		mainLrStrips = new ToggleButton[2];

		for(int i = 0; i < muteChannelStrips.length; i++){
			// Captions are 1-based, so index 0 reads "1"; the DCA loop below does the same.
			muteChannelStrips[i] = new ToggleButton(surface, String.valueOf(i+1));
		}

		for(int i = 0; i < dcaChannelStrips.length; i++){
			dcaChannelStrips[i] = new ToggleButton(surface, String.valueOf(i+1));
		}

		mainLrStrips[0] = new ToggleButton(surface, "X");
		mainLrStrips[1] = new ToggleButton(surface, "Y");

		lrOnButton = new ToggleButton(surface, "LR On");
	}

	@Override
	public final void layout() {
		float spacing = LayoutDimens.smallGap;
		// Buttons get this value in both dimensions, for example 70 for a track length of 100.
		float buttonSize = LayoutDimens.faderTrackLength * 0.7F;
		// The layout tree is held only in locals, so each call builds a fresh one from the current
		// members.
		StackLayout rootFlex = new RowLayout(4, spacing);
		rootFlex.crossAlign = 1;

		{
			StackLayout upperRow = new RowLayout(0, spacing);
			upperRow.crossAlign = 1;

			{
				StackLayout pflColumn = new ColumnLayout(0, spacing);
				pflColumn.crossAlign = 1;

				pflColumn.addChild(pflLabel);
				pflColumn.addChild(pflSelector);

				upperRow.addChild(pflColumn.finish());
			}
			// Empty PaddedSurface entries act as spacers between groups here and below.
			upperRow.addChild(new PaddedSurface());
			upperRow.addChild(levelMeter);
			{
				StackLayout panColumn = new ColumnLayout(0, spacing);
				panColumn.crossAlign = 1;

				panColumn.addChild(mainLrLabel);
				panColumn.addChild(lrOnButton);
				panColumn.addChild(new PaddedSurface());
				panColumn.addChild(panLabel);
				panColumn.addChild(panControl);

				upperRow.addChild(panColumn.finish());
			}
			upperRow.addChild(new PaddedSurface());
			{
				StackLayout aflColumn = new ColumnLayout(0, spacing);
				aflColumn.crossAlign = 1;

				aflColumn.addChild(aflLabel);
				aflColumn.addChild(aflSelector);

				upperRow.addChild(aflColumn.finish());
			}

			// The upper row is padded and paired with pflArea, so the frame follows the row's
			// outline.
			rootFlex.addChild(new PairElement(new PaddedElement(upperRow.finish()).applyPadding(), pflArea));
		}
		rootFlex.addChild(new PaddedSurface());
		{
			StackLayout centerSection = new ColumnLayout(4, LayoutDimens.thumbSpacing);
			centerSection.crossAlign = 2;
			{
				{
					StackLayout dcaSection = new ColumnLayout(0, LayoutDimens.thumbSpacing);
					dcaSection.crossAlign = 2;

					dcaSection.addChild(dcaLabel);

					{
						// With a DCA count of zero this row has no children, yet the label and
						// frame are still added.
						StackLayout dcaRow = new RowLayout(4, LayoutDimens.thumbSpacing);

						for(ToggleButton tg : dcaChannelStrips){
							tg.setMargin(buttonSize, buttonSize);

							dcaRow.addChild(tg);
						}

						dcaSection.addChild(new PairElement(new PaddedElement(dcaRow.finish()).applyPadding(), dcaArea));
					}

					centerSection.addChild(dcaSection.finish());
				}
				{
					StackLayout muteSection2 = new ColumnLayout(0, LayoutDimens.thumbSpacing);

					muteSection2.crossAlign = 2;
					muteSection2.addChild(muteLabel);
					{
						StackLayout muteSection = new RowLayout(4, LayoutDimens.thumbSpacing);

						for(ToggleButton togg : muteChannelStrips){
							togg.setMargin(buttonSize, buttonSize);
							muteSection.addChild(togg);
						}
						PairElement mutePair = new PairElement(new PaddedElement(muteSection.finish()).applyPadding(), muteArea);
						muteSection2.addChild(mutePair);
					}
					muteSection2.finish();
					centerSection.addChild(muteSection2);
				}
				{
					StackLayout automixSection = new ColumnLayout(0, LayoutDimens.thumbSpacing);
					automixSection.crossAlign = 1;

					automixSection.addChild(automixLabel);
					{
						StackLayout automixRow = new RowLayout(4, LayoutDimens.thumbSpacing);

						for(ToggleButton togg : mainLrStrips){
							togg.setMargin(buttonSize, buttonSize);
							automixRow.addChild(togg);
						}

						automixRow.addChild(busSend);
						automixRow.finish();
						PairElement autoPair = new PairElement(new PaddedElement(automixRow.finish()).applyPadding(), automixArea);
						automixSection.addChild(autoPair);
					}
					automixSection.finish();
					centerSection.addChild(automixSection);
				}
			}
			rootFlex.addChild(centerSection.finish());
		}
		rootFlex.addChild(new PaddedSurface());
		// Only the finished root gets bounds, covering the whole surface, and the nested groups
		// take their places inside it.
		rootFlex.finish().setBounds(0.0F, 0.0F, width, height);
	}

	@Override
	public final void update() {
		// Labels are not cleared; the selectors, slider, pan, knob and every toggle button are.
		pflSelector.clearData();
		aflSelector.clearData();
		levelMeter.clearData();
		lrOnButton.clearData();
		panControl.clearData();
		busSend.clearData();

		for(ToggleButton togbutt : muteChannelStrips){
			togbutt.clearData();
		}
		for(ToggleButton togbutt2 : dcaChannelStrips){
			togbutt2.clearData();
		}
		for(ToggleButton togbutt3 : mainLrStrips) {
			togbutt3.clearData();
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		// The background is painted first, then the frames, so each frame lies behind the buttons
		// it surrounds.
		canvas.drawRect(0.0F,0.0F,this.width,this.height, ThemePaints.labelTextPaint);
		pflArea.draw( canvas);
		dcaArea.draw( canvas);
		muteArea.draw(canvas);
		automixArea.draw(canvas);

		pflSelector.draw(canvas);
		aflSelector.draw( canvas);
		mainLrLabel.draw(canvas);
		lrOnButton.draw( canvas);
		levelMeter.draw( canvas);
		panLabel.draw( canvas);
		panControl.draw( canvas);
		busSend.draw( canvas);

		aflLabel.draw(canvas);
		pflLabel.draw( canvas);
		dcaLabel.draw( canvas);
		muteLabel.draw( canvas);
		automixLabel.draw( canvas);

		for(ToggleButton draw1 : muteChannelStrips){
			draw1.draw(canvas);
		}
		for(ToggleButton draw2 : dcaChannelStrips){
			draw2.draw(canvas);
		}
		for(ToggleButton draw3 : mainLrStrips){
			draw3.draw(canvas);
		}
	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
		// The selectors and labels get no events; the other controls see every event, and the
		// event is always reported as consumed.
		lrOnButton.onTouchEvent2( event);
		levelMeter.onTouchEvent2( event);
		panControl.onTouchEvent2( event);
		busSend.onTouchEvent2( event);

		for(ToggleButton ton : muteChannelStrips){
			ton.onTouchEvent2( event);
		}
		for(ToggleButton ton2 : dcaChannelStrips){
			ton2.onTouchEvent2( event);
		}
		for(ToggleButton ton3 : mainLrStrips){
			ton3.onTouchEvent2( event);
		}
		return true;
	}
}
