/*
 * Holds saved-search fields and builds a SavedSearchEntry from them through named arguments.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.search.model.SavedSearchEntry

class SearchQuery {
    var id: Long? = null
    var query: String? = null
    var location: String? = null
    var category: String? = null
    var exchange: String? = null
    var country: String? = null
    var currency: String? = null
    var industry: String? = null
    var tag: String? = null
    var keyword: String? = null

    /**
     * The pairing is not name for name. Category feeds source, exchange feeds category, keyword
     * becomes imageUrl and industry becomes publishedAt, so check both sides when renaming.
     */
    fun toUiModel(): SavedSearchEntry {
        return SavedSearchEntry(
            entryId = id,
            title = query,
            summary = location,
            category = exchange,
            source = category,
            publisher = country,
            imageUrl = keyword,
            link = currency,
            tag = tag,
            publishedAt = industry
        )
    }
}
