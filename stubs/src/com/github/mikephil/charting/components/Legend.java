// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, not served): the chart's legend.
// The stand-in charts draw none; the screens switch it off and draw their own.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
