/*
 * Copies total and maps each Profile through Profile.toApi into an ApiCategories; null entries
 * stay null.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiCategories

class Catalog {
    var entries: List<Profile>? = null
    var total: Int? = null

    fun toApi(): ApiCategories {
        val k = ApiCategories()
        k.total = total
        k.entries = entries?.map { it.toApi() }
        return k
    }
}
