/*
 * Offers stateless string checks and one formatter for form input, all held in the companion
 * object Validator so callers need no instance. Each check compiles its pattern on every call. The
 * name, mobile and pincode checks return false for null or blank input before matching. Most
 * checks require the whole string to match, while hasSpecialCharacters searches with find.
 */
package com.quarilia.presentation.view.utils

import android.util.Patterns
import java.util.regex.Pattern

class InputValidator {

    companion object Validator {
        fun toTitleCase(str: String): String {
            // Splits on single spaces and drops the empty pieces, so substring(0, 1) always has a
            // character. For example, "  jOHN  smith" becomes "JOHN Smith ": only first letters
            // are raised, the rest is kept, and every word, including the last, is followed by one
            // space.
            val words = str.split(" ".toRegex()).filter { it.isNotEmpty() }
            var titleCase = StringBuilder()
            for (word in words) {
                titleCase.append(word.substring(0, 1).toUpperCase() + word.substring(1) + " ")
            }
            return titleCase.toString()
        }

        fun isValidPan(pan: String?): Boolean {
            // Whole-string match of five capital letters, four digits and one capital letter:
            // "ABCDE1234F" passes, while the lowercase "abcde1234f" fails.
            val panPattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}")
            return panPattern.matcher(pan).matches()
        }

        fun isValidEmail(email: String): Boolean {
            // The empty check comes first and returns false without consulting the pattern.
            return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        // Any non-empty name yields true; only an empty name reaches the pattern check.
        fun hasSpecialCharacters(name : String): Boolean {
            if (name.isNotEmpty()){
                return true
            }
            

            val pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(name)
            return matcher.find()
        }


        fun isValidName(name: String?): Boolean {
            if (name.isNullOrBlank()) return false
            // Letters only, with a single space or hyphen between runs: "ab-cd ef" passes, while
            // "ab " (trailing space) and "ab--cd" fail.
            val nameRegex = Regex("^[a-zA-Z]+(?:[\\s-][a-zA-Z]+)*\$")
            return name.matches(nameRegex)
        }

        fun isValidMobileNumber(number: String?): Boolean {
            if (number.isNullOrBlank()) return false
            // Ten digits starting with 6, 7, 8 or 9: "9876543210" passes, while "5876543210" and
            // any nine-digit string fail.
            val mobileRegex = Regex("^[6789]\\d{9}$")
            return number.matches(mobileRegex)
        }

        fun isValidMobileOrLongNumber(number: String?): Boolean {
            if (number.isNullOrBlank()) return false

            val regex10Digits = Regex("^[6789]\\d{9}$")
            val regex12Digits = Regex("^[6789]\\d{11}$")

            // Accepts the ten-digit form or a twelve-digit one with the same first-digit rule; an
            // eleven-digit number matches neither pattern and returns false.
            return regex10Digits.matches(number) || regex12Digits.matches(number)
        }

        fun isValidPincode(pincode: String?): Boolean {
            if (pincode.isNullOrBlank()) return false
            // Six digits with no leading zero: "110001" passes and "011000" fails.
            val pincodeRegex = Regex("^[1-9][0-9]{5}$")
            return pincode.matches(pincodeRegex)
        }

    }

}
