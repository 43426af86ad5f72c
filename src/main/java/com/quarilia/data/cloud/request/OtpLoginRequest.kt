/*
 * OTP login request set through mutable properties, each defaulting to an empty string.
 */
package com.quarilia.data.cloud.request

class OtpLoginRequest {
    var otpFor: String = ""

    var referrer: String = ""

    var email: String = ""
}
