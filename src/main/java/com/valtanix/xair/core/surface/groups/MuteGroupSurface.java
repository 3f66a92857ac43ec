package com.valtanix.xair.core.surface.groups;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.BitFlag;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.controls.TextInputSurface;
import com.valtanix.xair.core.surface.controls.TextLabel;
import com.valtanix.xair.core.surface.layout.group.StripGroup;
import com.valtanix.xair.core.surface.page.SurfacePage;
import com.valtanix.xair.core.surface.style.LayoutDimens;

/**
 * Page for one mute group: an editable name plus a strip list. Each row toggles bit muteGroupIndex
 * in a channel's mute group mask.
 */
public final class MuteGroupSurface extends SurfacePage {

    private final TextLabel nameLabel;
	private final StripGroup memberList;
	private final TextInputSurface nameEditor;

	public MuteGroupSurface(BaseSurface bs, MixerBase m, int muteGroupIndex, ValueNode nameDp) {
		super(bs);

		nameEditor = new TextInputSurface(bs, "Mutegroup Name");
        nameLabel = new TextLabel(bs, "Name:");

		// The name editor edits nameDp directly.
		nameEditor.fillRackSurface(nameDp);

        // The channel set comes from MuteGroupFilter. The loop below reads
        // groupRouting.mute from each accepted channel.
        ChannelSettingsBase[] channels = m.filterChannels(new MuteGroupFilter(this));
		Node[] nodes = new Node[channels.length];

		for (int i = 0; i < nodes.length; i++) {

            // Create a bit flag node on the channel's mute group mask. The flag
            // represents the channel's membership in the mute group at bit
            // index 'muteGroupIndex'.
            ValueNode maskType = channels[i].groupRouting.mute;

            // Unlike the DCA page, invert is left at its default here.
            Node setting = new BitFlag(maskType, muteGroupIndex);

			nodes[i] = setting;

		}

        // The strip group lists the channels and edits the flag nodes above.
		memberList = new StripGroup(bs, channels, nodes);

	}

    @Override
    public final void update() {
        nameEditor.clearData();
        memberList.clearData();
    }

	@Override
	public final void layout() {

		float x = LayoutDimens.thumbSpacing;
		float y = LayoutDimens.thumbSpacing;

        nameLabel.setBounds(x, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
		x += LayoutDimens.faderTrackLength;

		nameEditor.setBounds(x, y, LayoutDimens.faderTrackLength, LayoutDimens.faderHalfLength);
		// Reads the editor's y2 and height2, so it must follow setBounds. The list starts one
		// spacing below the editor.
		y = nameEditor.y2 + nameEditor.height2 + LayoutDimens.thumbSpacing;

        // The list takes all remaining height below the name row.
        memberList.setBounds(0, y, width, height - y);
	}

    @Override
	public final void draw(Canvas c) {
        // The list is drawn first, so the label and editor paint over it.
        memberList.draw(c);
		nameLabel.draw(c);
		nameEditor.draw(c);
	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
        nameEditor.onTouchEvent2(event);
        memberList.onTouchEvent2(event);
		return false;
	}

}
