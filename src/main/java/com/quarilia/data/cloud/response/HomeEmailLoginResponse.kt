/*
 * Email login check result: a success flag, the email, and whether it is registered.
 */
package com.quarilia.data.cloud.response

data class HomeEmailLoginResponse(
    val data: Data,
    val success: Boolean
) {
    data class Data(
        val email: String,
        val registered: Boolean
    )
}
