package com.prirovia.gateway.data.models

/**
 * Handed to the host when a session starts, with the values exactly as the gateway sent them.
 */
data class InitialisationResponse(
    val gatewayToken: String?,
    val csrf: String?
)
