/*
 * Holds a token record whose fields are all nullable and copies each one, nulls included, into a
 * SaveOroWealthUserTokenEntity.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity

data class SaveOroWealthUserTokenResponse(
    val id: Int? = null,
    val userId: Int? = null,
    val platform: String? = null,
    val token: String? = null
) {

    fun toEntity(): SaveOroWealthUserTokenEntity {
        return SaveOroWealthUserTokenEntity().also {
            it.id = id
            it.userId = userId
            it.platform = platform
            it.token = token
        }
    }

}
