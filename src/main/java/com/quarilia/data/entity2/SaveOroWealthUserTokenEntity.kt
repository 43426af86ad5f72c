/*
 * Holds id, userId, platform and token and copies each one, under the same name, into a new
 * SaveOroWealthTokenModel.
 */
package com.quarilia.data.entity2

import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel

data class SaveOroWealthUserTokenEntity(
    var id: Int? = null,

    var userId: Int? = null,

    var platform: String? = null,

    var token: String? = null


    ) {
// mapping for SaveOroWealthTokenModel
    fun toModel():  SaveOroWealthTokenModel {
        // Each call builds a new model, so later edits to this entity do not reach models already
        // returned.
        val m = SaveOroWealthTokenModel()
        m.id = id
        m.userId = userId
        m.platform = platform
        m.token = token

        return m
    }
}
