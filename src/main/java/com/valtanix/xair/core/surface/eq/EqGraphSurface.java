/*
 * Draws an interactive equalizer graph. setBands binds the EQ bands and an optional preamp
 * high-pass, sizes the per-band buffers and registers listeners. recomputeCurves turns each band's
 * settings into a decibel curve at every response point, sums the curves and builds paths.
 * drawContent then paints the grid, band fills, handles, the summed curve and a value box for the
 * selected band. Dragging a handle writes frequency and gain back to the nodes, and a pinch
 * changes Q through PinchZoomListener; handle and path positions use the plot geometry set in
 * onLayout, and clearData undoes setBands.
 */
package com.valtanix.xair.core.surface.eq;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.valtanix.xair.core.data.binding.ChangeListener;
import com.valtanix.xair.core.data.channel.processing.EqualizerSettings;
import com.valtanix.xair.core.data.channel.processing.Preamp;
import com.valtanix.xair.core.data.filter.FilterBand;
import com.valtanix.xair.core.data.filter.FilterResponse;
import com.valtanix.xair.core.data.param.ParamGroup;
import com.valtanix.xair.core.surface.backend.BaseSurface;
import com.valtanix.xair.core.surface.listener.IndexListener;
import com.valtanix.xair.core.surface.overlay.TouchControl;
import com.valtanix.xair.core.surface.style.LayoutDimens;
import com.valtanix.xair.core.surface.style.ThemePaints;

import java.util.Locale;

public class EqGraphSurface extends TouchControl implements ChangeListener {
	/**
	 * Grid frequencies in Hz, index-matched to FREQ_LABELS; layoutGrid places them horizontally
	 * through scales.pan.
	 */
	private static final int[] FREQUENCIES = { 20, 40, 60, 80, 100, 200, 300, 400, 500, 600, 800, 1000, 2000, 3000,
			4000, 5000, 6000, 8000, 10000, 20000 };

	private static final String[] FREQ_LABELS = { "20", "40", "60", "80", "100", "200", "300", "400", "500", "600",
			"800", "1k", "2k", "3k", "4k", "5k", "6k", "8k", "10k", "20k" };

	/**
	 * Listed bottom to top, matching gainGridY, where index 0 is the bottom edge and index 6 the
	 * top.
	 */
	private static final String[] GAIN_LABELS = { "-15", "-10", "-5", "0", "5", "10", "15" };

	/**
	 * One response buffer per EQ band, plus one at index bands.bands.length when a preamp
	 * high-pass is bound; bandPaths, pointX and pointY use the same indexing.
	 */
	FilterBand[] bandData;
	public EqualizerSettings bands;
	public Preamp extraBand;
	/**
	 * Index of the handle being edited, or -1 for none; it equals bands.bands.length when the
	 * preamp slot is selected.
	 */
	public int selectedBand = -1;
	ParamGroup scales;

	public float plotTop;
	public float plotLeft;
	public float plotWidth;
	public float plotHeight;

	/**
	 * Static, so every instance shares it: whichever constructor ran last decides label drawing
	 * for all instances (true here, false in EqTapSurface).
	 */
	protected static boolean showLabels;

	private float pointRadius;
	private float selectRadius;

	private Path[] bandPaths;
	private Path combinedPath;

	private float[] pointX;
	private float[] pointY;
	private float[] labelX = new float[FREQUENCIES.length];
	private float[] labelY = new float[GAIN_LABELS.length];
	private float[] gainGridY = new float[GAIN_LABELS.length];
	private float[] gridX = new float[FREQUENCIES.length];

	/**
	 * Summed curve, one value per response point; its length also bounds the loop in buildPath.
	 */
	private float[] xFreqs;
	public FilterResponse response;

	private boolean dragging;

	/**
	 * Handle position minus touch position at touch down; it is added back while dragging so the
	 * handle keeps its distance from the finger instead of jumping under it.
	 */
	private float dragOffsetX;
	private float dragOffsetY;

