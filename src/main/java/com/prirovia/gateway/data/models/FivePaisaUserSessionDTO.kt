package com.prirovia.gateway.data.models

/**
 * Session data the 5paisa page hands back through the JS bridge.
 */
data class FivePaisaUserSessionDTO(
    var fivePJwt: String? = null,
    var fivePSessionToken: String? = null,
    var fivePClientId: String? = null,
    var fivePClientStatus: Int? = null
)
