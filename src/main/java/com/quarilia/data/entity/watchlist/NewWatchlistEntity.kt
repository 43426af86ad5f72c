/*
 * Holds one watchlist entry's sequence number, code, name and type, and copies them into a new
 * NewWatchlistModel through toEntity.
 */
package com.quarilia.data.entity.watchlist

import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel

data class NewWatchlistEntity (

    var sequenceNumber: Int? =null,
    var code: Int? =null,
    var name: String? =null,
    var type: String? =null,
){
    fun toEntity():NewWatchlistModel{
        return NewWatchlistModel().apply {
            sequenceNumber = this@NewWatchlistEntity.sequenceNumber
            code = this@NewWatchlistEntity.code
            name = this@NewWatchlistEntity.name
            type = this@NewWatchlistEntity.type
        }
    }


}

/**
 * NewWatchlistRequest is another name for this same class, not a separate type.
 */
typealias NewWatchlistRequest = NewWatchlistEntity
