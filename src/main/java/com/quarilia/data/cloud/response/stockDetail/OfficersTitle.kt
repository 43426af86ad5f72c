/*
 * Holds an officer title as read by Gson, where each @SerializedName gives the JSON key and
 * @Expose marks the field for serialization. toEntity converts it into a StockSummaryModel.
 */
package com.quarilia.data.cloud.response.stockDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.StockSummaryModel

class OfficersTitle {

    @SerializedName("abbr1")
    @Expose
    var abbr1: String? = null

    @SerializedName("abbr2")
    @Expose
    var abbr2: String? = null

    @SerializedName("iD1")
    @Expose
    var iD1: String? = null

    @SerializedName("iD2")
    @Expose
    var iD2: String? = null

    @SerializedName("startDay")
    @Expose
    var startDay: String? = null

    @SerializedName("startMonth")
    @Expose
    var startMonth: String? = null

    @SerializedName("startYear")
    @Expose
    var startYear: String? = null

    /**
     * The JSON key is the capitalized "Value", unlike the other keys, so the annotation is needed
     * for the lowercase property to match it.
     */
    @SerializedName("Value")
    @Expose
    var value: String? = null

    /**
     * Copies each string unchanged into a renamed field, such as startYear into symbol and value
     * into lastUpdated. Null inputs stay null.
     */
    fun toEntity(): StockSummaryModel {
        val entity = StockSummaryModel()
        entity.symbol = startYear
        entity.companyName = startMonth
        entity.exchange = startDay
        entity.industry = iD1
        entity.previousClose = abbr1
        entity.marketCap = iD2
        entity.currency = abbr2
        entity.lastUpdated = value
        return entity
    }

}
