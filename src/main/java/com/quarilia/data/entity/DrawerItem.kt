/*
 * Carries drawer item fields, all nullable and defaulting to null, and maps them onto a new
 * UserProfile.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.model.UserProfile

class DrawerItem(
    var id: String? = null,

    var name: String? = null,

    var ticker: String? = null,

    var favorite: Boolean? = null,

    var exchange: String? = null,

    var portfolio: DrawerItemEntity? = null,

    var price: String? = null,

    var active: Boolean? = null,

    var currency: String? = null,

    var quantity: Int? = null,

    var notes: String? = null,

    var createdAt: Long? = null,

    var pinned: Boolean? = null,

    var tag: String? = null,

    var status: String? = null,

    var updatedAt: Long? = null
) {
    /**
     * Each field goes to one UserProfile property by position, not by matching name. For example,
     * ticker fills lastName and price fills phone, so edits must keep both sides in step.
     */
    fun toUiModel(): UserProfile {
        val result = UserProfile()
        result.nickname = id
        result.firstName = name
        result.lastName = ticker
        result.subscribed = favorite
        result.country = exchange
        result.phone = price
        result.verified = active
        result.gender = currency
        result.age = quantity
        // The nested portfolio is converted only when it is present, so a null portfolio leaves
        // address null instead of throwing.
        result.address = portfolio?.toDrawerItem()
        result.city = notes
        result.createdAt = createdAt
        result.newsletter = pinned
        result.zipCode = tag
        result.state = status
        result.updatedAt = updatedAt
        return result
    }
}
