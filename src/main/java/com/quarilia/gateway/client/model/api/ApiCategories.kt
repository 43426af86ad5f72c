package com.quarilia.gateway.client.model.api

class ApiCategories {
    var total: Int? = null
    var entries: List<ApiProfile>? = null
}
