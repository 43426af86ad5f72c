// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, not served): draws the PieData as
// slices from 12 o'clock clockwise, as a ring when the hole is on, with optional value labels and
// centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends PieRadarChartBase<PieData> {

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private boolean drawSlicesUnderHole;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private Typeface centerTextTypeface;
    private int centerTextColor = Color.BLACK;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean usePercentValues;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Entry label size in dp, 6 to 24. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = Math.max(6f, Math.min(24f, size));
    }

    /** Values are drawn as shares of the total on a 0 to 100 scale. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (set == null || total == 0f) {
            return;
        }
        RectF content = getContentRect();
        boolean outsideLabels = set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (outsideLabels) {
            radius *= 0.75f;
        }
        if (radius <= 0f) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        RectF innerRect = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
        float gap = set.getSliceSpace() > 0f && set.getEntryCount() > 1 ? set.getSliceSpace() : 0f;

        float start = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / total * 360f * phaseY;
            float drawSweep = Math.max(0f, sweep - gap);
            if (drawSweep > 0f) {
                paint.setColor(set.getColor(i));
                Path slice = new Path();
                if (drawSweep >= 360f) {
                    slice.addCircle(cx, cy, radius, Path.Direction.CW);
                    if (inner > 0f) {
                        slice.addCircle(cx, cy, inner, Path.Direction.CCW);
                    }
                } else {
                    slice.arcTo(outer, start + gap / 2f, drawSweep);
                    if (inner > 0f) {
                        slice.arcTo(innerRect, start + gap / 2f + drawSweep, -drawSweep);
                    } else {
                        slice.lineTo(cx, cy);
                    }
                    slice.close();
                }
                canvas.drawPath(slice, paint);
            }
            start += sweep;
        }
        if (drawHole && Color.alpha(holeColor) > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }
        drawLabels(canvas, set, total, cx, cy, radius, inner);
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(dp(centerTextSize));
            textPaint.setTypeface(centerTextTypeface);
            canvas.drawText(centerText.toString(), cx, cy + textPaint.getTextSize() / 3f, textPaint);
            textPaint.setTextSize(dp(10f));
            textPaint.setTypeface(null);
        }
    }

    private void drawLabels(Canvas canvas, IPieDataSet set, float total, float cx, float cy, float radius, float inner) {
        boolean values = set.isDrawValuesEnabled();
        if (!values && !drawEntryLabels) {
            return;
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        textPaint.setTextAlign(Paint.Align.CENTER);
        float start = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / total * 360f;
            double angle = Math.toRadians(start + sweep / 2f);
            start += sweep;
            if (values) {
                float value = usePercentValues ? e.getY() / total * 100f : e.getY();
                String text = set.getValueFormatter().getFormattedValue(value);
                float r = outside ? radius * (1f + set.getValueLinePart1Length()) : (radius + inner) / 2f;
                float x = cx + (float) Math.cos(angle) * r;
                float y = cy + (float) Math.sin(angle) * r;
                if (outside) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(set.getValueLineWidth()));
                    paint.setColor(set.getColor(i));
                    canvas.drawLine(cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius, x, y, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                textPaint.setColor(set.getValueTextColor(i));
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setTypeface(set.getValueTypeface());
                canvas.drawText(text, x, y, textPaint);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                float r = (radius + inner) / 2f;
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSize));
                textPaint.setTypeface(null);
                canvas.drawText(e.getLabel(), cx + (float) Math.cos(angle) * r,
                        cy + (float) Math.sin(angle) * r + (values && !outside ? textPaint.getTextSize() : 0f), textPaint);
            }
        }
        textPaint.setTextSize(dp(10f));
        textPaint.setTypeface(null);
    }
}
