/*
 * Holds access token, token type and expiry count, each nullable and unset by default.
 */
package com.quarilia.presentation.view.orowealth_setup.model

data class OroPartnerTokenModel(
    var accessToken: String? = null,
    var tokenType: String? = null,
    var expiresIn: Int? = null

)
