/*
 * Validates typed text and amounts, and turns numeric strings and numbers into display text,
 * including rupee amounts grouped the Indian way (1,23,456). Most rupee formatters share one path:
 * parse to BigDecimal or take the number, format it with an en-IN currency NumberFormat, and strip
 * the ₹ sign. The whole-rupee variants then keep only the text before the decimal point.
 * shortenWhole and shortenDecimal pick a thousand-power suffix and pass the value to
 * formatScaledWhole or formatScaledDecimal. The portfolio and app-shell names at the end only
 * delegate, and no state is kept between calls.
 */
package com.quarilia.presentation.view.utils

import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.ceil

class NumberFormatUtils {
    companion object {
        /**
         * Only ASCII A-Z counts, and the dotall flag lets the surrounding parts cross line breaks,
         * so "ab\ncD" gives true and "abc" gives false.
         */
        fun containsUppercase(input: String): Boolean = Pattern.matches(
            "(?s)" +  // Turn on dotall mode.
                    "[^A-Z]*" +  // Zero or more non-uppercase letters.
                    "[A-Z]" +  // One uppercase letter.
                    ".*",  // We don't care about the rest.
            input
        )

        /**
         * True when the trimmed text is not blank and any character, including an inner or edge
         * space, falls outside ASCII letters and digits. "ab c" and "a1!" give true; "abc1" and "
         * " give false.
         */
        fun containsSpecialCharacter(input: String): Boolean = input.trim().isNotEmpty() && !Pattern.matches(
            "[a-zA-Z0-9]*", input
        )


        fun containsDigit(input: String): Boolean {
            // Pattern.matches must match the whole string, so the two .* parts surround the digit:
            // "a1b" gives true and "abc" gives false.
            return Pattern.matches(
                ".*[0-9].*",
                input
            )
        }

        fun containsLowercase(input: String): Boolean {
            return Pattern.matches(
                "(?s)" +  // Turn on dotall mode.
                        "[^a-z]*" +  // Zero or more non-lowercase letters.
                        "[a-z]" +  // One lowercase letter.
                        ".*", // We don't care about the rest.
                input
            )
        }


        fun removeCommas(number: String): String {
            // Removes every comma, so "1,23,456.70" becomes "123456.70"; removeFormatting and
            // toIntValueOrZero rely on it.
            return number.replace(",","")
        }

        fun formatTwoDecimals(number: Any): String {
            // Always gives two fraction digits, so 1.5 gives "1.50". The decimal point follows the
            // default locale, and an argument that is not a number makes format throw
            // IllegalArgumentException.
            val decimalFormat = DecimalFormat("0.00")
            return decimalFormat.format(number)
        }
        fun formatAmountWithThreeDecimals(price: String): String {
            var formattedPrice = "0"
            if (!TextUtils.isEmpty(price)) {
                // DecimalFormat groups by the interval after the last comma in its pattern, so
                // this groups in threes: 1234567 gives 1,234,567.000.
                val df = DecimalFormat("#,##,##0.000")
                formattedPrice = String.format(
                    "%s", df.format(
                        price.toDouble()
                    )
                )
            }
            return formattedPrice
        }

        fun parseCeilDouble(num: String?): Double {
            // Rounds toward positive infinity: "2.1" gives 3.0 and "-2.1" gives -2.0. Null or
            // empty input gives 0.0, and a non-numeric string throws.
            return if (!TextUtils.isEmpty(num)) {
                ceil(num!!.toDouble())
            } else {
                0.0
            }
        }

        fun removeSubstring(oldValue: String, content: String): String {
            return content.replace(oldValue, "", false)
        }
        /**
         * Rounds to whole rupees, half up, so "123456.5" becomes 123457. The en-IN formatter
         * prints this as ₹1,23,457.00, and the ₹ and the .00 are then stripped. Null or empty
         * input gives an empty string; a non-numeric string makes BigDecimal throw
         * NumberFormatException.
         */
        fun formatRupeeWhole(num: String?): String {
            var actualNumber = ""
            if (!num.isNullOrEmpty()) {
                val decimal = BigDecimal(num)

                val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
                // Set the BigDecimal value in the formatter
                val formattedValue = formatter.format(decimal.setScale(0, RoundingMode.HALF_UP))
                // The first replace drops the sign together with a following space; the later
                // replace removes any sign that had no space after it.
                actualNumber = formattedValue.replaceFirst(Regex("₹\\s"), "")
                    .trim()
                    .replace("₹", "")
                AppLogger.logInfo("Number-->${actualNumber.split(".")[0]}")
                actualNumber = actualNumber.split(".")[0]
            }


            return actualNumber
        }

        /**
         * Follows the same path as formatRupeeWhole, rounding half up before formatting, so both
         * give the same text for the same input.
         */
        fun formatRupeeWholeRounded(num: String?): String {
            var actualNumber = ""
            if (!num.isNullOrEmpty()) {
                val decimal = BigDecimal(num)

                val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
                // Round to whole units before formatting
                val formattedValue = formatter.format(decimal.setScale(0, RoundingMode.HALF_UP))
                actualNumber = formattedValue.replaceFirst(Regex("₹\\s"), "")
                    .trim()
                    .replace("₹", "")
                AppLogger.logInfo("Number-->${actualNumber.split(".")[0]}")
                actualNumber = actualNumber.split(".")[0]
            }

            return actualNumber
        }

        fun formatRupeeWholeFromFloat(num: Float?): String {
            var actualNumber = ""
            val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
            // Unlike the String variants, nothing is rounded to whole units first. The formatter
            // rounds to two places and the split then cuts the fraction, so 99.7f gives "99" while
            // 99.999f gives "100".
            val formattedValue = formatter.format(num)
            actualNumber = formattedValue.replaceFirst(Regex("₹\\s"), "")
                .trim()
                .replace("₹", "")
            AppLogger.logInfo("Number-->${actualNumber.split(".")[0]}")
            actualNumber = actualNumber.split(".")[0]

            return actualNumber
        }
        fun formatRupeeWholeFromDouble(num: Double?): String {
            var actualNumber = ""
            val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
            val formattedValue = formatter.format(num)
            actualNumber = formattedValue.replaceFirst(Regex("₹\\s"), "")
                .trim()
                .replace("₹", "")
            AppLogger.logInfo("Number-->${actualNumber.split(".")[0]}")
            actualNumber = actualNumber.split(".")[0]

            return actualNumber
        }

        /**
         * No emptiness check and no whole-unit rounding: "123456.789" formats as 1,23,456.79, and
         * the split keeps "1,23,456".
         */
        fun formatRupeeWholeStrict(num: String?): String {
            var actualNumber = ""

            val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
            // Set the BigDecimal value in the formatter
            val formattedValue = formatter.format(BigDecimal(num))
            actualNumber = formattedValue.replaceFirst(Regex("₹\\s"), "")
                .trim()
                .replace("₹", "")
            AppLogger.logInfo("Number-->${actualNumber.split(".")[0]}")
            actualNumber = actualNumber.split(".")[0]

            return actualNumber
        }

        /**
         * A Long has no fraction, so only the currency ".00" is cut: 1234567 gives "12,34,567".
         */
        fun formatRupeeWholeFromLong(no: Long?): String {
            var actualNumber = ""
            val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
            // A null Long is rejected by the formatter with
            // IllegalArgumentException.
            val formattedValue = formatter.format(no)
            actualNumber = formattedValue.replaceFirst(Regex("₹\\s"), "")
                .trim()
                .replace("₹", "")
            AppLogger.logInfo("Number-->${actualNumber.split(".")[0]}")
            actualNumber = actualNumber.split(".")[0]

            return actualNumber
        }

        fun formatNumberUs(num: Double?): String {

            var actualNumber = ""
            if (num != null)
                // Uses US grouping with the number instance's default of at most three fraction
                // digits, so 1234567.8912 gives "1,234,567.891". Null gives an empty string.
                actualNumber = NumberFormat.getNumberInstance(Locale.US).format(num)

            return actualNumber
        }

        /**
         * Keeps the two currency decimals, so "123456.7" gives "1,23,456.70". Null or empty input
         * gives an empty string.
         */
        fun formatRupees(num: String?): String {

            var actualNumber = ""
            if (!TextUtils.isEmpty(num)) {
                val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
                // Set the BigDecimal value in the formatter
                val formattedValue = formatter.format(BigDecimal(num))
                actualNumber = formattedValue.replaceFirst(Regex("₹\\s"), "")
                    .trim()
                    .replace("₹", "")
            }

            return actualNumber
        }

        fun formatRupeesOrZero(num: String?): String {
            var actualNumber = "0"

            // compareTo ignores scale, so "0", "0.00" and "-0" all count as zero and return "0"
            // rather than "0.00". Any other value follows the formatRupees path, and a non-numeric
            // string throws from BigDecimal.
            if (!TextUtils.isEmpty(num) && ((BigDecimal(num!!).compareTo(BigDecimal(0)) < 0) || (
                        BigDecimal(num).compareTo(BigDecimal(0)) > 0))
            ) {
                val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
                // Set the BigDecimal value in the formatter
                val formattedValue = formatter.format(BigDecimal(num))
                actualNumber = formattedValue.replaceFirst(Regex("₹\\s"), "")
                    .trim()
                    .replace("₹", "")
            }

            return actualNumber
        }

        fun isValidNumber(str: String): Boolean {
            // The whole string must match: "0", "12" and "12.50" pass, while "012", ".5", "5." and
            // "-1" fail.
            val regex = "(0|[1-9]\\d*)(\\.\\d+)?(?<=\\d)" //only decimal number
            return Pattern.matches(regex, str)
        }

        fun isValidDecimalFormat(text: String): Boolean {
            // Requires a point and one to four fraction digits, with up to nine digits before it:
            // "12.3456" and ".5" pass, while "12" and "12.34567" fail.
            val pattern = "^\\d{0,9}\\.\\d{1,4}\$"
            return Pattern.matches(pattern, text)
        }

        /**
         * Converts a percent value to a fraction, e.g. 15 to 0.15; null gives 0.0.
         */
        fun toFraction(percentOrFraction: Double?): Double {
            // Every value is divided, so one already given as a fraction, such as 0.15, becomes
            // 0.0015.
            if (percentOrFraction == null) return 0.0
            return percentOrFraction / 100.0
        }

        /**
         * nullIfSentinel - returns null if value equals sentinel -99999.99
         */
        fun nullIfSentinel(value: Double?): Double? {
            if (value == null) return null
            // Uses exact double equality, so a value that only rounds to the sentinel, such as
            // -99999.990001, is returned unchanged.
            return if (value == -99999.99) null else value
        }

        // Returns null if the string equals the sentinel "-99999.99"
        fun nullIfSentinelString(value: String?): String? {
            if (value == null) return null
            // Uses plain string equality, so "-99999.990" and " -99999.99" are returned unchanged.
            return if (value == "-99999.99") null else value
        }



        /**
         * Public entry points for the two shortening styles; shortenDecimal is private and is
         * reached only through formatShortDecimal.
         */
        fun formatShortWhole(value: Long): String = shortenWhole(value)
        fun formatShortDecimal(value: Long): String = shortenDecimal(value)

        /**
         * Picks the largest power of a thousand not above the value: 999 stays "999", and
         * 1_234_567 takes the M branch. Negative values fall into the first branch and print
         * unchanged; values from 10^18 up take E.
         */
        fun shortenWhole(value: Long): String = when {
            value < 1_000 -> value.toString()
            value < 1_000_000 -> formatScaledWhole(value, 1_000, "K")
            value < 1_000_000_000 -> formatScaledWhole(value, 1_000_000, "M")
            value < 1_000_000_000_000 -> formatScaledWhole(value, 1_000_000_000, "B") // Billion
            value < 1_000_000_000_000_000 -> formatScaledWhole(value, 1_000_000_000_000, "T") // Trillion
            value < 1_000_000_000_000_000_000 -> formatScaledWhole(value, 1_000_000_000_000_000, "P") // Peta
            else -> formatScaledWhole(value, 1_000_000_000_000_000_000, "E") // Exa
        }

        /**
         * Uses the same thresholds as shortenWhole, but the result keeps up to two digits after
         * the point.
         */
        private fun shortenDecimal(value: Long): String = when {
            value < 1_000 -> value.toString()
            value < 1_000_000 -> formatScaledDecimal(value, 1_000, "K")
            value < 1_000_000_000 -> formatScaledDecimal(value, 1_000_000, "M")
            value < 1_000_000_000_000 -> formatScaledDecimal(value, 1_000_000_000, "B") // Billion
            value < 1_000_000_000_000_000 -> formatScaledDecimal(value, 1_000_000_000_000, "T") // Trillion
            value < 1_000_000_000_000_000_000 -> formatScaledDecimal(value, 1_000_000_000_000_000, "P") // Peta
            else -> formatScaledDecimal(value, 1_000_000_000_000_000_000, "E") // Exa
        }

        private fun formatScaledWhole(value: Long, scale: Long, suffix: String): String {
            // scale / 10 keeps one extra digit. For 1_234_567 with scale 1_000_000, scaledValue is
            // 12 and truncatedValue is 1.
            val scaledValue = value / (scale / 10)
            val truncatedValue = scaledValue / 10
            val decimalValue = scaledValue % 10

            val fullValue = value.toString()
            val suffixIndex = truncatedValue.toString().length
            // Reads the two digits right after the whole part from the decimal text, so they are
            // truncated rather than rounded: "1234567" after "1" gives "23".
            val decimalPlace = fullValue.substring(suffixIndex).substring(0, 2)

            return when {
                // Each branch gives the whole part and suffix only, so 1_234_567 prints "1M".
                decimalPlace.startsWith("00") -> "$truncatedValue$suffix"
                decimalPlace.startsWith("0") -> "$truncatedValue$suffix"
                else -> "$truncatedValue$suffix"
            }
        }

        private fun formatScaledDecimal(value: Long, scale: Long, suffix: String): String {
            val scaledValue = value / (scale / 10)
            val truncatedValue = scaledValue / 10
            val decimalValue = scaledValue % 10

            val fullValue = value.toString()
            val suffixIndex = truncatedValue.toString().length
            val decimalPlace = fullValue.substring(suffixIndex).substring(0, 2)

            return when {
                // Two zeros drop the fraction, so 1_004_567 prints "1M". Otherwise both digits are
                // kept: 1_034_567 gives "1.03M" and 1_234_567 gives "1.23M".
                decimalPlace.startsWith("00") -> "$truncatedValue$suffix"
                decimalPlace.startsWith("0") -> "$truncatedValue.$decimalPlace$suffix"
                else -> "$truncatedValue.$decimalPlace$suffix"
            }
        }

        /**
         * Applies Indian grouping by hand: the last digit stays apart, then a comma goes before
         * every further pair, so "1234567.89" gives "12,34,567.89". Any fraction is kept as
         * written.
         */
        fun formatIndianGrouping(inputNumber: String): String {
            var outputString = ""
            var fraction = ""
            // Strips commas and expands exponent notation, so "1E+5" becomes "100000". Empty or
            // non-numeric text throws NumberFormatException.
            val inputNumber =
                BigDecimal(inputNumber.replace(",", "")).toPlainString()
            val numericText =
                if (inputNumber.contains(".")) {
                    fraction = inputNumber.split(".")[1]

                    inputNumber.split(".")[0]
                } else
                    inputNumber

            // Remove commas
            val cleanedInput = numericText.replace(",", "")
            // Get last digit (stays intact)
            val lastDigit = cleanedInput[cleanedInput.length - 1]

            var digitCount = 0  // To track the position of digits (for grouping logic)
            // Process the remaining digits from right to left, applying comma grouping
            for (i in cleanedInput.length - 2 downTo 0) {
                // Builds the text leftward from the digit before the last. For "1234567" the pairs
                // form "12,34,56" before the 7 is appended.
                outputString = cleanedInput[i] + outputString
                digitCount++

                // Apply Indian grouping: first comma after 2 digits, and then after every 2 digits
                if (digitCount % 2 == 0 && i > 0) {
                    // The i > 0 check keeps a comma off the front when the leftmost digit
                    // completes a pair, as the 1 does in "1234567".
                    outputString = ",$outputString"
                }
            }

            // Reattach the last digit and decimal part (if exists)
            return if (fraction.isNotEmpty()) {
                "$outputString${lastDigit}.${fraction}"
            } else {
                "$outputString$lastDigit"
            }
        }

        fun toBigDecimal(amountString: String): BigDecimal {
            // Throws NumberFormatException for text that is not a plain decimal or exponent
            // number, including text with commas.
            return BigDecimal(amountString)
        }
        fun toPlainString2(amountString: String): String {
            return BigDecimal(amountString).toPlainString()
        }

        // Portfolio screens: the names those screens call the formatters by

        /** Whole rupees, e.g. "1,23,457" for "123456.7". */
        fun formatRupeeWholePart(num: String?): String = formatRupeeWhole(num)

        /** An amount typed in a cash field, grouped the Indian way. */
        fun formatAmount(num: String): String = formatIndianGrouping(num)

        /** The amount of a cash field without its grouping commas. */
        fun removeFormatting(number: String): String = removeCommas(number)

        fun formatCurrency(num: String?): String = formatRupees(num)

        /**
         * Gives the same text as formatRupeesOrZero: two rupee decimals, no percent sign, and "0"
         * for zero.
         */
        fun formatPercent(num: String?): String = formatRupeesOrZero(num)

        fun formatDecimal(num: String?): String = formatRupeesOrZero(num)

        fun formatChange(num: String?): String = formatRupeesOrZero(num)

        // App shell
        /**
         * The whole part of an amount typed with or without grouping commas, 0 when it is not a
         * number.
         */
        fun toIntValueOrZero(num: String?): Int = num?.let { removeCommas(it).trim().toDoubleOrNull() }?.toInt() ?: 0
    }
}
