/*
 * Turns chart axis values into short labels such as 12K or 3M for the charting library. Each value
 * is cut to an Int, then written in engineering notation. The exponent is swapped for a thousands
 * suffix, and the text is shortened to five characters. Finally the number before a K, M or B
 * suffix is rounded to a whole number.
 */
package com.quarilia.presentation.view.utils

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

class CompactValueFormatter2 : ValueFormatter() {

    /**
     * The pattern keeps exponents at multiples of three, and the root locale keeps the decimal
     * point a dot whatever the device language.
     */
    private var decimalFormat: DecimalFormat? = DecimalFormat("###E00", DecimalFormatSymbols(Locale.ROOT))
    private val suffixes = arrayOf("", "K", "M", "B", "T")
    private val maxLength = 5                                                 //(suffix = 1) (DecimalPoint = 1) (Digit after decimal = 3)

    private fun toSuffixedString(value: Int): String {
        var formattedNumber = decimalFormat!!.format(value)

        // The two exponent digits are joined as text, e.g. "E12" gives 12
        val exponentIndex = Integer.valueOf(
            Character.getNumericValue(formattedNumber[formattedNumber.length - 2]).toString() +
                    Character.getNumericValue(formattedNumber[formattedNumber.length - 1])
        )
        // Exponent 3 maps to K, 6 to M and 9 to B, found by dividing by three. Because the input
        // is an Int, the exponent never goes above 9.
        formattedNumber = formattedNumber.replace("E[0-9][0-9]".toRegex(), suffixes[exponentIndex / 3])

        // Drops the character just before the suffix until the text fits, e.g. 12.345K becomes
        // 12.34K and then 12.3K.
        while (formattedNumber.length > maxLength || formattedNumber.matches("[0-9]+\\.[a-z]".toRegex())) {
            formattedNumber = formattedNumber.substring(0, formattedNumber.length - 2) + formattedNumber.substring(formattedNumber.length - 1)
        }
        return formattedNumber
    }

    private fun normalizeSuffix(value: String): String {
        var normalizedString = value
        if (normalizedString.contains("K") || normalizedString.contains("M") || normalizedString.contains("B"))
            // Rounds the number part and keeps the last character, so 12.3K becomes 12K and 1.5M
            // becomes 2M.
            normalizedString =
                normalizedString.substring(0, normalizedString.length - 1).toFloat().roundToInt().toString() + normalizedString.substring(normalizedString.length - 1, normalizedString.length)
        return normalizedString
    }

    override fun getFormattedValue(value: Float): String {
        // Float to Int drops any fraction, so 999.9 is formatted as 999.
        return normalizeSuffix(toSuffixedString(value.toInt()))
    }
}
