/*
 * Same shape as LoginLinkEmailOtpRequest but keyed by cellNumber instead of email; fields default
 * to null, newsletterConsent to false.
 */
package com.quarilia.data.cloud.request

class LoginLinkMobileOtpRequest (

    var cellNumber: String? = null,

    var newsletterConsent: Boolean? = false,

    var otp: String? = null,

    var otpFor: String? = null,

    var referrer: String? = null
)
