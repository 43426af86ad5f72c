package com.quarilia.data.cloud.response.stocks

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.StockDetailsEntity

data class CashFlowAnnuals(
    @SerializedName("cashFlowPerShare") val cashFlowPerShare: Double? = null,
    @SerializedName("year") val year: Int? = null,
    @SerializedName("endDate") val endDate: String? = null
) {
    fun toEntity(): StockDetailsEntity {
        val entity = StockDetailsEntity()
        // cashFlowPerShare may be absent: a response without it leaves the entity's price at
        // 0.0.
        entity.price = cashFlowPerShare ?: 0.0
        entity.quantity = year
        entity.symbol = endDate
        return entity
    }
}
