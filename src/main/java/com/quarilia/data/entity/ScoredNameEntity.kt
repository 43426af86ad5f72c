/*
 * Holds a name with a nullable score and builds a SixMonthReturnGraphModelItem, putting the name
 * in period and the score in value.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.holdings.SixMonthReturnGraphModelItem

class ScoredNameEntity (
    var name: String? = null,
    var score: Float? = null
) {

    fun build(): SixMonthReturnGraphModelItem {
        val model = SixMonthReturnGraphModelItem()
        model.period = name
        model.value = score
        return model
    }
}
