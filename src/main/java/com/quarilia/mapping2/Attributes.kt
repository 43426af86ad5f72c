/*
 * Maps a nullable list of nested Attribute records to GlossaryItem objects field by field and
 * wraps the result in an ApiRange. toApi passes the stored attributes list to convertAttributes,
 * which builds a fresh output list in input order.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiRange
import com.quarilia.gateway.client.model.api.GlossaryItem

class Attributes {
    var attributes: ArrayList<Attribute>? = null

    class Attribute {
        var position: Int = 0
        var limit: Int = 0
        var key: String? = null
        var weight: Int = 0
        var value: String? = null
        var unit: String? = null
        var required: Boolean? = null
        var hint: String? = null
    }

    fun convertAttributes(input: ArrayList<Attribute>?): ArrayList<GlossaryItem> {
        val out = ArrayList<GlossaryItem>()
        // A null input yields an empty list rather than null, so ApiRange always receives a list.
        if (input != null) {
            for (elem in input) {
                val api = GlossaryItem()
                api.position = elem.position
                api.limit = elem.limit
                api.key = elem.key
                api.weight = elem.weight
                api.value = elem.value
                api.unit = elem.unit
                api.required = elem.required
                api.hint = elem.hint
                out.add(api)
            }
        }
        return out
    }

    fun toApi(): ApiRange {
        return ApiRange(convertAttributes(attributes))
    }
}
