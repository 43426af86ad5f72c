package com.quarilia.gateway.client.model.api

class ApiAttributes {
    var enabled: Boolean = true
    var attributes: List<ApiListing>? = null
}
