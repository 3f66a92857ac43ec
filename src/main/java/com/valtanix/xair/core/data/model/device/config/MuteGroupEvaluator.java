/*
 * Tests whether a bitmask selects any active entry in an array of boolean nodes.
 */
package com.valtanix.xair.core.data.model.device.config;

import com.valtanix.xair.core.data.binding.ValueNode;

public final class MuteGroupEvaluator {
    // Bit i of the mask selects channelParams[i]; true if any selected parameter is active.
    public static boolean isMuteGroupActive(ValueNode muteGroupParam, ValueNode[] channelParams,
            boolean invertChannelState) {
        boolean result = true;
        // The mask node must hold an Integer and each entry a Boolean, or the casts throw
        // ClassCastException.
        int muteGroups = (Integer) muteGroupParam.getValue();
        for (int i = 0; i < channelParams.length; i += 1) {
            boolean channelOn = (Boolean) channelParams[i].getValue();
            if (invertChannelState) {
                channelOn = !channelOn;
            }
            // Mask 5 selects entries 0 and 2. With invert on, an entry whose value is false counts
            // as active.
            boolean isMuted = (muteGroups & 1 << i) != 0 && channelOn;
            if (isMuted) {
                return result;
            }
        }
        result = false;
        return result;
    }
}
