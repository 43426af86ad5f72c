/*
 * Copies the seven nullable Profile fields into a new ApiProfile, leaving unset ones null;
 * Catalog.toApi calls it once per entry.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiProfile

class Profile {
    var rank: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var featured: Boolean? = null
    var imageUrl: String? = null
    var link: String? = null

    fun toApi(): ApiProfile {
        val s = ApiProfile()
        s.rank = rank
        s.title = title
        s.subtitle = subtitle
        s.description = description
        s.featured = featured
        s.imageUrl = imageUrl
        s.link = link
        return s
    }
}
