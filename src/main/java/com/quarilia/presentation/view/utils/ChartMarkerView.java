/*
 * Shows the highlighted chart value as a whole number in a TextView marker. The marker is placed
 * centred above the touched point.
 */
package com.quarilia.presentation.view.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.quarilia.R;

@SuppressLint("ViewConstructor")

public class ChartMarkerView extends com.github.mikephil.charting.components.MarkerView {

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * Instance initializers run after super(...) returns, so this lookup searches the layout
     * passed to the constructor. That layout needs a tvContent TextView, or this field is null.
     */
    private final TextView contentView = findViewById(R.id.tvContent);

    @Override
    public void refreshContent(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight highLight) {
        // Entries of this type show getHigh() instead of getY().
        if (e instanceof com.github.mikephil.charting.data.CandleEntry) {
            com.github.mikephil.charting.data.CandleEntry marketRs = (com.github.mikephil.charting.data.CandleEntry) e;
            // Zero decimal places, with thousands separators, for the candle's high.
            contentView.setText(com.github.mikephil.charting.utils.Utils.formatNumber(marketRs.getHigh(), 0, true));
            Logger.Companion.logDebug("" + marketRs.getHigh());
        } else {
            contentView.setText(com.github.mikephil.charting.utils.Utils.formatNumber(e.getY(), 0, true));
            Logger.Companion.logDebug("" + e.getY());
        }
        // The base call comes after setText so the marker is measured with the new text.
        super.refreshContent(e, highLight);
    }

    /**
     * Integer division floors the half-width. A 201 by 80 marker gives the offset (-100, -80): its
     * bottom edge sits on the point.
     */
    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        // Centre the marker horizontally above the selected point
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
}
