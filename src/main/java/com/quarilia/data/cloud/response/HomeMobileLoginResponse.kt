/*
 * Mobile login check result: a success flag, the cell number with its registered status, and a
 * message given as a code and text.
 */
package com.quarilia.data.cloud.response

data class HomeMobileLoginResponse(
    val data: Data,
    val message: Message,
    val success: Boolean
) {
    data class Data(
        val cellNumber: String,
        val registered: Boolean
    )

    data class Message(
        val code: String,
        val text: String
    )
}
