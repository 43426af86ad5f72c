/*
 * Puts the nullable query into the label of a new NavigationLabel.
 */
package com.quarilia.data.entity

import com.quarilia.navigation.NavigationLabel

class SearchQueryMapper(
    var query: String? = null
) {
    fun toSearchQuery(): NavigationLabel {
        return NavigationLabel().also {
            it.label = query
        }
    }
}
