/*
 * Turns each Badge's count and label into an ApiProduct, keeping input order, and toApi wraps that
 * list in an ApiSettings.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiProduct
import com.quarilia.gateway.client.model.api.ApiSettings

class Badges {
    var badges: ArrayList<Badge>? = null

    class Badge {
        var count: Int = 0
        var label: String? = null
    }

    fun convertBadges(input: ArrayList<Badge>?): ArrayList<ApiProduct> {
        val out = ArrayList<ApiProduct>()
        // A null badge list gives an empty output list, not null.
        if (input != null) {
            for (elem in input) {
                val api = ApiProduct()
                api.count = elem.count
                api.label = elem.label
                out.add(api)
            }
        }
        return out
    }

    fun toApi(): ApiSettings {
        return ApiSettings(convertBadges(badges))
    }
}
