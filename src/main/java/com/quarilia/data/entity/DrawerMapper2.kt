package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.NotificationSettings

class DrawerMapper2 {
    var title: String? = null
    var subtitle: String? = null
    var code: String? = null
    var symbol: String? = null
    var exchange: String? = null
    var currency: String? = null
    var status: String? = null
    var category: String? = null
    var region: String? = null
    var sector: String? = null
    var industry: String? = null
    var rating: String? = null
    var note: String? = null
    var label: String? = null
    var detail: String? = null
    var count: Int? = null
    var enabled: Boolean? = null

    /**
     * Fields are paired with setters by position, not by name; for example symbol feeds setRegion
     * and region feeds setTitle.
     */
    fun toViewModel(): NotificationSettings {
        return NotificationSettings().apply {
            // The this@DrawerMapper2 qualifier is needed because inside apply the receiver is
            // NotificationSettings, so the value must be read from the mapper.
            name = this@DrawerMapper2.title
            topic = this@DrawerMapper2.subtitle
            protocol = this@DrawerMapper2.code
            region = this@DrawerMapper2.symbol
            code = this@DrawerMapper2.exchange
            description = this@DrawerMapper2.currency
            endpoint = this@DrawerMapper2.status
            subject = this@DrawerMapper2.category
            title = this@DrawerMapper2.region
            message = this@DrawerMapper2.sector
            token = this@DrawerMapper2.industry
            sound = this@DrawerMapper2.rating
            badge = this@DrawerMapper2.note
            action = this@DrawerMapper2.label
            platform = this@DrawerMapper2.detail
            // Null count and enabled pass through unchanged, so the model sees a missing value
            // rather than a default.
            version = this@DrawerMapper2.count
            enabled = this@DrawerMapper2.enabled
        }
    }
}
