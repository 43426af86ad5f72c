/*
 * Holds a success flag and a message, and copies both, nulls kept, into an OtpSendResult.
 */
package com.quarilia.auth.model

import com.quarilia.auth.model2.OtpSendResult

data class SendOrowealthOtpEntity(
    var success: Boolean? = null,
    var msg: String? = null
) {
    fun toModel(): OtpSendResult = OtpSendResult(
        success = success,
        msg = msg
    )
}
