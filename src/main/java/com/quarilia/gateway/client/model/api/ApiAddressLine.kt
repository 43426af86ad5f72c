package com.quarilia.gateway.client.model.api

class ApiAddressLine {
    var street: String? = null
}
