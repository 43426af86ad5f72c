/*
 * Login reply holding a success flag, a message typed as HtErrorResponse, and the user's contact
 * details in Data.
 */
package com.quarilia.data.cloud.response

data class LoginResponse(
    val data: Data,
    val success: Boolean,
    val message: HtErrorResponse
)
{
    data class Data(
        val cellNumber: String,
        val clientId: String,
        val email: String,
        val name: String,
        val secondaryEmail: String
    )
}
