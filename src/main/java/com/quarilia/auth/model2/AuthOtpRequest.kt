/*
 * Wraps an optional AuthCodePayload, and toString nests the payload's own text.
 */
package com.quarilia.auth.model2

data class AuthOtpRequest(
    var payload: AuthCodePayload? = null
)
{
    override fun toString(): String {
        return "AuthorizationOtpGetCodeModel(payload=$payload)"
    }
}
