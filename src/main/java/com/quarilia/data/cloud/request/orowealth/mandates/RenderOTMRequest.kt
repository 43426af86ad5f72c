/*
 * Carries four nullable strings; as a data class, equality compares all four.
 */
package com.quarilia.data.cloud.request.orowealth.mandates

data class RenderOTMRequest(
    var accessToken: String? = null,
    var bankId: String? = null,
    var pan: String? = null,
    var userId: String? = null,
)
