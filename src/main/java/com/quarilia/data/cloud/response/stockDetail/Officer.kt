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
     * Fields map by position: age becomes the title, mI becomes the tag, and a missing title
     * leaves the quote null.
     */
    fun toEntity(): StockDetailEntity {
        val entity = StockDetailEntity()
        entity.setTitle(age)
        entity.setSubtitle(firstName)
        entity.setDate(lastName)
        entity.setNote(since)
        entity.setPosition(rank)
        entity.setTag(mI)
        entity.setQuote(title?.toEntity())
        return entity
    }

}
