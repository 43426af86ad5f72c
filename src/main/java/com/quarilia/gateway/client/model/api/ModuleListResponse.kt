package com.quarilia.gateway.client.model.api

class ModuleListResponse {
    var count: Int? = null
    var products: List<LearnModule>? = null
}
