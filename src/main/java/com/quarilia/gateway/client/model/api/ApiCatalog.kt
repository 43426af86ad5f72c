package com.quarilia.gateway.client.model.api

class ApiCatalog {
    var text: String? = null
}
