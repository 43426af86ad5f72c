/*
 * Maps a stock detail record to a ProfileSection. Title, subtitle and date are assigned directly,
 * and note, position and tag are passed to setHint, setCount and reset. Detail stays null when
 * quote is null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.companyprofile.ProfileSection

class StockDetailEntity {
    var quote: StockSummaryModel ?= null
    var position: Int = 0
    var note: String? = null
    var subtitle: String? = null
    var tag: String? = null
    var date: String? = null
    var title: String? = null

    fun toDetail() = ProfileSection().apply {
        label = title
        heading = subtitle
        value = date
        setHint(note)
        setCount(position)
        reset(tag)
        detail = quote?.toUiModel()
    }
}
