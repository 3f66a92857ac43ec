package com.valtanix.xair.core.surface.groups;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valtanix.xair.core.data.binding.Node;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.b.binding.BitFlag;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.channel.settings.ChannelSettingsBase;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.layout.group.StripGroup;
import com.valtanix.xair.core.surface.page.SurfacePage;

/**
 * Lists every channel that has a DCA group mask. Each row toggles the bit for this DCA (dcaIndex)
 * in that channel's mask.
 */
public final class DcaGroupSurface extends SurfacePage {

	private final StripGroup groupList;

	public DcaGroupSurface(BaseSurface bs, MixerBase m, int dcaIndex) {
        super(bs);

        // Only channels accepted by DcaGroupFilter are listed, so groupRouting and its dca node
        // are never null in the loop below.
        ChannelSettingsBase[] channels = m.filterChannels(new DcaGroupFilter(this));
		Node[] nodes = new Node[channels.length];

        for (int i = 0; i < nodes.length; i++) {

            // Create a bit flag node on the channel's DCA group mask. The flag
            // represents the channel's membership in the DCA group at bit
            // index 'dcaIndex'.
            ValueNode connectedStereoSend = channels[i].groupRouting.dca;

            BitFlag setting = new BitFlag(connectedStereoSend, dcaIndex);
            // Set on the DCA flags only; the mute group page leaves exclusive at its default.
            setting.exclusive = true;

            nodes[i] = setting;
        }

        // The strip group lists the channels and edits the flag nodes above.
        groupList = new StripGroup(bs, channels, nodes);

    }

	@Override
	public final void update() {
		groupList.clearData();
	}

	@Override
	public final void layout() {
		// The strip group fills the whole page; this page draws nothing else.
		groupList.setBounds(0, 0, width, height);
	}

	@Override
	public final void draw(Canvas c) {
        groupList.draw(c);
	}

	@Override
	public final boolean handleTouch(MotionEvent event) {
        groupList.onTouchEvent2(event);
		// Touches go to the strip group, and the page always reports them as unhandled.
		return false;
	}

}
