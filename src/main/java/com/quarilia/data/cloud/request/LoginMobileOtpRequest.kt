/*
 * Mobile OTP login request with no otpFor field; fields default to null, newsletterConsent to
 * false.
 */
package com.quarilia.data.cloud.request

class LoginMobileOtpRequest (

    var cellNumber: String? = null,

    var newsletterConsent: Boolean? = false,


    var otp: String? = null,

    var referrer: String? = null
)
