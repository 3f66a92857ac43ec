/*
 * Recorder page: a file list on the left and, on the right, the file name, elapsed and remaining
 * times, five transport buttons between four meters, and two rows that each pair a text label with
 * two selectors. After construction the caller sets mediaState and calls loadSettings, which
 * builds the file list bound to mediaState.usbFiles and then runs layout. layout, draw,
 * handleTouch and update all use that list, so loadSettings has to run before any of them.
 * onChange turns the remaining-time label on or off from an integer state, and update detaches
 * this page from tapeState and clears each control's binding.
 */
package com.valtanix.xair.core.surface.page;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.model.MediaState;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.ListSelector;
import com.valtanix.xair.core.surface.controls.ListSurface;
import com.valtanix.xair.core.surface.controls.PaddedSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.meter.LabeledMeter;
import com.valtanix.xair.core.surface.overlay.OutlineFrame;
import com.valtanix.xair.core.surface.controls2.ToggleButton;
import com.valtanix.xair.core.surface.controls.transport.FastForwardButton;
import com.valtanix.xair.core.surface.controls.transport.PlayButton;
import com.valtanix.xair.core.surface.controls.transport.RecordButton;
import com.valtanix.xair.core.surface.controls.transport.RewindButton;
import com.valtanix.xair.core.surface.controls.transport.StopButton;
import com.valtanix.xair.core.surface.geometry.ColumnLayout;
import com.valtanix.xair.core.surface.geometry.ListLayout;
import com.valtanix.xair.core.surface.geometry.RowLayout;
import com.valtanix.xair.core.surface.listener.ValueListener;
import com.valtanix.xair.core.surface.style.LayoutDimens;

