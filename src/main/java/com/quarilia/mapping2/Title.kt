/*
 * Copies text into a new ApiCatalog on each toApi call.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiCatalog

class Title {
    var text: String? = null

    fun toApi(): ApiCatalog {
        val p = ApiCatalog()
        p.text = text
        return p
    }
}
