/*
 * Holds a stock's identity, trading figures and display ordering as nullable fields. It is
 * Serializable and compares by identity, because equals and hashCode defer to Any.
 */
package com.quarilia.presentation.view.dashboard.home.investments

import java.io.Serializable

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding
 * or removing members then makes earlier serialized copies unreadable.
 */
class StockDetailsModel : Serializable {
    var symbol: String? = null
    var name: String? = null
    var exchange: String? = null
    var isin: String? = null
    var sector: String? = null
    var lotSize: Int? = null
    var active: Boolean? = null
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Every stored field must be serializable as well; nullable Double, Int, Boolean and String
     * all are.
     */
    var price: Double? = null
    var changePercent: Double? = null
    var changeValue: Double? = null


    var volume: Int? = null
    var tradeCount: Int? = null
    var openInterest: Int? = null
    var weight: Int? = null
    var position: Int? = null
    var rank: Int? = null
    var featured: Boolean? = null
    var sortOrder: Int? = null
    var remark: String? = null
    fun setTag(tag: String?) {}
    fun setCount(count: Int?) {}
    fun setAverage(average: Double?) {}
    fun setMaxValue(maxValue: Double?) {}
    fun setCategory(category: String?) {}
    fun setCode(code: String?) {}
    fun setLabel(label: String?) {}
    fun setEnabled(enabled: Boolean?) {}
}
