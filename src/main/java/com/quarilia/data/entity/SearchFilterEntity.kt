/*
 * Builds a SearchRequest2 from these filter fields, passing each value through unchanged under the
 * request's own parameter names.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.search.model.SearchRequest2

class SearchFilterEntity {
    var query: String? = null
    /**
     * The Boolean? flags start as false rather than null, so an untouched filter sends false for
     * each.
     */
    var active: Boolean? = false
    var sector: String? = null
    var region: String? = null
    var etf: Boolean? = false
    var country: String? = null
    var industry: String? = null
    var includeDelisted: Boolean? = false

    fun toSearchFilter(): SearchRequest2 = SearchRequest2(
        query = query,
        flag = active,
        label = sector,
        category = region,
        flag2 = etf,
        text = country,
        text2 = industry,
        flag3 = includeDelisted,
    )
}
