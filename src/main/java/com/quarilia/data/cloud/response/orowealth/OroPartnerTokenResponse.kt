/*
 * Maps an access token, its type and expires_in onto a new OroSipEntity, as name, code and count.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.OroSipEntity

data class OroPartnerTokenResponse(
    val access_token: String? = null,
    val token_type: String? = null,
    val expires_in: Int? = null
) {
    fun toEntity(): OroSipEntity {
        val bearer = OroSipEntity()
        bearer.name = access_token
        bearer.code = token_type
        // A null expires_in stays null in count.
        bearer.count = expires_in

        return bearer
    }
}
