/*
 * Three tab constants whose toString gives the upper-case name, e.g. KEY_METRICS.
 */
package com.quarilia.presentation.view.utils

enum class StockDetailTab {
    SUMMARY, KEY_METRICS, FINANCIAL;

    override fun toString(): String = super.toString().uppercase()
}
