// Stand-in for MPAndroidChart's BarChart: a view that draws the bars of its data in the visible x window,
// with the x labels, optional grid, axis lines and values, the legend and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private BarData data;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowestVisibleX = Float.NaN;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The flag is only stored: this view handles no touch, so it never pinches, scales or drags,
     * unlike the library chart, which zooms and scrolls by gesture.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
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

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Scrolls so that the left edge of the visible window is at xValue. */
    public void moveViewToX(float xValue) {
        lowestVisibleX = xValue;
        invalidate();
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                min = Math.min(min, entry.getX() - data.getBarWidth() / 2);
                max = Math.max(max, entry.getX() + data.getBarWidth() / 2);
            }
        }
        if (!Float.isNaN(xAxis.getAxisMinimum())) {
            min = xAxis.getAxisMinimum();
        }
        if (!Float.isNaN(xAxis.getAxisMaximum())) {
            max = xAxis.getAxisMaximum();
        }
        return new float[] {min, max};
    }

    private float[] yRange() {
        float min = 0f;
        float max = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                min = Math.min(min, entry.getY());
                max = Math.max(max, entry.getY());
            }
        }
        if (!Float.isNaN(axisLeft.getAxisMinimum())) {
            min = axisLeft.getAxisMinimum();
        }
        if (!Float.isNaN(axisLeft.getAxisMaximum())) {
            max = axisLeft.getAxisMaximum();
        }
        // No space is added above the highest bar, unlike the library, whose axis leaves extra
        // room at the top by default.
        return new float[] {min, max > min ? max : min + 1};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        float textSize = 10 * dp;
        paint.setTextSize(textSize);
        float top = 4 * dp;
        float bottom = getHeight() - 4 * dp;
        if (!legend.getEntries().isEmpty()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                drawLegend(canvas, top + textSize, dp);
                top += textSize + 8 * dp;
            } else {
                drawLegend(canvas, bottom, dp);
                bottom -= textSize + 8 * dp;
            }
        }
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        boolean labels = xAxis.isDrawLabelsEnabled();
        if (labels && xAxis.getPosition() != XAxis.XAxisPosition.TOP) {
            bottom -= textSize + 4 * dp;
        } else if (labels) {
            top += textSize + 4 * dp;
        }
        float left = 8 * dp;
        float right = getWidth() - 8 * dp;

        float[] xs = xRange();
        float range = Math.min(visibleXRangeMaximum, xs[1] - xs[0]);
        float low = Float.isNaN(lowestVisibleX) ? xs[0] : Math.max(xs[0], Math.min(lowestVisibleX, xs[1] - range));
        float[] ys = yRange();
        float xScale = (right - left) / range;
        float yScale = (bottom - top) / (ys[1] - ys[0]);

        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry entry = set.getEntries().get(i);
                float barLeft = left + (entry.getX() - data.getBarWidth() / 2 - low) * xScale;
                float barRight = barLeft + data.getBarWidth() * xScale;
                float barTop = bottom - (entry.getY() - ys[0]) * yScale;
                float base = bottom - (0 - ys[0]) * yScale;
                paint.setColor(set.getColor(i));
                canvas.drawRect(barLeft, Math.min(barTop, base), barRight, Math.max(barTop, base), paint);
                float center = (barLeft + barRight) / 2;
                paint.setColor(Color.DKGRAY);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(String.valueOf(entry.getY()), center, barTop - 2 * dp, paint);
                }
                // One label per bar, at its centre, from the formatter; the library places x
                // labels at computed intervals instead, and draws y-axis labels, which nothing
                // here draws.
                if (labels && xAxis.getValueFormatter() != null) {
                    float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - 4 * dp : bottom + textSize + 2 * dp;
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX()), center, y, paint);
                }
            }
        }
        canvas.restore();

        paint.setColor(Color.GRAY);
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            canvas.drawLine(left, y, right, y, paint);
        }
        // Three fixed horizontal lines from the left axis setting; the library spaces grid lines
        // by the axis's label count and also draws vertical ones from the x axis, whose setting is
        // ignored here.
        if (axisLeft.isDrawGridLinesEnabled()) {
            for (int i = 1; i < 4; i++) {
                float y = top + (bottom - top) * i / 4;
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, bottom - 2 * dp, paint);
        }
    }

    private void drawLegend(Canvas canvas, float baseline, float dp) {
        float x = 8 * dp;
        float y = baseline;
        paint.setTextAlign(Paint.Align.LEFT);
        for (LegendEntry entry : legend.getEntries()) {
            float size = entry.formSize * dp;
            paint.setColor(entry.formColor);
            // Any form but CIRCLE is drawn as a filled square, even NONE, EMPTY and LINE, which
            // the library draws as nothing or as a line.
            if (entry.form == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + size / 2, y - size / 2, size / 2, paint);
            } else {
                canvas.drawRect(x, y - size, x + size, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(entry.label, x + size + 4 * dp, y, paint);
            if (legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
                x += size + 16 * dp + paint.measureText(entry.label);
            } else {
                y += paint.getTextSize() + 4 * dp;
            }
        }
    }
}
