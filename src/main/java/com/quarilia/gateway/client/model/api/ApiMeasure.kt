package com.quarilia.gateway.client.model.api

class ApiMeasure {
    var label: String? = null
    var value: Int? = null
}
