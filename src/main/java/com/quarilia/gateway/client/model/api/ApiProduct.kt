package com.quarilia.gateway.client.model.api

class ApiProduct {
    var count: Int = 0
    var label: String? = null
}