public final class RecorderSurface extends SurfacePage
	implements ChangeListener
{
	/**
	 * Null until the first loadSettings call, and replaced on every call after that.
	 */
	private ListSurface strip;
	private final OutlineFrame panel = new OutlineFrame();
	
	public final TextLabel fileNameLabel = new TextLabel(surface, "[No File]", 1);
	public final TextLabel folderLabel = new TextLabel(surface, "/my/folder", 1);
	public final TextLabel remainingLabel = new TextLabel(surface, "00:00:00", 1);
	public final TextLabel elapsedLabel = new TextLabel(surface, "00:00:00", 1);
	
	private final OutlineFrame overlay = new OutlineFrame();

	private final TextLabel recLeftLabel = new TextLabel(surface, "Rec Left", 1);
	private final TextLabel recRightLabel = new TextLabel(surface, "Rec Right", 1);
	public final ListSelector rewindButton = new ListSelector(surface);
	public final ListSelector fastForwardButton = new ListSelector(surface);
	public final ListSelector recLeftButton = new ListSelector(surface);
	public final ListSelector recRightButton = new ListSelector(surface);
	public final LabeledMeter leftSlider = new LabeledMeter(surface);
	public final LabeledMeter midLeftSlider = new LabeledMeter(surface);
	public final LabeledMeter midRightSlider = new LabeledMeter(surface);
	public final LabeledMeter rightSlider = new LabeledMeter(surface);
	
	public final PlayButton toggleBar;
	public final StopButton folderPicker;
	public final RewindButton meterView;
	public final FastForwardButton indicatorBar;
	public final RecordButton actionButton;
	public final ToggleButton playFolderButton;
	
	private final ValueListener surfaceHandler;
	/**
	 * Must be assigned before loadSettings or update, because both read from it.
	 */
	public MediaState mediaState;
	
	/**
	 * Only stores the handler and builds the transport buttons; nothing is bound or laid out until
	 * loadSettings runs.
	 */
	public RecorderSurface(BaseSurface config, ValueListener handler)
	{
		super(config);
		surfaceHandler = handler;
		
		toggleBar = new PlayButton(config);
		folderPicker = new StopButton(config);
		meterView = new RewindButton(config);
		indicatorBar = new FastForwardButton(config);
		actionButton = new RecordButton(config);
		playFolderButton = new ToggleButton(config, "Play Folder");
	}
	
	public void loadSettings()
	{
		// hasUsb is true whenever usbPath holds non-empty text, and a value that isn't a String
		// fails the cast. The usbCount value sets the size of the new list.
		var hasUsb = !((String) mediaState.usbPath.getValue()).equals("");
		var strip = new ListSurface(this.surface, (Integer) mediaState.usbCount.getValue(), hasUsb);

		// The same handler receives index selections from the back button, when the list has one,
		// and from every item.
		var handler = surfaceHandler;
		if (strip.backButton != null)
			strip.backButton.indexListener = handler;
			
		for (var entry : strip.items)
			entry.indexListener = handler;

		var files = mediaState.usbFiles;
		
		// Item i is bound to mediaState.usbFiles[i].nameNode, so usbFiles needs at least as many
		// entries as the list has items, or the index goes out of bounds. Each label first listens
		// to its node and then copies the current name, so it shows text before the first change
		// arrives.
		for (var i = 0; i < strip.items.length; i++)
		{
			var label = strip.items[i];
			var versionedNode = files[i].nameNode;
			label.source = versionedNode;
			versionedNode.addListener(label, true);
			label.setText((String) versionedNode.getValue());
		}
		
		// The previous list is cleared only after the new one is fully bound; on the first call
		// there is none to clear.
		if (this.strip != null)
			this.strip.clearData();
		
		this.strip = strip;
		// layout runs here because it sizes this.strip, which has just been replaced.
		this.layout();
	}
	
	/**
	 * Any state other than 3 or 4 re-enables the remaining label. A null value throws on unboxing.
	 */
	@Override
	public void onChange(Object value, Object initiator, Object node)
	{
		var state = (Integer)value;
		switch (state)
		{
			case 3:
			case 4:
				this.remainingLabel.setEnabled(false);
				break;
				
			default:
				this.remainingLabel.setEnabled(true);
				break;
		}
	}
	
	@Override
	public void update()
	{
		// Removes this page from tapeState and then clears each control, so mediaState and strip
		// must both be set.
		this.mediaState.tapeState.removeListener(this);
		this.strip.clearData();
		this.folderPicker.clearData();
		this.indicatorBar.clearData();
		this.toggleBar.clearData();
		this.actionButton.clearData();
		this.meterView.clearData();
		this.fileNameLabel.clearData();
		this.folderLabel.clearData();
		this.elapsedLabel.clearData();
		this.remainingLabel.clearData();
		this.playFolderButton.clearData();
		this.rewindButton.clearData();
		this.fastForwardButton.clearData();
		this.recLeftButton.clearData();
		this.recRightButton.clearData();
		this.leftSlider.clearData();
		this.midLeftSlider.clearData();
		this.midRightSlider.clearData();
		this.rightSlider.clearData();
	}
	
	@Override
	public void layout()
	{
		// Example: with height 600 and faderHalfLength 50, each meter gets a Y margin of 600 - 200
		// = 400, and the file list gets 600 - 100 = 500.
		var f = LayoutDimens.faderHalfLength;
		var sliderLength = height - (f * 4);
		leftSlider.setMarginY(sliderLength);
		midLeftSlider.setMarginY(sliderLength);
		midRightSlider.setMarginY(sliderLength);
		rightSlider.setMarginY(sliderLength);
		
		// The outer list holds two columns. The left one holds the folder label, the file list and
		// the Play Folder row; the right one holds the file name, the meter row and the two
		// label-and-selector rows. Each nested row or column is finished before it joins its
		// parent, and setBounds on the outer list comes last.
		var m = new ListLayout();
		
		var leftColumn = new ColumnLayout(0, LayoutDimens.thumbSpacing);
		leftColumn.crossAlign = 1;
		
		leftColumn.addChild(this.folderLabel);

		this.strip.setMarginY(height - (f * 2));
		leftColumn.addChild(this.strip);
		
		var folderRow = new RowLayout(4, LayoutDimens.thumbSpacing);
		folderRow.addChild(this.playFolderButton);
		folderRow.finish();
		leftColumn.addChild(folderRow);
		
		leftColumn.finish();
		m.addChild(leftColumn);
		
		var rightColumn = new ColumnLayout(0, LayoutDimens.thumbSpacing);
		rightColumn.crossAlign = 1;

		rightColumn.addChild(this.fileNameLabel);
		
		var midBox = new RowLayout(4, LayoutDimens.thumbSpacing);
		midBox.crossAlign = 1;
		
		// Two meters go before the time bar and two after it, and an empty PaddedSurface separates
		// each pair from the bar.
		midBox.addChild(leftSlider); 
		midBox.addChild(midLeftSlider);
		midBox.addChild(new PaddedSurface());
		
		// time labels above the transport buttons
		var timeBar = new ColumnLayout(0, LayoutDimens.thumbSpacing);
		var labels = new RowLayout(2, LayoutDimens.thumbSpacing);
		labels.addChild(elapsedLabel);
		labels.addChild(remainingLabel);
		labels.finish();
		timeBar.addChild(labels);
		
		timeBar.addChild(new PaddedSurface());
		
		var buttons = new RowLayout(4, LayoutDimens.thumbSpacing);
		buttons.addChild(folderPicker);
		buttons.addChild(toggleBar);
		buttons.addChild(meterView);
		buttons.addChild(indicatorBar);
		buttons.addChild(actionButton);
		buttons.finish();
		timeBar.addChild(buttons);
		
		timeBar.finish();

		midBox.addChild(timeBar);
		
		midBox.addChild(new PaddedSurface());

		midBox.addChild(midRightSlider);
		midBox.addChild(rightSlider);

		midBox.finish();
		rightColumn.addChild(midBox);
		
		var leftTape = new RowLayout(2, LayoutDimens.thumbSpacing);
		leftTape.addChild(recLeftLabel);
		leftTape.addChild(rewindButton);
		leftTape.addChild(recLeftButton);
		leftTape.finish();
		rightColumn.addChild(leftTape);
		
		var rightTape = new RowLayout(2, LayoutDimens.thumbSpacing);
		rightTape.addChild(recRightLabel);
		rightTape.addChild(fastForwardButton);
		rightTape.addChild(recRightButton);
		rightTape.finish();
		rightColumn.addChild(rightTape);
		
		rightColumn.finish();
		m.addChild(rightColumn);
		
		m.setBounds(0, 0, width, height);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// On a Canvas, later calls paint over earlier ones, so the list and the two frames lie
		// underneath the labels, buttons and meters.
		strip.draw(canvas);
		panel.draw(canvas);
		overlay.draw(canvas);
		
		fileNameLabel.draw(canvas);
		folderLabel.draw(canvas);
		remainingLabel.draw(canvas);
		elapsedLabel.draw(canvas);
		folderPicker.draw(canvas);
		toggleBar.draw(canvas);
		meterView.draw(canvas);
		indicatorBar.draw(canvas);
		actionButton.draw(canvas);
		playFolderButton.draw(canvas);
		
		recLeftLabel.draw(canvas);
		recRightLabel.draw(canvas);
		rewindButton.draw(canvas);
		fastForwardButton.draw(canvas);
		recLeftButton.draw(canvas);
		recRightButton.draw(canvas);
		leftSlider.draw(canvas);
		midLeftSlider.draw(canvas);
		midRightSlider.draw(canvas);
		rightSlider.draw(canvas);
	}
	
	@Override
	public boolean handleTouch(MotionEvent e)
	{
		// Every interactive control receives each event, whatever its position. The two text
		// labels and the four meters receive none, and the method returns false in all cases.
		folderPicker.onTouchEvent2(e);
		indicatorBar.onTouchEvent2(e);
		toggleBar.onTouchEvent2(e);
		actionButton.onTouchEvent2(e);
		meterView.onTouchEvent2(e);
		playFolderButton.onTouchEvent2(e);
		strip.onTouchEvent2(e);
		rewindButton.onTouchEvent2(e);
		fastForwardButton.onTouchEvent2(e);
		recLeftButton.onTouchEvent2(e);
		recRightButton.onTouchEvent2(e);
		return false;
	}
}
