// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry reachable
// here serves: only the members the app calls, written from the callers. It draws the lines,
// filled areas, points, values, x labels and legend simply on a Canvas; it has no touch gestures.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View implements LineDataProvider {
    /**
     * onDraw never reads this description, so no description text is drawn whether it is enabled
     * or not, unlike MPAndroidChart, which draws an enabled description's text in a corner of the
     * chart.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private boolean drawGridBackground = true;
    private float phaseX = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        // This stub redraws the view itself, whereas MPAndroidChart's notifyDataSetChanged leaves
        // the redraw to a separate invalidate() call.
        invalidate();
    }

    /** This stand-in answers no touch, drag or zoom; the flags are accepted for the callers. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Reveals the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0 || data.getXMax() < data.getXMin()) return;
        float pad = 8 * density;
        float labelSize = 10 * density;
        boolean hasLegend = false;
        for (int s = 0; s < data.getDataSetCount(); s++) hasLegend |= data.getDataSetByIndex(s).getLabel() != null;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabels = xAxis.isEnabled() ? labelSize + pad : 0;
        RectF plot = new RectF(pad + (axisLeft.isEnabled() ? 3 * labelSize : 0), pad + (xBottom ? 0 : xLabels),
                getWidth() - pad - (axisRight.isEnabled() ? 3 * labelSize : 0),
                getHeight() - pad - (xBottom ? xLabels : 0) - (hasLegend ? labelSize + pad : 0));
        if (plot.width() <= 0 || plot.height() <= 0) return;
        float xMin = xAxis.isAxisMinimumCustom() ? xAxis.getAxisMinimum() : data.getXMin();
        float xMax = xAxis.isAxisMaximumCustom() ? xAxis.getAxisMaximum() : data.getXMax();
        // Both y axes take their range from the left axis, and every data set is plotted on that
        // one scale, unlike MPAndroidChart, where each data set follows the axis it depends on and
        // each axis keeps its own range.
        float yMin = axisLeft.isAxisMinimumCustom() ? axisLeft.getAxisMinimum() : data.getYMin();
        float yMax = axisLeft.isAxisMaximumCustom() ? axisLeft.getAxisMaximum() : data.getYMax();
        // The plot spans the bare data range, unlike MPAndroidChart, which by default pads each y
        // axis by a share of its span.
        float xSpan = xMax > xMin ? xMax - xMin : 1f;
        float ySpan = yMax > yMin ? yMax - yMin : 1f;

        paint.setPathEffect(null);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.isEnabled()) {
            float labelY = xBottom ? plot.bottom + pad + labelSize : pad + labelSize;
            // A grid line and a label go at every whole x value in range, with no cap on their
            // number, unlike MPAndroidChart, which limits them by the axis's label count.
            for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
                float px = plot.left + (x - xMin) / xSpan * plot.width();
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, plot.top, px, plot.bottom, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), px, labelY, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        drawYAxis(canvas, axisLeft, plot.left - pad, Paint.Align.RIGHT, plot, yMin, yMax);
        drawYAxis(canvas, axisRight, plot.right + pad, Paint.Align.LEFT, plot, yMin, yMax);

        float legendX = pad;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            if (shown == 0) continue;
            Path line = new Path();
            float[] pts = new float[shown * 2];
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                pts[2 * i] = plot.left + (e.getX() - xMin) / xSpan * plot.width();
                pts[2 * i + 1] = plot.bottom - (e.getY() - yMin) / ySpan * plot.height();
                if (i == 0) line.moveTo(pts[0], pts[1]);
                else line.lineTo(pts[2 * i], pts[2 * i + 1]);
            }
            if (set.isDrawFilledEnabled()) {
                float fillY = set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this) : yMin;
                float fillPx = plot.bottom - (fillY - yMin) / ySpan * plot.height();
                Path fill = new Path(line);
                fill.lineTo(pts[2 * shown - 2], fillPx);
                fill.lineTo(pts[0], fillPx);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) plot.left, (int) plot.top, (int) plot.right, (int) plot.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(line, paint);
            paint.setPathEffect(null);
            paint.setTextSize(set.getValueTextSize() * density);
            for (int i = 0; i < shown; i++) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                float r = set.getCircleRadius() * density;
                canvas.drawCircle(pts[2 * i], pts[2 * i + 1], r, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(pts[2 * i], pts[2 * i + 1], r / 2, paint);
                }
                paint.setColor(Color.DKGRAY);
                canvas.drawText(formatValue(set.getEntryForIndex(i).getY()), pts[2 * i], pts[2 * i + 1] - r - density * 2, paint);
            }
            if (set.getLabel() != null) {
                float formSize = set.getFormSize() * density;
                float legendY = getHeight() - pad - labelSize / 2;
                paint.setColor(set.getColor());
                if (legend.getForm() == Legend.LegendForm.LINE) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(set.getFormLineWidth() * density);
                    paint.setPathEffect(set.getFormLineDashEffect());
                    canvas.drawLine(legendX, legendY, legendX + formSize, legendY, paint);
                    paint.setPathEffect(null);
                } else {
                    canvas.drawRect(legendX, legendY - formSize / 2, legendX + formSize, legendY + formSize / 2, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(labelSize);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), legendX + formSize + pad / 2, legendY + labelSize / 3, paint);
                paint.setTextAlign(Paint.Align.CENTER);
                legendX += formSize + pad + paint.measureText(set.getLabel()) + pad;
            }
        }
    }

    /** Grid lines and labels at the two ends of an enabled y axis. */
    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, RectF plot, float yMin, float yMax) {
        if (!axis.isEnabled()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(align);
        paint.setColor(axis.getGridColor());
        canvas.drawLine(plot.left, plot.top, plot.right, plot.top, paint);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(axis.getValueFormatter().getAxisLabel(yMax, axis), x, plot.top + paint.getTextSize() / 2, paint);
        canvas.drawText(axis.getValueFormatter().getAxisLabel(yMin, axis), x, plot.bottom, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    private static String formatValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
