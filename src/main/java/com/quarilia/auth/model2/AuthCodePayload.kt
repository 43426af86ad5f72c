/*
 * Holds an authorization code and state string, both optional and mutable.
 */
package com.quarilia.auth.model2

data class AuthCodePayload(
    var code: String? = null,

    var state: String? = null,
)
{
    override fun toString(): String {
        return "PayloadModel(code=$code, state=$state)"
    }
}
