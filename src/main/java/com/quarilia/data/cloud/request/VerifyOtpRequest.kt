/*
 * Holds an email and an otp; as a plain class it has no generated equals or copy.
 */
package com.quarilia.data.cloud.request

class VerifyOtpRequest {
    var email: String = ""
    var otp: String = ""
}
