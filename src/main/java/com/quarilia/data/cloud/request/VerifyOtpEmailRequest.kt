/*
 * Mutable data class holding an email, an otp and related fields, each defaulting to empty or
 * false.
 */
package com.quarilia.data.cloud.request

data class VerifyOtpEmailRequest(
    var email: String = "",
    var name: String = "",
    var newsletterConsent: Boolean = false,
    var os: String = "",
    var otp: String = "",
    var referrer: String = "",
    var source: String = "",
    var type: String = ""
)
