/*
 * Email login-link OTP request; every field defaults to null except newsletterConsent, which
 * starts false.
 */
package com.quarilia.data.cloud.request

class LoginLinkEmailOtpRequest (

    var email: String? = null,

    var newsletterConsent: Boolean? = false,

    var otp: String? = null,

    var otpFor: String? = null,

    var referrer: String? = null
)
