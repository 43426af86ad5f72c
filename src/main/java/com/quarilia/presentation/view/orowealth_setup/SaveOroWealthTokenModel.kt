/*
 * Mutable id, userId, platform and token fields, each defaulting to null.
 */
package com.quarilia.presentation.view.orowealth_setup

data class SaveOroWealthTokenModel(
    var id: Int? = null,
    var userId: Int? = null,
    var platform: String? = null,
    var token: String? = null
)
