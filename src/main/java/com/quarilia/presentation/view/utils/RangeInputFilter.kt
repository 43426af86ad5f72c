package com.quarilia.presentation.view.utils

import android.text.InputFilter
import android.text.Spanned

class RangeInputFilter(private var minValue: Int, private var maxValue: Int) : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        try {
            // The new input is placed where it is typed within the existing text;
            // non-numeric or Int-overflowing text fails to parse and is rejected.
            val input: Int = Integer.parseInt(
                dest.subSequence(0, dstart).toString() +
                    source.subSequence(start, end) +
                    dest.subSequence(dend, dest.length)
            )
            if (isInRange(minValue, maxValue, input)){
                return null
            }
        } catch (nfe: NumberFormatException) {
        }
        // An empty result drops the input, while null keeps it unchanged.
        return ""
    }

    // Checks if c is in between a and b
    private fun isInRange(a: Int, b: Int, c: Int): Boolean {
        return if (b > a) c in a..b else c in b..a
    }
}
