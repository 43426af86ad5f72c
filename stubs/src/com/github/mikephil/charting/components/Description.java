// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, not served): the chart's
// description label. The stand-in charts draw none; the screens switch it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
