package com.quarilia.gateway.client.model.api

class ApiListing {
    var position: Int = 0
    var count: Int = 0
    var name: String? = null
    var code: String? = null
    var label: String? = null
    var url: String? = null
    var image: String? = null
    var rating: Int = 0
    var note: String? = null
    var visible: Boolean = false
    var active: Boolean = false
    var pinned: Boolean = false
    var color: String? = null
    var size: String? = null
    var sku: String? = null
}
