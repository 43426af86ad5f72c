/*
 * Names its fields after OAuth 2.0 token request parameters and includes both code and
 * refresh_token. Each field is nullable and starts null.
 */
package com.quarilia.data.cloud.request.orowealth

data class GetOauthTokenRequest(
    var client_id: String? = null,
    var client_secret: String? = null,
    var redirect_uri: String? = null,
    var grant_type: String? = null,
    var code: String? = null,
    var refresh_token: String? = null
)
