/*
 * Holds one navigation drawer entry as nullable fields and converts it into a SettingsItemModel
 * through toDrawerItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.model.SettingsItemModel

/**
 * Representation of a navigation drawer menu entry.
 */
class DrawerItemEntity(
    var available: Boolean? = null,
    var verified: Boolean? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var iconUrl: String? = null,
    var actionLabel: String? = null,
    var route: String? = null,
    var badge: String? = null,
    var footer: String? = null,
    var caption: String? = null
) {
    /**
     * Fields cross over under unrelated names, for example title to code, route to name, footer to
     * email and verified to visible, and null values are copied as they are.
     */
    fun toDrawerItem(): SettingsItemModel {
        return SettingsItemModel().apply {
            note = iconUrl
            label = subtitle
            code = title
            visible = verified
            enabled = available
            name = route
            email = footer
            phone = actionLabel
            address = caption
            description = badge
        }
    }
}
