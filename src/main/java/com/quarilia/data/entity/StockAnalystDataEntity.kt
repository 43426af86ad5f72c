/*
 * Copies an analyst rating (name, value, colour code, and min and max bounds) field for field into
 * a StockAnalystDataModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.StockAnalystDataModel

/**
 * All five values default to null, and no range check ties ratingValue to minValue or maxValue
 * here.
 */
data class StockAnalystDataEntity(
    var colorCode: String? = null,
    var ratingName: String? = null,
    var ratingValue: Int? = null,
    var minValue: Double? = null,
    var maxValue: Double? = null
) {
    fun toModel(): StockAnalystDataModel {
        val model = StockAnalystDataModel().apply {
            this.colorCode = this@StockAnalystDataEntity.colorCode
            this.ratingName = this@StockAnalystDataEntity.ratingName
            this.ratingValue = this@StockAnalystDataEntity.ratingValue
            this.minValue = this@StockAnalystDataEntity.minValue
            this.maxValue = this@StockAnalystDataEntity.maxValue
        }
        return model
    }
}
