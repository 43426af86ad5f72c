/*
 * Data class bundling token, pan, source and platform fields; every field defaults to null.
 */
package com.quarilia.data.cloud.request.orowealth

data class GetOroWealthSIPListsRequest(
    var accessToken: String? = null,
    var pan: String? = null,
    var isAjax: Boolean? = null,
    var source: String? = null,
    var Platform : String? = null
)
