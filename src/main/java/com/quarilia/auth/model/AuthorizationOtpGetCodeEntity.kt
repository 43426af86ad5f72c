/*
 * Converts an optional code payload into an AuthOtpRequest; a null payload stays null.
 */
package com.quarilia.auth.model

import com.quarilia.auth.model2.AuthOtpRequest

data class AuthorizationOtpGetCodeEntity(
    var payload: PayloadEntity? = null
) {
    fun toModel(): AuthOtpRequest = AuthOtpRequest(
        payload = payload?.toModel(),
    )
}
