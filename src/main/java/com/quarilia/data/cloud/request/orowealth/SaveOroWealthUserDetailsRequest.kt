/*
 * Data class pairing email and pan with a userId, which defaults to 0 when unset.
 */
package com.quarilia.data.cloud.request.orowealth

data class SaveOroWealthUserDetailsRequest(
    var emailId: String = "",
    var pan: String = "",
    var userId: Int = 0
)
