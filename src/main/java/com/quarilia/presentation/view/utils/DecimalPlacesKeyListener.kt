/*
 * Key listener for unsigned decimal input that also limits the number of digits after the point.
 * The base listener first strips characters that are not allowed. Then the edit is checked against
 * the limit, whether the text already has a point or the typed text brings one. Edits that would
 * go over the limit are rejected by returning an empty string.
 */
package com.quarilia.presentation.view.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

class DecimalPlacesKeyListener : DigitsKeyListener(false, true) {
    /**
     * Defaults to two places, as for currency amounts, until setMaxDecimalPlaces changes it.
     */
    private var maxDecimalPlaces = 2

    fun setMaxDecimalPlaces(maxDecimalPlaces: Int) {
        this.maxDecimalPlaces = maxDecimalPlaces
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var newSource = source
        var newStart = start
        var newEnd = end
        // A non-null result is the base listener's filtered replacement, which is then checked in
        // place of the raw source.
        val c = super.filter(source, start, end, dest, dstart, dend)
        if (c != null) {
            newSource = c
            newStart = 0
            newEnd = c.length
        }
        // Deletions are passed through unchecked, so removing digits is never blocked.
        val deletion = newEnd - newStart == 0
        if (deletion) {
            return newSource
        }
        val length = dest.length
        //Check if there is already a decimal point
        for (i in 0 until dstart) {
            if (dest[i] == '.') {
                // Counts the digits after the existing point once the edit is applied. For
                // example, typing at the end of 12.34 gives 5 - 0 - 3 + 1 = 3, which is over 2, so
                // the key is refused.
                return if (length - (dend - dstart) - (i + 1) + (newEnd - newStart) <= maxDecimalPlaces) SpannableStringBuilder(
                    newSource,
                    newStart,
                    newEnd
                ) else ""
            }
        }
        for (i in newStart until newEnd) {
            if (newSource[i] == '.') {
                //Check if input string length after decimal is at most maxDecimalPlaces digits
                if (length - dend + (newEnd - (i + 1)) <= maxDecimalPlaces) {
                    break
                } else {
                    return ""
                }
            }
        }
        return SpannableStringBuilder(newSource, newStart, newEnd)
    }
}
