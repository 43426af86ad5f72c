/*
 * Maps the snake_case token fields one to one onto the camelCase OauthToken, nulls included.
 */
package com.quarilia.auth.model

import com.quarilia.auth.model2.OauthToken

data class GetOauthTokenEntity(
    var access_token: String? = null,
    var token_type: String? = null,
    var expires_in: String? = null,
    var refresh_token: String? = null
) {
    /**
     * expires_in passes through as a String, and nothing here parses it.
     */
    fun toModel(): OauthToken = OauthToken(
        accessToken = access_token,
        tokenType = token_type,
        expiresIn = expires_in,
        refreshToken = refresh_token
    )
}
