/*
 * Holds one market index row. Name and ticker default to empty text and the rest to null, and
 * toModel passes them positionally.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.indices.IndicesModel

class IndicesEntity {
    var name: String? = ""

    var ticker: String? = ""

    var value: String? = null

    var change: String? = null

    var percentChange: String? = null

    fun toModel(): IndicesModel {
        return IndicesModel(name, value, change, percentChange, ticker)
    }

}
