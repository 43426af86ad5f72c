/*
 * Copies name into a new ApiTag on each toApi call.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiTag

class Tag {
    var name: String? = null

    fun toApi(): ApiTag {
        val b = ApiTag()
        b.name = name
        return b
    }
}
