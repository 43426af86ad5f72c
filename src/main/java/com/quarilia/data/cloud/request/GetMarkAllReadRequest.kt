/*
 * Data class whose categoryType and userId must both be given at construction, since neither has a
 * default.
 */
package com.quarilia.data.cloud.request

data class GetMarkAllReadRequest(
    var categoryType: String,
    var userId: Int
)
