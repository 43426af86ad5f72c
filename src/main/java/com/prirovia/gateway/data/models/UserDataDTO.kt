package com.prirovia.gateway.data.models

/**
 * The user the gateway remembers for this device, with the broker the user connected through.
 */
data class UserDataDTO(
    val broker: Broker? = null
) {
    data class Broker(
        val name: String? = null
    )
}
