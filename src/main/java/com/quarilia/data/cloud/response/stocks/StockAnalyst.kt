/*
 * Copies all five analyst rating values unchanged into a new StockAnalystDataEntity, with nulls
 * kept as nulls.
 */
package com.quarilia.data.cloud.response.stocks

import com.quarilia.data.entity.StockAnalystDataEntity

data class StockAnalyst(
	var colorCode: String? = null,
	var ratingName: String? = null,
	var ratingValue: Int? = null,
	var minValue: Double? = null,
	var maxValue: Double? = null) {
	fun toEntity(): StockAnalystDataEntity {
		return StockAnalystDataEntity().apply {
			// Inside apply, this is the new entity, so the this@StockAnalyst label is needed to
			// read this object's same-named fields.
			this.colorCode = this@StockAnalyst.colorCode
			this.ratingName = this@StockAnalyst.ratingName
			this.ratingValue = this@StockAnalyst.ratingValue
			this.minValue = this@StockAnalyst.minValue
			this.maxValue = this@StockAnalyst.maxValue

		}
	}
}
