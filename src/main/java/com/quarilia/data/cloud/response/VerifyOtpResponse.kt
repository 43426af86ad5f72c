/*
 * Models a reply with a success flag, a coded message, and the verified user's name, email, client
 * id and mobile number.
 */
package com.quarilia.data.cloud.response

data class VerifyOtpResponse(
    val message: Message,
    val data: Data,
    val success: Boolean
) {
    data class Message(
        val code: String,
        val text: String
    )

    data class Data(
        val name: String,
        val email: String,
        val clientId: String,
        val mobileNumber: String
    )
}
