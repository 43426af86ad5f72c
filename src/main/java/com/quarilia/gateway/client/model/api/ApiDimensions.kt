package com.quarilia.gateway.client.model.api

class ApiDimensions {
    var label: String? = null
    var width: Int? = null
    var height: Int? = null
    var depth: Int? = null
}
