/*
 * Carries a mandate id and access token; both default to null.
 */
package com.quarilia.data.cloud.request.orowealth.mandates

data class MandateStatusRequest(
    var mandateId: String? = null,
    var accessToken: String? = null
)
