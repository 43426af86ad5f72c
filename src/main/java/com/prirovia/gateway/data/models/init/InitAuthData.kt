package com.prirovia.gateway.data.models.init

import com.prirovia.gateway.data.models.UserDataDTO

/**
 * Payload of a successful session init.
 */
data class InitAuthData(
    val status: String? = null,
    val displayName: String? = null,
    val gatewayToken: String? = null,
    val csrf: String? = null,
    val userData: UserDataDTO? = null,
    val allowedBrokers: HashMap<String, List<String>>? = null
)
