/*
 * Same fields as the email request, except it is keyed by cellNumber; every field defaults to
 * empty or false.
 */
package com.quarilia.data.cloud.request

data class VerifyOtpMobileRequest(
    var cellNumber: String = "",
    var name: String = "",
    var newsletterConsent: Boolean = false,
    var os: String = "",
    var otp: String = "",
    var referrer: String = "",
    var source: String = "",
    var type: String = ""
)
