/*
 * Holds token fields as nullable strings, including expiresIn, and toString prints every field
 * under snake_case labels.
 */
package com.quarilia.auth.model2

data class OauthToken(
    var accessToken: String? = null,

    var tokenType: String? = null,

    var expiresIn: String? = null,

    var refreshToken: String? = null,
)
{
    override fun toString(): String {
        return "GetOauthTokenModel(access_token=$accessToken, token_type=$tokenType, expires_in=$expiresIn, refresh_token=$refreshToken)"
    }
}
