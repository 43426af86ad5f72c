/*
 * Data class linking a token and platform to a userId, defaulting to empty strings and 0.
 */
package com.quarilia.data.cloud.request.orowealth

data class SaveOroWealthUserTokenRequest(
    var platform: String = "",
    var token: String = "",
    var userId: Int = 0
)
