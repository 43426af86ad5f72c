package com.quarilia.gateway.client.model.api

class ApiSections {
    var index: Int = 0
    var start: Int = 0
    var end: Int = 0
    var heading: String? = null
    var subheading: String? = null
    var caption: String? = null
    var footer: String? = null
    var weight: Int = 0
    var kind: String? = null
    var expanded: Boolean = false
    var collapsible: Boolean = false
    var hidden: Boolean = false
    var badge: String? = null
    var icon: String? = null
    var tooltip: String? = null
}
