/*
 * Carries an optional code and state pair and copies both unchanged into an AuthCodePayload.
 */
package com.quarilia.auth.model

import com.quarilia.auth.model2.AuthCodePayload

data class PayloadEntity(
    var code: String? = null,
    var state: String? = null
) {
    fun toModel(): AuthCodePayload = AuthCodePayload(
        code = code,
        state = state
    )
}
