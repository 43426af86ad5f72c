/*
 * Holds a sign-up reply: a success flag, a coded message, and the client's id, email, mobile
 * number and name.
 */
package com.quarilia.data.cloud.response

data class SignUpResponse(
    val data: Data,
    val success: Boolean,
    val message: Message
) {
    data class Data(
        val clientId: String,
        val email: String,
        val mobileNumber: String,
        val name: String
    )
    data class Message(
        val code: String,
        val text: String
    )
}
