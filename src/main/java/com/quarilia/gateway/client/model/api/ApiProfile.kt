package com.quarilia.gateway.client.model.api

class ApiProfile {
    var rank: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var featured: Boolean? = null
    var imageUrl: String? = null
    var link: String? = null
}
