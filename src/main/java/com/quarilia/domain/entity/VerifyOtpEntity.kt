package com.quarilia.domain.entity

import com.quarilia.data.cloud.response.VerifyOtpResponse

/**
 * A verified OTP: the body's message, flag and user data, and the Authorization header the server
 * sent with it.
 */
class VerifyOtpEntity {
    var message: VerifyOtpResponse.Message? = null
    var success: Boolean? = null
    var data: VerifyOtpResponse.Data? = null
    var authorization: String? = null
}
