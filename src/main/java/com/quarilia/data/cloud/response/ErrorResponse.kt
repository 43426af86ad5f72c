/*
 * Holds a success flag and a message made of a code and a text.
 */
package com.quarilia.data.cloud.response

data class ErrorResponse(

        val message: Message,

        val success: Boolean

) {

    data class Message(
            val code: String,
            val text: String
    )
}
