// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, not served): extra drawing a
// chart runs after drawing its own data (Chart.setRenderer).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

public abstract class DataRenderer {

    /** Draws on the chart's canvas, after the chart drew its data and values. */
    public abstract void drawData(Canvas c);
}
