/*
 * Samples filter curves at log-spaced frequencies from 20 Hz to 20 kHz: the constructor fixes the
 * sample frequencies, computeResponse writes one peaking section's dB values into an array, and
 * sumBands adds enabled bands point by point.
 */
package com.valtanix.xair.core.data.filter;

import com.valtanix.xair.core.data.param.Param;

public final class FilterResponse {

    public float[] baseMagnitudes;
    private int pointsPerOctave;
    private Param qControl;

    public Param gainControl;
    public Param slopeControl;
    public float[] frequencies;
    public int pointCount;
    public Param frequencyControl;
    private static float gainRange = 40.0f;
    private static float minFrequency = 20.0f;
    private static float maxFrequency = 20000.0f;

    public FilterResponse(int pointsPerOctave2, Param freqParam, Param gainParam, Param qParam,
            Param slopeParam) {
        this.frequencyControl = freqParam;
        this.gainControl = gainParam;
        this.qControl = qParam;
        this.slopeControl = slopeParam;
        this.pointsPerOctave = pointsPerOctave2;
        // Frequencies are spaced logarithmically from minFrequency to maxFrequency
        this.pointCount = (int) (Math.floor(Math.log10(maxFrequency / minFrequency)
                * this.pointsPerOctave) + 1);
        // With pointsPerOctave 10, log10(1000) is 3, so pointCount is 31 and frequencies run 20,
        // 25.2, 31.7 and on up to 20000 at index 30.
        this.frequencies = new float[this.pointCount];
        this.baseMagnitudes = new float[this.pointCount];
        for (int i = 0; i < this.pointCount; i++) {
            this.frequencies[i] = (float) (minFrequency
                    * Math.pow(10.0d, ((double) i) / ((double) this.pointsPerOctave)));
            // Stores each sample frequency's position on the frequency control's normalized scale.
            this.baseMagnitudes[i] = freqParam.toNormalized(this.frequencies[i]);
        }
    }

    // Magnitude in dB of a peaking filter section at each of the sample frequencies
    public final void computeResponse(float frequencyX, float gainX, float qX, float[] out,
            double q12) {
        double wf = 6.283185307179586d * ((double) this.frequencyControl.roundValue(frequencyX));
        double m2 = wf * wf;
        // g2 equals 10^(gain/20); at 0 dB gain g2 is 1, numerator and denominator match, and every
        // point comes out as 0.
        double g = Math.pow(10.0d, ((double) this.gainControl.roundValue(gainX)) / ((double) gainRange));
        double g2 = g * g;
        double bwoq2 = Math.pow(q12 * ((double) this.qControl.roundValue(qX)), 2.0d);
        for (int i = 0; i < this.pointCount; i++) {
            double w = this.frequencies[i] * 6.283185307179586d;
            double w2 = w * w;
            // At the centre frequency the (m2 - w2) terms vanish and the ratio is g2 squared, so
            // that point reads the rounded gain, for example +6 at a +6 dB setting.
            out[i] = (float) (Math.log10(Math.sqrt(
                    (g2 * m2 * w2 / bwoq2 + (m2 - w2) * (m2 - w2))
                            / ((m2 * w2 / (g2 * bwoq2)) + (m2 - w2) * (m2 - w2))))
                    * 20.0d);
        }
    }

    /**
     * Overwrites each entry of magnitudes with the sum of the enabled bands; with none enabled all
     * entries become 0, and every band's values must be at least as long as magnitudes.
     */
    public static void sumBands(FilterBand[] filters, float[] magnitudes) {
        for (int i = 0; i < magnitudes.length; i++) {
            magnitudes[i] = 0.0f;
            for (int j = 0; j < filters.length; j++) {
                if (filters[j].enabled) {
                    magnitudes[i] += filters[j].values[i];
                }
            }
        }
    }
}
