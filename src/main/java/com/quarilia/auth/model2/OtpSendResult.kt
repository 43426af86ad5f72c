/*
 * Pairs a nullable success flag with a message, and both fields default to null.
 */
package com.quarilia.auth.model2

data class OtpSendResult(
    var success: Boolean? = null,

    var msg: String? = null
)
{
    override fun toString(): String {
        return "SendOrowealthOtpModel(success=$success, msg=$msg)"
    }
}
