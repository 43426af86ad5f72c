/*
 * Describes one company officer and converts it to a StockDetailEntity, nesting the
 * StockSummaryModel built from the officer's title.
 */
package com.quarilia.data.cloud.response.stockDetail

import com.quarilia.data.entity.StockDetailEntity

class Officer {

    val title: OfficersTitle? = null

    val rank: Int =0

    val firstName: String? =null

    val mI: String? =null

    val lastName: String? =null

    val age: String? =null

    val since: String? =null

    /**
     * The strings land in renamed fields, for example age becomes title and since becomes note. A
     * null title leaves quote null.
     */
    fun toEntity(): StockDetailEntity {
        val entity = StockDetailEntity()
        entity.title = age
        entity.subtitle = firstName
        entity.date = lastName
        entity.note = since
        entity.position = rank
        entity.tag = mI
        entity.quote = title?.toEntity()
        return entity
    }

}
