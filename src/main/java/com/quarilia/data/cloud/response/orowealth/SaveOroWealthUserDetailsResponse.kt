package com.quarilia.data.cloud.response.orowealth

/**
 * The reply to saving a user's OroWealth details or holdings: the server's message, read through
 * getMessage.
 */
class SaveOroWealthUserDetailsResponse {
    private val message: String? = null

    fun getMessage(): String? = message
}