	/**
	 * Width of the widest of the three value lines, set in updateLabels and used to keep the value
	 * box inside the view.
	 */
	private float textWidth;
	private float textLineHeight;
	private String gainText;
	private String freqText;
	private String qText;

	private BandObserver bandObserver = new BandObserver(this, (byte)0);
	private RedrawObserver redrawObserver = new RedrawObserver(this, (byte)0);
	private Paint curvePaint = new Paint(ThemePaints.knobFillPaint);
	private Paint gridPaint = new Paint(ThemePaints.knobStrokePaint);
	private Paint selectPaint = new Paint(ThemePaints.backdropPaint);
	private Paint labelPaint = new Paint(ThemePaints.solidWhitePaint);
	private Paint valuePaint = new Paint(ThemePaints.solidWhitePaint);
	private ScaleGestureDetector scaleDetector;

	public IndexListener listener;
	private boolean showBackground;

	public EqGraphSurface(BaseSurface surface, boolean showBackground) {
		super(surface, true, true);
		this.showBackground = showBackground;
		showLabels = true;

		scaleDetector = new ScaleGestureDetector(surface.getContext(),new PinchZoomListener(this, (byte)0));

		curvePaint.setStyle(Paint.Style.STROKE);
		selectPaint.setStrokeWidth(3);
		selectPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public final void onChange(Object value, Object initiator, Object node) {
		// Updates this view makes itself pass this as initiator and then recompute directly, so
		// skipping them here avoids computing the curves twice.
		if (initiator != this) {
			this.recomputeCurves();
		}
	}

	public void setBands(EqualizerSettings eq, Preamp preamp, ParamGroup scales) {
		// The full graph uses 72 response points; EqTapSurface passes 30.
		setBands(eq, preamp, scales, 72);
	}

	protected final void setBands(EqualizerSettings eq, Preamp preamp, ParamGroup scales, int pointCount) {
		bands = eq;

		// A selection left over from an earlier binding is dropped when the new EQ has fewer
		// bands.
		if (selectedBand >= eq.bands.length) {
			selectedBand = -1;
		}

		// Every buffer below is sized from response.pointCount.
		response = new FilterResponse(pointCount, scales.pan, scales.level, scales.mute, scales.solo);

		xFreqs = new float[response.pointCount];

		this.scales = scales;

		combinedPath = new Path();

		// The extra slot is created only when both the preamp and its high-pass node are present.
		if (preamp != null && preamp.hpf != null) {
			bandData = new FilterBand[eq.bands.length + 1];
			bandPaths = new Path[eq.bands.length + 1];
			extraBand = preamp;
		}
		else {
			bandData = new FilterBand[eq.bands.length];
			bandPaths = new Path[eq.bands.length];
			extraBand = null;
		}

		pointX = new float[bandData.length];
		pointY = new float[bandData.length];

		for (int i = 0; i < bands.bands.length; i++) {
			bandPaths[i] = new Path();
			bandData[i] = new FilterBand(response.pointCount);

			// Frequency, gain and Q changes reach onChange, which skips updates this view makes
			// itself; type changes go to redrawObserver, which always recomputes.
			eq.bands[i].frequency.addListener(this, true);
			eq.bands[i].gain.addListener(this, true);
			eq.bands[i].q.addListener(this, true);
			eq.bands[i].type.addListener(redrawObserver, true);
		}

		if (extraBand != null) {
			final int i = eq.bands.length;
			bandPaths[i] = new Path();
			bandData[i] = new FilterBand(response.pointCount);

			preamp.hpf.addListener(this, true);
			preamp.hpOn.addListener(bandObserver, true);
		}

		// bandObserver's refresh writes the enabled flag of every slot and computes the first
		// curves, so it must run after bandData is filled.
		eq.on.addListener(bandObserver, true);

		bandObserver.refresh();

		enabled = true;
	}

	@Override
	public final void clearData() {
		// Disabled first, so drawContent returns before reaching the nulled bandData; the removals
		// below mirror the registrations made in setBands.
		enabled = false;
		bandData = null;

		if (bands != null) {
			bands.on.removeListener(bandObserver);

			for (int i = 0; i < bands.bands.length; i++) {
				bands.bands[i].frequency.removeListener(this);
				bands.bands[i].gain.removeListener(this);
				bands.bands[i].q.removeListener(this);
				bands.bands[i].type.removeListener(redrawObserver);
			}

			bands = null;
		}

		if (extraBand != null) {
			extraBand.hpf.removeListener(this);
			extraBand.hpOn.removeListener(bandObserver);

			extraBand = null;
		}
	}

	/**
	 * Each case writes bandData[b].values in decibels, as 20·log10 of a magnitude ratio at every
	 * response point. tone is 2π times that point's frequency, and omega is 2π times the band
	 * frequency after frequencyControl.roundValue.
	 */
	public final void recomputeCurves() {
		if (bands != null) {
			int b;

			for (b = 0; b < bands.bands.length; b++) {
				// Codes 0 to 5 match the names FilterTypeSelector shows; any other code leaves the
				// buffer as last computed but still moves the handle.
				switch ((Integer) bands.bands[b].type.getValue()) {
					case 0: {
						// Low-cut
						final FilterResponse resp = response;
						final float frequency = (Float) bands.bands[b].frequency.getValue();
						final float[] out = bandData[b].values;

						final double omega = 2 * Math.PI * resp.frequencyControl.roundValue(frequency);

						final double omega2 = omega * omega;
						final double q = omega / 0.7649999797344208;

						// Well above omega, numerator and denominator both grow as tone⁴, so the
						// value tends to 0 dB; at a tenth of omega the ratio is near 0.01, about
						// -40 dB.
						for (int i = 0; i < resp.pointCount; i++) {
							final double tone = 2 * Math.PI * resp.frequencies[i];
							final double tone2 = tone * tone;
							final double diff = omega2 - tone2;
							final double cross = omega2 * tone2;
							final double real = tone2 * tone2 - cross;
							final double imag = tone * q * tone2;

							out[i] = (float) (Math.log10(Math.sqrt(imag * imag + real * real)
									/ (cross / 0.5852249689936643 + diff * diff)) * 20.0);
						}
					}
					break;

					case 1: {
						// Low shelf
						final FilterResponse resp = response;
						final float frequency = (Float) bands.bands[b].frequency.getValue();
						final float gain = (Float) bands.bands[b].gain.getValue();
						final float[] out = bandData[b].values;

						final double omega = 2 * Math.PI * resp.frequencyControl.roundValue(frequency);
						// amplitude is 10^(g/40) for the rounded gain g: for g = 6 it is about
						// 1.41, and 20·log10(amplitude²) gives back 6 dB.
						final double amplitude = Math.pow(10.0, resp.gainControl.roundValue(gain) / 40.0f);

						final double omega2 = omega * omega;
						final double omega4 = omega2 * omega2;
						final double ampQ = amplitude / 0.6400000190734865;
						final double mid = (ampQ - amplitude * amplitude - 1.0) * omega2;
						final double amp = (1.0 - amplitude) * (Math.sqrt(amplitude) * amplitude / 0.800000011920929);
						final double omega3 = omega2 * omega;
						final double denomScale = ampQ * omega2;

						// As tone falls toward 0 the ratio tends to amplitude², the full shelf
						// gain; as tone grows it tends to 1, which is 0 dB.
						for (int i = 0; i < resp.pointCount; i++) {
							final double tone = 2 * Math.PI * resp.frequencies[i];
							final double tone2 = tone * tone;

							final double real = ((tone2 * tone2 + omega4) * amplitude + tone2 * mid) * amplitude;
							final double imag = (tone * (omega * tone2) + omega3 * tone) * amp;
							final double diff = omega2 - amplitude * tone2;

							out[i] = (float) (Math.log10(Math.sqrt(imag * imag + real * real)
									/ (tone2 * denomScale + diff * diff)) * 20.0);
						}
					}
					break;

					case 2:
						// Cases 2 and 3 share FilterResponse.computeResponse and differ only in
						// its last argument.
						response.computeResponse((Float) bands.bands[b].frequency.getValue(),
								(Float) bands.bands[b].gain.getValue(), (Float) bands.bands[b].q.getValue(),
								bandData[b].values, 1.0);
						break;

					case 3:
						response.computeResponse((Float) bands.bands[b].frequency.getValue(),
								(Float) bands.bands[b].gain.getValue(), (Float) bands.bands[b].q.getValue(),
								bandData[b].values, 0.6);
						break;

					case 4: {
						// High shelf
						final FilterResponse resp = response;
						final float frequency = (Float) bands.bands[b].frequency.getValue();
						final float gain = (Float) bands.bands[b].gain.getValue();
						final float[] out = bandData[b].values;

						final double omega = 2 * Math.PI * resp.frequencyControl.roundValue(frequency);
						final double amplitude = Math.pow(10.0, resp.gainControl.roundValue(gain) / 40.0f);

						final double omega2 = omega * omega;
						final double omega4 = omega2 * omega2;
						final double ampQ = amplitude / 0.6400000190734865;
						final double mid = (ampQ - amplitude * amplitude - 1.0) * omega2;
						final double amp = (1.0 - amplitude) * (Math.sqrt(amplitude) * amplitude / 0.800000011920929);
						final double omega3 = omega2 * omega;
						final double denomScale = ampQ * omega2;

						// Only diff differs from the low shelf, with amplitude now on omega2, so
						// the limits swap: 0 dB toward low tones and amplitude², the full gain,
						// toward high ones.
						for (int i = 0; i < resp.pointCount; i++) {
							final double tone = 2 * Math.PI * resp.frequencies[i];
							final double tone2 = tone * tone;

							final double real = ((tone2 * tone2 + omega4) * amplitude + tone2 * mid) * amplitude;
							final double imag = (tone * (omega * tone2) + omega3 * tone) * amp;
							final double diff = amplitude * omega2 - tone2;

							out[i] = (float) (Math.log10(Math.sqrt(imag * imag + real * real)
									/ (tone2 * denomScale + diff * diff)) * 20.0);
						}
					}
					break;

					case 5: {
						// High-cut
						final FilterResponse resp = response;
						final float frequency = (Float) bands.bands[b].frequency.getValue();
						final float[] out = bandData[b].values;

						final double omega = 2 * Math.PI * resp.frequencyControl.roundValue(frequency);

						final double omega2 = omega * omega;
						final double omega4 = omega2 * omega2;
						final double q = -(omega * omega2) / 0.7649999797344208;

						// Mirror of the low-cut: well below omega the ratio tends to 1 (0 dB), and
						// at ten times omega it is near 0.01, about -40 dB.
						for (int i = 0; i < resp.pointCount; i++) {
							final double tone = 2 * Math.PI * resp.frequencies[i];
							final double tone2 = tone * tone;
							final double diff = omega2 - tone2;
							final double cross = tone2 * omega2;
							final double real = omega4 - cross;
							final double imag = tone * q;

							out[i] = (float) (Math.log10(Math.sqrt(imag * imag + real * real)
									/ (cross / 0.5852249689936643 + diff * diff)) * 20.0);
						}
					}
					break;

					default:
						break;
				}

				// Frequency and gain are normalized 0 to 1: frequency 0.5 puts the handle at
				// mid-width, gain 1 puts it on the top edge, and gain 0.5 puts it in the middle,
				// on the 0 dB gridline.
				pointX[b] = (Float) bands.bands[b].frequency.getValue() * plotWidth + plotLeft;
				pointY[b] = (1.0f - (Float) bands.bands[b].gain.getValue()) * plotHeight + plotTop;
			}

			// b now equals bands.bands.length, the preamp slot; its corner is converted through
			// slopeControl rather than frequencyControl.
			if (extraBand != null) {
				// Preamp high-pass, drawn with twice the slope of the low-cut band
				final FilterResponse resp = response;
				final float frequency = (Float) extraBand.hpf.getValue();
				final float[] out = bandData[b].values;

				final double omega = 2 * Math.PI * resp.slopeControl.roundValue(frequency);

				final double omega2 = omega * omega;
				final double q = omega / 0.7649999797344208;

				for (int i = 0; i < resp.pointCount; i++) {
					final double tone = 2 * Math.PI * resp.frequencies[i];
					final double tone2 = tone * tone;
					final double diff = omega2 - tone2;
					final double cross = omega2 * tone2;
					final double real = tone2 * tone2 - cross;
					final double imag = tone * q * tone2;

					out[i] = (float) (Math.log10(Math.sqrt(imag * imag + real * real)
							/ (cross / 0.5852249689936643 + diff * diff)) * 20.0 * 2.0);
				}

				// The high-pass value spans only from the left edge to the 400 Hz gridline, so 0.5
				// sits halfway there; the handle stays on the 0 dB line.
				pointX[b] = (Float) extraBand.hpf.getValue() * (scales.pan.toNormalized(400.0f) * plotWidth) + plotLeft;
				pointY[b] = plotTop + plotHeight * .5f;
			}

			// xFreqs goes to sumBands with all band buffers and is then drawn as the combined
			// curve; every band path is rebuilt so all paths use the current geometry.
			FilterResponse.sumBands(bandData, xFreqs);

			for (b = 0; b < bandPaths.length; b++) {
				bandPaths[b] = buildPath(bandData[b].values, true);
			}

			combinedPath = buildPath(xFreqs, false);

			// Refreshed here so the value box follows node changes, drags and pinches alike.
			updateLabels();
		}

		// Invalidates even when no bands are bound.
		invalidate();
	}

	/**
	 * Converts decibel values to a path: y comes from scales.level, normalized and clamped to the
	 * plot, and x from response.baseMagnitudes scaled by plotWidth. A filled path starts and ends
	 * on the horizontal midline, so each band closes against 0 dB; the combined curve starts at
	 * its first point instead.
	 */
	private Path buildPath(float[] points, boolean fill) {
		float x;
		float y;
		Path path = new Path();

		if (fill) {
			path.moveTo(plotLeft, plotTop + .5f * plotHeight);
		}

		for (int i = 0; i < xFreqs.length; i++) {
			// Clamping puts values beyond the scale on the top or bottom edge rather than outside
			// the plot.
			y = plotHeight - scales.level.toNormalized(points[i]) * plotHeight;

			if (y > plotHeight) {
				y = plotHeight;
			}
			else if (y < 0) {
				y = 0;
			}

			x = response.baseMagnitudes[i] * plotWidth;

			if (!fill && i == 0) {
				path.moveTo(x + plotLeft, y + plotTop);
			}

			path.lineTo(x + plotLeft, y + plotTop);
		}

		if (fill) {
			path.lineTo(plotLeft + plotWidth, plotTop + .5f * plotHeight);
		}

		return path;
	}

	@Override
	protected final void onLayout() {
		gridPaint.setStrokeWidth(LayoutDimens.density);

		if (showLabels) {
			// In label mode the plot is inset by the measured size of "-10": one text height on
			// top, 1.5 text widths on the left for the gain labels, two text heights below for the
			// frequency labels, and one text width on the right.
			final Rect bounds = new Rect();
			valuePaint.setTextSize(width2 / 50f);
			labelPaint.setTextSize(Math.min(width2 / 50f, LayoutDimens.knobPadding));
			labelPaint.getTextBounds("-10", 0, 3, bounds);

			plotTop = bounds.height();
			plotLeft = 1.5f * bounds.width();

			plotHeight = height2 - plotTop - (bounds.height() << 1);
			plotWidth = width2 - plotLeft - bounds.width() - gridPaint.getStrokeWidth();

			layoutGrid(bounds.height());
		}
		else {
			// Without labels the plot is inset by one grid stroke width on each side.
			plotTop = gridPaint.getStrokeWidth();
			plotLeft = gridPaint.getStrokeWidth();

			plotHeight = height2 - 2 * gridPaint.getStrokeWidth();
			plotWidth = width2 - 2 * gridPaint.getStrokeWidth();

			layoutGrid(0);
		}

		// Handle size follows the plot: a 500 px wide plot gives a radius of 10 and a selection
		// ring of 15.
		pointRadius = plotWidth / 50f;
		selectRadius = 1.5f * pointRadius;

		textLineHeight = plotWidth / 45f;

		curvePaint.setStrokeWidth(2 * LayoutDimens.density);
		// Handles and paths depend on the new geometry, so the curves are rebuilt after every
		// layout.
		recomputeCurves();
	}

	/**
	 * labelSize is the label text height; each gain label is raised by half of it, and drawText
	 * then adds the text size to reach the baseline, which centres the label on its line.
	 */
	private void layoutGrid(float labelSize) {
		float labelY = .5f * labelSize;

		// Seven lines at sixths of the plot height, from bottom (-15) to top (15).
		gainGridY[0] = plotHeight + plotTop;
		gainGridY[1] = 0.8333333f * plotHeight + plotTop;
		gainGridY[2] = 0.6666667f * plotHeight + plotTop;
		gainGridY[3] = .5f * plotHeight + plotTop;
		gainGridY[4] = 0.33333334f * plotHeight + plotTop;
		gainGridY[5] = 0.16666667f * plotHeight + plotTop;
		gainGridY[6] = plotTop;

		for (int i = 0; i < gainGridY.length; i++) {
			this.labelY[i] = gainGridY[i] - labelY;
		}

		// Frequency positions need scales.pan, which is known only after setBands.
		if (bands != null) {
			for (int i = 0; i < labelX.length; i++) {
				gridX[i] = plotLeft + scales.pan.toNormalized(FREQUENCIES[i]) * plotWidth;
				// Each label is centred on its gridline by shifting it left by half its measured
				// width.
				labelX[i] = gridX[i] - .5f * labelPaint.measureText(FREQ_LABELS[i]);
			}
		}
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		// Nothing is drawn before setBands enables the view, or after clearData.
		if (!enabled) {
			return;
		}

		if (showBackground) {
			canvas.drawRect(0.0f, 0.0f, width2, height2, ThemePaints.nearBlackPaint);
		}

		// combinedPath stays null until the first setBands.
		if (combinedPath != null) {
			final float textY = labelPaint.getTextSize();

			for (int i = 0; i < labelX.length; i++) {
				if (showLabels) {
					canvas.drawText(FREQ_LABELS[i], labelX[i], plotTop + plotHeight + textY, labelPaint);
				}

				canvas.drawLine(gridX[i], plotTop, gridX[i], plotTop + plotHeight, gridPaint);
			}

			for (int i = 0; i < labelY.length; i++) {
				if (showLabels) {
					canvas.drawText(GAIN_LABELS[i], 0, labelY[i] + textY, labelPaint);
				}

				canvas.drawLine(plotLeft, gainGridY[i], plotLeft + plotWidth, gainGridY[i], gridPaint);
			}

			for (int i = 0; i < bandPaths.length; i++) {
				if (bandPaths[i] != null) {
					// Colour comes from channelColorPaints by slot index, so the palette needs an
					// entry for every slot, including the preamp.
					canvas.drawPath(bandPaths[i], ThemePaints.channelColorPaints[i]);
				}

				canvas.drawCircle(pointX[i], pointY[i], pointRadius, ThemePaints.channelColorPaints[i]);
			}

			canvas.drawPath(combinedPath, curvePaint);

			if (selectedBand >= 0) {
				canvas.drawCircle(pointX[selectedBand], pointY[selectedBand], selectRadius, selectPaint);

				// Keep the value box inside the view
				float labelX = pointX[selectedBand] - selectRadius;

				// Keep the value box inside the view
				if (textWidth + labelX > width2) {
					labelX = width2 - textWidth;
				}

				// The box goes above the handle when the handle lies in the lower half of the plot
				// and below it otherwise, offset past the selection ring.
				final float labelY = pointY[selectedBand] > plotTop + .5f * plotHeight ? pointY[selectedBand] - selectRadius
						* 4f - textLineHeight : pointY[selectedBand] + selectRadius * 3f + textLineHeight;

				// The box is three text lines tall; each baseline steps down by textLineHeight.
				canvas.drawRect(labelX, labelY, labelX + textWidth, labelY + textLineHeight * 3, ThemePaints.dimBlackPaint);

				float lineY = labelY + textLineHeight;

				canvas.drawText(gainText, labelX, lineY, valuePaint);
				lineY += textLineHeight;
				canvas.drawText(freqText, labelX, lineY, valuePaint);
				lineY += textLineHeight;
				canvas.drawText(qText, labelX, lineY, valuePaint);
			}
		}
	}

	/**
	 * Builds text only for the selected slot. The preamp slot shows only its frequency, through
	 * scales.solo; other bands read gain, frequency and Q through scales.level, pan and mute.
	 * Locale.US keeps a dot as the decimal separator.
	 */
	private void updateLabels() {
		if (selectedBand != -1) {
			if (extraBand != null && selectedBand == bands.bands.length) {
				gainText = "";
				freqText = String.format(Locale.US, "Freq: %.1f", scales.solo.roundValue((Float) extraBand.hpf.getValue()));
				qText = "";
			}
			else {
				gainText = String.format(Locale.US, "Gain: %.1f", scales.level.roundValue((Float) bands.bands[selectedBand].gain.getValue()));

				freqText = String.format(Locale.US, "Freq: %.1f", scales.pan.roundValue((Float) bands.bands[selectedBand].frequency.getValue()));

				qText = String.format(Locale.US, "Q: %.1f", scales.mute.roundValue((Float) bands.bands[selectedBand].q.getValue()));
			}

			textWidth = Math.max(valuePaint.measureText(gainText), Math.max(valuePaint.measureText(freqText), valuePaint
					.measureText(qText)));
		}
	}

	@Override
	public final boolean onTouchEvent2(MotionEvent event) {
		// The base class handles the event first, then the same event goes to the pinch detector;
		// the method returns true whatever either does.
		super.onTouchEvent2(event);

		scaleDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onTouchDown(float x, float y) {
		float temp;
		for (int i = 0; i < pointX.length; i++) {
			temp = selectRadius * 1.5f;
			if (x <= pointX[i] + temp && x >= pointX[i] - temp && y <= pointY[i] + temp && y >= pointY[i] - temp) {
				dragOffsetX = pointX[i] - x;
				dragOffsetY = pointY[i] - y;

				selectedBand = i;
				updateLabels();

				if (listener != null) {
					listener.onIndexSelected(selectedBand);
				}

				invalidate();
				dragging = true;

				return true;
			}
		}

		dragging = false;
		return false;
	}

	@Override
	public void onTouchMove(float x, float y) {
		// Dragging pauses while a pinch is in progress, so a pinch does not also move the selected
		// handle.
		if (dragging && !scaleDetector.isInProgress()) {

			if (extraBand != null && selectedBand == bands.bands.length) {
				// Inverse of the preamp handle position: x is divided by the span up to the 400 Hz
				// line and clamped to 0..1.
				float newFreq = Math.min((x - plotLeft + dragOffsetX) / (plotWidth * scales.pan.toNormalized(400)), 1);
				newFreq = Math.max(newFreq, 0.0f);
				extraBand.hpf.update(newFreq, this);
				recomputeCurves();

			}

			else {
				// Touch position minus the plot origin, plus the drag offset, over the plot size,
				// clamped. With plotLeft 30, plotWidth 500, offset 0 and x 280, frequency is 0.5;
				// y is inverted so the top edge is gain 1.
				float newFreq = Math.min((x - plotLeft + dragOffsetX) / plotWidth, 1);
				newFreq = Math.max(newFreq, 0.0f);
				float newGain = 1 - Math.max(Math.min((y - plotTop + dragOffsetY) / plotHeight, 1), 0.0f);
				// Passing this as initiator skips onChange, so only the single recompute below runs.
				bands.bands[selectedBand].gain.update(newGain, this);
				bands.bands[selectedBand].frequency.update(newFreq, this);
				recomputeCurves();
			}
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
		// Ends the drag but keeps the selection and its value box.
		dragging = false;
		invalidate();
	}
}
