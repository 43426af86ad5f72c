package com.quarilia.data.cloud.request

/**
 * The credentials sent to get an RFL token. Both start null and are filled before the call.
 */
class RflAuthRequest(
    var username: String? = null,
    var password: String? = null
)
