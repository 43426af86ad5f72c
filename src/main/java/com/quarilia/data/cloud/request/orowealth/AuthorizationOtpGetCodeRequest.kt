/*
 * Groups fields named after OAuth 2.0 authorization request parameters, with email and otp added.
 * Every field is nullable and starts as null.
 */
package com.quarilia.data.cloud.request.orowealth

data class AuthorizationOtpGetCodeRequest(
    var client_id: String? = null,
    var response_type: String? = null,
    var redirect_uri: String? = null,
    var scope: String? = null,
    var state: String? = null,
    var email: String? = null,
    var otp: String? = null,
)
