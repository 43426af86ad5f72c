/*
 * Lists seven time spans, each paired through value with a short code string, from "1D" to "MAX".
 */
package com.quarilia.presentation.view.utils

enum class TimeRange(val value: String) {
    ONE_DAY("1D"),
    FIVE_DAY("5D"),
    ONE_MONTH("1M"),
    SIX_MONTH("6M"),
    ONE_YEAR("1Y"),
    FIVE_YEAR("5Y"),
    MAX("MAX")
}
