/*
 * Holds an OAuth token reply, with every field defaulting to null. toEntity copies each field
 * unchanged into a new GetOauthTokenEntity.
 */
package com.quarilia.data.cloud.response.orowealth.oauth

import com.quarilia.auth.model.GetOauthTokenEntity

data class GetOauthTokenResponse(
    val access_token: String? = null,
    val token_type: String? = null,
    val expires_in: String? = null,
    val refresh_token: String? = null
) {
    fun toEntity(): GetOauthTokenEntity{
        return GetOauthTokenEntity().apply {
            access_token = this@GetOauthTokenResponse.access_token
            token_type = this@GetOauthTokenResponse.token_type
            // expires_in stays a string; nothing here parses it into a number, and a null value
            // passes through unchanged.
            expires_in = this@GetOauthTokenResponse.expires_in
            refresh_token = this@GetOauthTokenResponse.refresh_token
        }
    }
}
