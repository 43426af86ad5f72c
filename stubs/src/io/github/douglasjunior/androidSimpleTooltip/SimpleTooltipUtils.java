// Stand-in for io.github.douglasjunior.androidSimpleTooltip (android-simple-tooltip, not served): unit
// conversion for tooltip sizes.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.res.Resources;

public final class SimpleTooltipUtils {

    private SimpleTooltipUtils() {
    }

    /** dp in pixels of the system display. */
    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
