/*
 * Two display modes whose toString gives the constant name upper-cased in the root locale.
 */
package com.quarilia.presentation.view.utils

import java.util.Locale

enum class ValueDisplayType {
    VALUE_PERCENT, _52_WEEK_HIGH_LOW;

    override fun toString(): String {
        return super.toString().uppercase(Locale.ROOT)
    } }
