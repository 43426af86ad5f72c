/*
 * Holds a flat alert record of fifteen nullable strings, a count and an enabled flag, and copies
 * it into a NotificationSettings. Each source field fills exactly one target field, and nulls pass
 * straight through. Names on the two sides do not line up, so the mapping below is the only record
 * of which field goes where.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.NotificationSettings

class UserAlertDetailEntity {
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

    fun toViewModel(): NotificationSettings {
        return NotificationSettings().apply {
            // The this@UserAlertDetailEntity qualifier is needed because inside apply the receiver
            // is NotificationSettings, so the value must be read from this entity.
            name = this@UserAlertDetailEntity.title
            topic = this@UserAlertDetailEntity.subtitle
            protocol = this@UserAlertDetailEntity.code
            // Fields are matched by position, not by name. For example, symbol fills region,
            // exchange fills code, and the entity's own region later fills title. Renaming a field
            // on either side means rechecking this whole table.
            region = this@UserAlertDetailEntity.symbol
            code = this@UserAlertDetailEntity.exchange
            description = this@UserAlertDetailEntity.currency
            endpoint = this@UserAlertDetailEntity.status
            subject = this@UserAlertDetailEntity.category
            title = this@UserAlertDetailEntity.region
            message = this@UserAlertDetailEntity.sector
            token = this@UserAlertDetailEntity.industry
            sound = this@UserAlertDetailEntity.rating
            badge = this@UserAlertDetailEntity.note
            action = this@UserAlertDetailEntity.label
            platform = this@UserAlertDetailEntity.detail
            // The count becomes the version number.
            version = this@UserAlertDetailEntity.count
            enabled = this@UserAlertDetailEntity.enabled
        }
    }
}
