/*
 * Carries one index entry from a search response and converts it into a SearchFilterEntity by
 * copying each of its eight fields into one entity property.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.SearchFilterEntity

data class SearchIndexItem(
    val exchangeType: String,
    val homeIndices: Boolean,
    val id: String,
    val name: String,
    val popularIndices: Boolean,
    val quoteChainCode: String,
    val ric: String,
    val sectorialIndices: Boolean
) {
    /**
     * Fills a new entity inside also and returns it, for example exchangeType goes to query and
     * ric to industry.
     */
    fun toEntity() = SearchFilterEntity().also {
        it.query = exchangeType
        it.active = homeIndices
        it.sector = id
        it.region = name
        it.etf = popularIndices
        it.country = quoteChainCode
        it.industry = ric
        it.includeDelisted = sectorialIndices
    }
}
