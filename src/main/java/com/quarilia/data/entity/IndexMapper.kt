/*
 * Holds a nullable index name, value and change and passes them, in that order, to
 * IndicesReturnModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.indices.IndicesReturnModel

class IndexMapper(
    private val name: String?, private val value: Double?, private val change: Double?
) {
    fun toIndexQuote(): IndicesReturnModel {
        return IndicesReturnModel(name, value, change)
    }
}
