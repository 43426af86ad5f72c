/*
 * Password-update reply with a success flag, a coded message and account details; unlike the
 * name-update reply it has secondaryEmail and cellNumber.
 */
package com.quarilia.data.cloud.response

data class UpdatePasswordResponse(
    val message: Message,
    val `data`: Data,
    val success: Boolean
) {
    data class Message(
        val code: String,
        val text: String
    )

    data class Data(
        val name: String,
        val email: String,
        val secondaryEmail: String,
        val clientId: String,
        val cellNumber: String
    )
}
