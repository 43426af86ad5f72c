package com.quarilia.presentation.view.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.quarilia.R;

/**
 * The only constructor takes a layout resource, so the view cannot be inflated from XML, and lint
 * would otherwise flag it.
 */
@SuppressLint("ViewConstructor")

public class ChartMarkerView extends i.d.a.a.c.h_2 {

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * This initializer runs after the super constructor returns, so the lookup sees the views that
     * constructor set up.
     */
    private final TextView contentView = findViewById(R.id.tvContent);

    @Override
    public void a(i.d.a.a.d.k_2 e, i.d.a.a.f.c highLight) {
        // Entries of this type show s() instead of e().
        if (e instanceof i.d.a.a.d.h_2) {
            i.d.a.a.d.h_2 marketRs = (i.d.a.a.d.h_2) e;
            contentView.setText(i.d.a.a.k.i_2.h(marketRs.s(), 0, true));
            Logger.Companion.logDebug("" + marketRs.s());
        } else {
            contentView.setText(i.d.a.a.k.i_2.h(e.e(), 0, true));
            Logger.Companion.logDebug("" + e.e());
        }
        super.a(e, highLight);
    }

    /**
     * With a width of 121 and a height of 40, the offset is (-60, -40), because integer division
     * drops the half pixel.
     */
    @Override
    public i.d.a.a.k.e_2 getOffset() {
        // Centre the marker horizontally above the selected point
        return new i.d.a.a.k.e_2(-(getWidth() / 2), -getHeight());
    }
}
