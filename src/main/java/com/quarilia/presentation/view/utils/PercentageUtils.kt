/*
 * Maps currentValue linearly so minValue gives 0 and maxValue gives 100, truncating toward zero:
 * min 10, max 20 and current 15 give 50.
 */
package com.quarilia.presentation.view.utils

class PercentageUtils {
    companion object {
        fun calculateRelativePercent(maxValue: Float, minValue: Float, currentValue: Float) : Int {
            val slope : Float = 100 / (maxValue - minValue)
            val intercept : Float = - slope * minValue
            Logger.logDebug("relative_perc: " + (slope * currentValue + intercept))
            return  (slope * currentValue + intercept).toInt()
        }
    }
}
