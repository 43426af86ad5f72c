/*
 * Models a login reply with a success flag, an HtErrorResponse message and the user's contact
 * details in Data.
 */
package com.quarilia.data.cloud.response

data class LoginPasswordResponse(
    val data: Data,
    val success: Boolean,
    val message: HtErrorResponse
){
    data class Data(
        val clientId: String,
        val email: String,
        val secondaryEmail:String,
        val cellNumber: String,
        val name: String
    )
}
