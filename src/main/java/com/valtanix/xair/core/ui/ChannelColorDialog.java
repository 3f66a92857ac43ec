/*
 * Shows one colored button per LabelTable entry, four to a row. Each button reports its entry
 * index to the ValueNode passed in, through ChannelColorClickListener, which also closes the
 * dialog.
 */
package com.valtanix.xair.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.LayoutRes;
import com.valtanix.xair.core.ResourceIds;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.LabelTable;
import com.valtanix.xair.core.data.model.PaintLabel;

public final class ChannelColorDialog extends Dialog {
	private LabelTable channels;
	private Button[] channelButtons;
	ValueNode selectionListener;

	public ChannelColorDialog(Context context, LabelTable channels, ValueNode selectionListener) {
		super(context);
		this.channels = channels;
		this.selectionListener = selectionListener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(LayoutRes.layout_channelcolors);
		setCancelable(true);
		setTitle(getContext().getText(ResourceIds.ChannelColor));

		// The button array is sized by the entry count; an empty table produces no rows.
		channelButtons = new Button[channels.entries.length];

		//4 Buttons per row
		LinearLayout parent = (LinearLayout) findViewById(IdRes.BaseLayout);
		LinearLayout colorRow = null;
		LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		parentParam.gravity = Gravity.CENTER;
		for (int i = 0; i < channelButtons.length; i++) {
			//Row
			if (i % 4 == 0) {
				colorRow = new LinearLayout(getContext());
				parent.addView(colorRow, parentParam);
			}

			Button colorButton = (Button) getLayoutInflater().inflate(LayoutRes.layout_popupbutton, null);
			colorRow.addView(colorButton);
			colorButton.setOnClickListener(new ChannelColorClickListener(this));
			// ChannelColorClickListener reads this tag back, so it must stay the entry's position
			// in channels.entries.
			colorButton.setTag(Integer.valueOf(i));
			PaintLabel labelPaint = channels.entries[i];
			colorButton.setBackgroundColor(labelPaint.fillPaint.getColor());
			colorButton.setText(labelPaint.label);
			// The entry's size value is passed straight in as the text color.
			colorButton.setTextColor(labelPaint.size);

			channelButtons[i] = colorButton;
		}
	}
}
