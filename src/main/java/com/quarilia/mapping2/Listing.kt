/*
 * Copies all fifteen fields of a Listing, one to one, into a new ApiListing; Categories.toApi
 * calls this for each entry in its groups list. Ints and Booleans default to 0 and false, so unset
 * values reach the API object as those defaults, while the nullable strings stay null.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiListing

class Listing {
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

    fun toApi(): ApiListing {
        val s = ApiListing()
        s.position = position
        s.count = count
        s.name = name
        s.code = code
        s.label = label
        s.url = url
        s.image = image
        s.rating = rating
        s.note = note
        s.visible = visible
        s.active = active
        s.pinned = pinned
        s.color = color
        s.size = size
        s.sku = sku
        return s
    }

}
