package com.valtanix.xair.core.data;

/**
 * Power modes of MixSettings.powerMode. values()[i] is i + 1, so the stored powerMode - 1 loads
 * back as the same mode.
 */
public final class PowerMode {
    public static final int NONE = 1;
    public static final int BRIGHT = 2;
    public static final int DIM = 3;
    public static final int PARTIAL = 4;

    public static int[] values() {
        return new int[]{NONE, BRIGHT, DIM, PARTIAL};
    }
}
