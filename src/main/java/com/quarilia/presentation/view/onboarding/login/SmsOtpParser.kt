/*
 * Pulls the digit code out of an SMS. It returns "" for a null or empty message and null when the
 * marker is absent.
 */
package com.quarilia.presentation.view.onboarding.login

import android.text.TextUtils

class SmsOtpParser {
    companion object {

        fun extractOtp(message: String?): String? {
            var otp = ""
            if (!TextUtils.isEmpty(message)) {
                var index = 1
                try {
                    // The digits are read after the first "<#>". Reading skips that part's first
                    // character and stops at the first non-digit. For example, "<#> 4821 code"
                    // gives "4821". With no marker, `part[1]` throws and the method returns null.
                    val part = message!!.split("<#>").toTypedArray()
                    while (index < part[1].length && Character.isDigit(part[1][index])) {
                        otp += part[1][index].toString()
                        index++
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    return null
                }
            }
            return otp
        }
    }
}
