/*
 * Bundles an access token, a sipRegistrationId and a pan. Each is nullable and defaults to null.
 */
package com.quarilia.data.cloud.request.orowealth

data class CancelSipRequest(
    var accessToken: String? = null
    , var sipRegistrationId: String? = null,
    var pan: String? = null
)
