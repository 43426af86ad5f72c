package com.prirovia.gateway.data.requests

/**
 * Body of the session init call: the token the host got from its backend for this user.
 */
data class InitRequest(
    val authToken: String
)
