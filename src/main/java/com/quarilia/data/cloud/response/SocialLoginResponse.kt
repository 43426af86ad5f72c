/*
 * Carries a social login result: a success flag, the user's details and a message.
 */
package com.quarilia.data.cloud.response

/**
 * Social Login Response
 */
class SocialLoginResponse(
    val data: Data,
    val message: Message,
    val success: Boolean
) {
    data class Data(
        val clientId: String,
        val email: String,
        val mobileNumber: String,
        val name: String
    )
    
    /**
     * Only code and text may be null; every Data field is non-null.
     */
    data class Message(
        val code: String?,
        val text: String?
    )
}
