// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, not served): a chart with an x
// axis and a left and right y axis; draws grid, axis lines and labels, then the data (drawData).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the data is drawn, set at the start of each draw. */
    protected RectF mContent = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Back to the unzoomed view of all data. The stand-in never zooms, so this redraws. */
    public void fitScreen() {
        invalidate();
    }

    /** The x range of the data; bar charts widen it by half a bar. */
    protected float[] getXDataRange() {
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    /** The y range of the data; bar charts include zero. */
    protected float[] getYDataRange() {
        return new float[]{mData.getYMin(), mData.getYMax()};
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        if (mData.getEntryCount() == 0) {
            return;
        }
        float[] x = getXDataRange();
        float[] y = getYDataRange();
        mXAxis.calculate(x[0], x[1]);
        mAxisLeft.calculate(y[0], y[1]);
        mAxisRight.calculate(y[0], y[1]);
    }

    /** Pixel x of a data x. */
    protected float toPixelX(float x) {
        float min = mXAxis.getAxisMinimum();
        float range = mXAxis.getAxisMaximum() - min;
        return mContent.left + (range == 0f ? 0.5f : (x - min) / range) * mContent.width();
    }

    /** Pixel y of a data y on the given axis. */
    protected float toPixelY(float y, YAxis axis) {
        float min = axis.getAxisMinimum();
        float range = axis.getAxisMaximum() - min;
        return mContent.bottom - (range == 0f ? 0.5f : (y - min) / range) * mContent.height();
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float maxLabelWidth(YAxis axis) {
        float width = 0f;
        for (float v : axis.getEntries()) {
            width = Math.max(width, textPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mXAxis.getAxisMaximum() == mXAxis.getAxisMinimum()) {
            notifyDataSetChanged();
        }
        RectF content = getContentRect();
        float gap = dp(4f);
        float textHeight = textPaint.getTextSize();
        if (showsLabels(mAxisLeft) && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            content.left += maxLabelWidth(mAxisLeft) + gap;
        }
        if (showsLabels(mAxisRight) && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            content.right -= maxLabelWidth(mAxisRight) + gap;
        }
        if (showsLabels(mXAxis)) {
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                content.top += textHeight + gap;
            }
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                content.bottom -= textHeight + gap;
            }
        }
        content.top += textHeight / 2f;
        mContent = content;
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, linePaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawData(canvas);
    }

    private void prepareLinePaint(int color, float width) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(width);
        linePaint.setPathEffect(null);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float[] entries = mXAxis.getEntries();
        if (mXAxis.isDrawGridLinesEnabled()) {
            prepareLinePaint(mXAxis.getGridColor(), mXAxis.getGridLineWidth());
            linePaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : entries) {
                float px = toPixelX(v);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, linePaint);
            }
        }
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE;
        if (mXAxis.isDrawAxisLineEnabled()) {
            prepareLinePaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth());
            if (bottom || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, linePaint);
            }
            if (!bottom) {
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, linePaint);
            }
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setColor(mXAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float gap = dp(4f);
        float y;
        switch (pos) {
            case BOTTOM:
                y = mContent.bottom + gap + textPaint.getTextSize();
                break;
            case BOTTOM_INSIDE:
                y = mContent.bottom - gap;
                break;
            case TOP_INSIDE:
                y = mContent.top + gap + textPaint.getTextSize();
                break;
            default:
                y = mContent.top - gap;
                break;
        }
        for (float v : entries) {
            String label = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
            float px = toPixelX(v);
            if (mXAxis.getLabelRotationAngle() != 0f) {
                canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), px, y);
                canvas.drawText(label, px, y, textPaint);
                canvas.restore();
            } else {
                canvas.drawText(label, px, y, textPaint);
            }
            if (pos == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawText(label, px, mContent.bottom + gap + textPaint.getTextSize(), textPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] entries = axis.getEntries();
        if (axis.isDrawGridLinesEnabled()) {
            prepareLinePaint(axis.getGridColor(), axis.getGridLineWidth());
            linePaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : entries) {
                float py = toPixelY(v, axis);
                canvas.drawLine(mContent.left, py, mContent.right, py, linePaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() < 0f && axis.getAxisMaximum() > 0f) {
            prepareLinePaint(axis.getZeroLineColor(), dp(1f));
            float py = toPixelY(0f, axis);
            canvas.drawLine(mContent.left, py, mContent.right, py, linePaint);
        }
        float lineX = left ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            prepareLinePaint(axis.getAxisLineColor(), axis.getAxisLineWidth());
            canvas.drawLine(lineX, mContent.top, lineX, mContent.bottom, linePaint);
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float gap = dp(4f);
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left == outside ? lineX - gap : lineX + gap;
        for (float v : entries) {
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x,
                    toPixelY(v, axis) + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    /** Draws the data sets inside mContent. */
    protected abstract void drawData(Canvas canvas);
}
