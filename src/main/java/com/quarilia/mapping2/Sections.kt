/*
 * Maps a nullable list of Section records to ApiSections objects, one per section in input order,
 * and wraps the result in an ApiTitle. toApi passes items to convertItems, which copies all
 * fifteen fields of each section directly into its output object.
 */
package com.quarilia.mapping2

import com.quarilia.gateway.client.model.api.ApiSections
import com.quarilia.gateway.client.model.api.ApiTitle

class Sections {
    var items: ArrayList<Section>? = null

    /**
     * Int and Boolean fields default to 0 and false, so a section built without setting them
     * converts with those values; string fields default to null.
     */
    class Section {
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

    fun convertItems(input: ArrayList<Section>?): ArrayList<ApiSections> {
        val out = ArrayList<ApiSections>()
        // A null items list returns an empty list, so ApiTitle is given a list even when no
        // sections were set.
        if (input != null) {
            for (elem in input) {
                val api = ApiSections()
                api.index = elem.index
                api.start = elem.start
                api.end = elem.end
                api.heading = elem.heading
                api.subheading = elem.subheading
                api.caption = elem.caption
                api.footer = elem.footer
                api.weight = elem.weight
                api.kind = elem.kind
                api.expanded = elem.expanded
                api.collapsible = elem.collapsible
                api.hidden = elem.hidden
                api.badge = elem.badge
                api.icon = elem.icon
                api.tooltip = elem.tooltip
                out.add(api)
            }
        }
        return out
    }

    fun toApi(): ApiTitle {
        return ApiTitle(convertItems(items))
    }
}
