package com.valtanix.xair.core.data.binding;

public class MeterLevel {

    protected ChangeListener listener;
    public float level;

    /**
     * Starts at -90 until the first setLevel call.
     */
    public MeterLevel() {
        level = -90f;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * The single listener receives the new level, a null initiator and this meter as source.
     */
    public void setLevel(float newLevel) {
        level = newLevel;
        if (listener != null) {
            listener.onChange(newLevel, null, this);
        }
    }

    /**
     * The raw byte is the signed high byte of the console's 1/256 dB value, so it is the level in
     * whole dB.
     */
    public final void setValue(byte raw) {
        setLevel(raw);
    }
}
