/*
 * Models a bank of identical gain bands as a Channel whose entry count is groupCount times 32.
 * setStereo resets one block of 32 bands through the inherited parameters array.
 */
package com.valtanix.xair.core.data.effect;

import com.valtanix.xair.core.data.channel.base2.Channel;
import com.valtanix.xair.core.data.param.kind.ParamSpec;

public final class GainBankPreset extends Channel {
    public final int groupCount;

    public GainBankPreset(int groupCount, String name, int bankIndex) {
        super(name);
        this.groupCount = groupCount;
        this.bankIndex = bankIndex;

        // 32 bands per group
        sourceChannels = new ParamSpec[groupCount << 5];
        for (int i = 0; i < sourceChannels.length; i++) {
            sourceChannels[i] = new ParamSpec("", -15.0f, 15.0f, 0.5f, false, false, " dB", 1);
        }
    }

    @Override
    public final boolean isStereo() {
        return groupCount == 2;
    }

    @Override
    public final boolean isMono() {
        return true;
    }

    @Override
    public final void setStereo(boolean stereo) {
        // The second block (indices 32–63) is chosen only when groupCount is 2 and stereo is true;
        // in every other case indices 0–31 get 0.5f. The flag itself is never stored.
        int start = (isStereo() && stereo) ? 32 : 0;
        for (int i = start; i < start + 32; i++) {
            try {
                parameters[i].send(Float.valueOf(0.5f), this);
                // Pausing 5 ms between sends makes each call block for at least 160 ms. An
                // interrupt stops the loop and leaves the later bands unsent.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
