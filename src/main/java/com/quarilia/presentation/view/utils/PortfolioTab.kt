/*
 * Names the four portfolio screen tabs, and toString returns each constant name upper-cased with
 * the root locale.
 */
package com.quarilia.presentation.view.utils

import java.util.Locale

enum class PortfolioTab {
    SUMMARY,
    RETURNS,
    RISK,
    HOLDINGS;

    override fun toString(): String {
        return super.toString().uppercase(Locale.ROOT)
    }
}
