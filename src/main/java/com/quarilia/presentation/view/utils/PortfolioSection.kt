/*
 * Portfolio tabs whose toString gives the constant name upper-cased in the root locale.
 */
package com.quarilia.presentation.view.utils

import java.util.Locale

enum class PortfolioSection {
    SUMMARY, STOCKS, MUTUAL_FUNDS, NET_POSITION;

    override fun toString(): String {
        return super.toString().uppercase(Locale.ROOT)
    } }
