/*
 * Models a login reply: a success flag, a message and the client's identity details.
 */
package com.quarilia.data.cloud.response

data class OldLoginResponse(val data: Data,val message: Message,val success: Boolean) {
    data class Data (val clientId : String,
                     val email : String,
                     val mobileNumber : String,
                     val name : String)

    /**
     * Both fields are nullable, so a message may arrive with no code or text.
     */
    data class Message(val code: String?, val text: String?)
}
