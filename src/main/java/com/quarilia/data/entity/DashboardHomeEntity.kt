/*
 * Turns a flat record of nullable values into a StockDetailsModel for the dashboard's investment
 * views. The entity holds only data, and its single method toModel builds a fresh model and copies
 * each of the 27 fields into it exactly once. Null values are passed on as they are, with no
 * defaults put in their place.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel

class DashboardHomeEntity {
    var subtitle: String? = null

    var title: String? = null

    var description: String? = null

    var count: Int? = null

    var status: String? = null

    var type: String? = null

    var rank: Int? = null

    var label: String? = null

    var position: Int? = null

    var source: String? = null

    var size: Int? = null

    var enabled: Boolean? = null

    var visible: Boolean? = null

    var featured: Boolean? = null

    var level: Int? = null

    var score: Int?=null

    var total: Int? = null

    var index: Int? = null

    var open: Double? = null

    var close: Double? =null

    var volume: Int? = null

    var high: Double? = null

    var low: Double? = null

    var average: Double? =null

    var url: String? = null

    var imageUrl: String? = null

    var iconUrl: String? =null

    /**
     * Most lines do not target the property with the matching name: title becomes name, low
     * becomes changePercent, volume becomes rank and score becomes volume. Any change to a field
     * here must follow this table, not the names, or values will land in the wrong model property.
     */
    fun toModel(): StockDetailsModel {
        // A new model is built on every call, so later edits to this entity do not reach models
        // already returned.
        val model: StockDetailsModel = StockDetailsModel()
        model.name = this@DashboardHomeEntity.title
        model.setCategory(this@DashboardHomeEntity.subtitle)
        model.symbol = this@DashboardHomeEntity.description
        model.sortOrder = this@DashboardHomeEntity.count
        model.exchange = this@DashboardHomeEntity.type
        model.sector = this@DashboardHomeEntity.status
        model.lotSize = this@DashboardHomeEntity.rank
        model.isin = this@DashboardHomeEntity.label
        model.tradeCount = this@DashboardHomeEntity.position
        model.setTag(this@DashboardHomeEntity.source)
        model.weight = this@DashboardHomeEntity.size
        model.setEnabled(this@DashboardHomeEntity.enabled)
        model.active = this@DashboardHomeEntity.visible
        model.featured = this@DashboardHomeEntity.featured
        model.position = this@DashboardHomeEntity.level
        model.volume = this@DashboardHomeEntity.score
        model.setCount(this@DashboardHomeEntity.total)
        model.openInterest = this@DashboardHomeEntity.index
        model.setAverage(this@DashboardHomeEntity.open)
        model.price = this@DashboardHomeEntity.close
        model.rank = this@DashboardHomeEntity.volume
        model.setMaxValue(this@DashboardHomeEntity.high)
        model.changePercent = this@DashboardHomeEntity.low
        model.remark = this@DashboardHomeEntity.url
        model.setCode(this@DashboardHomeEntity.imageUrl)
        model.setLabel(this@DashboardHomeEntity.iconUrl)
        model.changeValue = this@DashboardHomeEntity.average
        return model
    }
}
