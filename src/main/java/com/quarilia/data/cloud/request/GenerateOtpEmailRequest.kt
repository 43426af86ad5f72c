package com.quarilia.data.cloud.request

/**
 * Data class of three nullable strings that default to empty rather than null, with generated copy
 * and equality.
 */
data class GenerateOtpEmailRequest(
    var email:String? = "",
    var otpFor:String? = "",
    var referrer:String? = "")
