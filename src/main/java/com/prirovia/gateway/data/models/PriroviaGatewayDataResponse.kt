package com.prirovia.gateway.data.models

/**
 * Answer of the data endpoints (news, profile, investments, charts...), whose payload the SDK
 * hands to the host without reading it.
 */
data class PriroviaGatewayDataResponse(
    val success: Boolean = false,
    val data: Any? = null
)
