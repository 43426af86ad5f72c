/*
 * Chart value formatter that truncates a float to an Int and prints it with digit grouping and two
 * decimals. It then shortens the text by repeatedly cutting the second-to-last character until it
 * is at most five characters long. A final pass rounds the number part when the text carries a K,
 * M or B suffix.
 */
package com.quarilia.presentation.view.utils

import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Formats numbers to at most five characters; getFormattedValue() is the entry point.
 */
class CompactValueFormatter : com.github.mikephil.charting.formatter.ValueFormatter() {
    private val suffixes = arrayOf("", "K", "M", "B", "T")
    private val maxLength = 5;
    private val decimalFormat = DecimalFormat("###,###,##0.00");
    private fun formatNumber(value: Int): String {
        var modifiedDecimalFormatValue: String = decimalFormat.format(value);

        // The last two characters, read as a two-digit number, pick the suffix
        var zeroCounter: Int = (Character.getNumericValue(
            modifiedDecimalFormatValue[modifiedDecimalFormatValue.length - 2]
        ).toString() + Character.getNumericValue(
            modifiedDecimalFormatValue[modifiedDecimalFormatValue.length - 1]
        )).toInt();
        // An E followed by two digits would be replaced by suffixes[zeroCounter / 3]; last two
        // characters "00" give index 0, the empty suffix.
        modifiedDecimalFormatValue = modifiedDecimalFormatValue.replace(
            Regex("E[0-9][0-9]"),
            suffixes[zeroCounter / 3]
        )

        // Each pass keeps the last character and drops the one before it. With '.' as the decimal
        // separator, 5 formats to "5.00", which is already short enough and returns unchanged.
        while (modifiedDecimalFormatValue.length > maxLength || Regex("[0-9]+\\.[a-z]").containsMatchIn(
                modifiedDecimalFormatValue
            )
        ) {
            modifiedDecimalFormatValue = modifiedDecimalFormatValue.substring(
                0,
                modifiedDecimalFormatValue.length - 2
            ) + modifiedDecimalFormatValue.substring(modifiedDecimalFormatValue.length - 1)
        }

        return modifiedDecimalFormatValue;
    }

    private fun roundSuffixValue(value: String): String {
        var suffixValue = value;
        if (suffixValue.contains("K") || suffixValue.contains("M") || suffixValue.contains("B")) {
            suffixValue = suffixValue.substring(
                0,
                suffixValue.length - 1
            ).toFloat().roundToInt().toString() + suffixValue.substring(suffixValue.length - 1, suffixValue.length);
        }
        return suffixValue;
    }

    /**
     * toInt truncates toward zero, so 4.9f is formatted as 4.
     */
    override fun getFormattedValue(value: Float): String {
        return roundSuffixValue(formatNumber(value.toInt()));
    }
}
