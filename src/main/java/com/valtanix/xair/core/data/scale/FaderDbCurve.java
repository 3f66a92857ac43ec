package com.valtanix.xair.core.data.scale;

import com.valtanix.xair.core.data.format.ValueFormat;
import com.valtanix.xair.core.data.param.Param;

/**
 * Fader taper: four linear segments from −90 dB at position 0 to +10 dB
 * at position 1.
 *
 * <table border="1">
 *   <caption>Four taper segments</caption>
 *   <tr><th>Segment</th><th>norm range</th><th>dB range</th><th>slope</th></tr>
 *   <tr><td>1</td><td>0.000 → 0.0625</td><td>−90 → −60 dB</td><td>480 dB/norm</td></tr>
 *   <tr><td>2</td><td>0.0625 → 0.25</td><td>−60 → −30 dB</td><td>160 dB/norm</td></tr>
 *   <tr><td>3</td><td>0.25 → 0.5</td><td>−30 → −10 dB</td><td>80 dB/norm</td></tr>
 *   <tr><td>4</td><td>0.5 → 1.0</td><td>−10 → +10 dB</td><td>40 dB/norm</td></tr>
 * </table>
 */
public final class FaderDbCurve extends Param {

    public FaderDbCurve() {
        // 1000 positions over full travel. The dB per step depends on the segment: 0.48 dB in
        // segment 1 and 0.04 dB in segment 4.
        super(1.0f / 1000.0f);
        // Starts at position 0, which formatValue shows as -∞.
        position = 0.0f;
    }

    // ── Segment breakpoints ────
    //
    //   Seg 1 (0.000 → 0.0625):  −90  → −60 dB    res = 480 dB/norm
    //   Seg 2 (0.0625 → 0.250):  −60  → −30 dB    res = 160 dB/norm
    //   Seg 3 (0.250  → 0.500):  −30  → −10 dB    res =  80 dB/norm
    //   Seg 4 (0.500  → 1.0):    −10  → +10 dB    res =  40 dB/norm
    private static final float P1 = 0.0625f,  V1 = -60.0f;
    private static final float P2 = 0.2500f,  V2 = -30.0f;
    private static final float P3 = 0.5000f,  V3 = -10.0f;
    private static final float MIN_DB      = -90.0f;

    // ── Forward (normalized → dB) ────────────────

    @Override
    public final float roundValue(float normalized) {
        // Strict < puts each breakpoint in the upper segment. Both sides agree there, so 0.25
        // gives -30 dB either way.
        if (normalized < P1) {
            // −90 → −60 dB over x ∈ [0, 0.0625]
            return 480.0f * normalized + MIN_DB;
        }
        else if (normalized < P2) {
            // −60 → −30 dB over x ∈ [0.0625, 0.250]
            return (normalized - P1) * 160.0f + V1;
        }
        else if (normalized < P3) {
            // −30 → −10 dB over x ∈ [0.250, 0.500]
            return (normalized - P2) * 80.0f + V2;
        }
        else {
            // −10 → +10 dB over x ∈ [0.500, 1.0]
            return (normalized - P3) * 40.0f + V3;
        }
    }

    // ── Inverse (dB → normalized) ─────────────────

    @Override
    public final float toNormalized(float displayedDb) {
        // Uses the same breakpoints in dB, so it inverts roundValue; for example -20 dB gives
        // 0.375. Input outside -90..+10 is not clamped: -100 gives about -0.021 and +20 gives
        // 1.25.
        if (displayedDb < V1) {
            return (displayedDb - MIN_DB) / 480.0f;
        }
        if (displayedDb < V2) {
            return (displayedDb - V1) / 160.0f + P1;
        }
        if (displayedDb < V3) {
            return (displayedDb - V2) / 80.0f + P2;
        }
        return (displayedDb - V3) / 40.0f + P3;
    }

    @Override
    public final float fromNormalized(float normalized) {
        return normalized;
    }

    @Override
    public final float clampValue(float value) {
        return value;
    }

    /** −∞ at position 0, otherwise the dB value with one decimal. */
    @Override
    public final String formatValue(float value) {
        // The compare is exact, so only position 0 shows -∞. Position 0.001 already shows about
        // -89.5.
        if (value == 0.0f) return "-\u221e";
        return ValueFormat.formatFloat(roundValue(value), 1, true);
    }
}
