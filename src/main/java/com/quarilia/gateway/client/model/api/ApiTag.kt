package com.quarilia.gateway.client.model.api

class ApiTag {
    var name: String? = null
}
