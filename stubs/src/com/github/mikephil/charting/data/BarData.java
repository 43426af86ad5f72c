// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, not served): the bar series of a
// BarChart, with bar width and grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    private float barWidth = 0.85f;
    /** x offset of each data set after groupBars, in data-set order. */
    private float[] groupOffsets;
    private float groupFromX;
    private float groupSpace;
    private float barSpace;

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Width of one bar in x units. */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    /** Width of one group: every data set's bar plus barSpace, and groupSpace once. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Puts the i-th entries of all data sets side by side: group i starts at fromX + i * group
     * width, and each data set's bar follows the one before it.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        this.groupFromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
        groupOffsets = new float[mDataSets.size()];
        for (int i = 0; i < groupOffsets.length; i++) {
            groupOffsets[i] = groupSpace / 2f + i * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f;
        }
    }

    /** Centre x of a bar: the entry's x, or its group slot after groupBars. */
    public float getBarCenterX(int dataSetIndex, int entryIndex, float entryX) {
        if (groupOffsets == null || dataSetIndex >= groupOffsets.length) {
            return entryX;
        }
        return groupFromX + entryIndex * getGroupWidth(groupSpace, barSpace) + groupOffsets[dataSetIndex];
    }
}
