package com.prirovia.gateway.data.models

/**
 * Query string the broker login page expects, as computed by the gateway.
 */
data class BrokerRedirectParams(
    val redirectParams: String? = null
)
