/*
 * Builds a Catalog from the favourite count and converted articles; a null article list leaves
 * entries null.
 */
package com.quarilia.data.cloud.response.lms

import com.quarilia.mapping2.Catalog

class GetLibraryByIdResponse{

    var articles: List<ArticleList>? = null

    var totalFavouriteCount: Int? = null

    fun toEntity() = Catalog().apply {
       total = totalFavouriteCount
        entries = articles?.map { it.toEntity() }

    }

}
