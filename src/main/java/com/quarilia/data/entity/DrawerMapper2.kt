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
            setName(this@DrawerMapper2.title)
            setTopic(this@DrawerMapper2.subtitle)
            setProtocol(this@DrawerMapper2.code)
            setRegion(this@DrawerMapper2.symbol)
            setCode(this@DrawerMapper2.exchange)
            setDescription(this@DrawerMapper2.currency)
            setEndpoint(this@DrawerMapper2.status)
            setSubject(this@DrawerMapper2.category)
            setTitle(this@DrawerMapper2.region)
            setMessage(this@DrawerMapper2.sector)
            setToken(this@DrawerMapper2.industry)
            setSound(this@DrawerMapper2.rating)
            setBadge(this@DrawerMapper2.note)
            setAction(this@DrawerMapper2.label)
            setPlatform(this@DrawerMapper2.detail)
            // Null count and enabled pass through unchanged, so the model sees a missing value
            // rather than a default.
            setVersion(this@DrawerMapper2.count)
            setEnabled(this@DrawerMapper2.enabled)
        }
    }
}
