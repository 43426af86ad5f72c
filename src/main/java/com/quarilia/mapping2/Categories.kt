/*
 * Copies enabled and maps each Listing in groups through Listing.toApi into
 * ApiAttributes.attributes; null groups stay null.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiAttributes

class Categories {
    var groups: List<Listing>? = null
    var enabled: Boolean = true

    fun toApi(): ApiAttributes {
        val t = ApiAttributes()
        t.enabled = enabled
        t.attributes = groups?.map { it.toApi() }
        return t
    }
}
