/*
 * Renames three fields into an EmailCheckResponse: active becomes success, userName becomes email
 * and verified becomes isRegistered, with nulls passed through.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.onboarding.welcome.EmailCheckResponse

class WelcomeStateBuilder(var active: Boolean? = null, var userName: String? = null, var verified: Boolean? = null) {
  fun toModel(): EmailCheckResponse {
    return EmailCheckResponse(success = active, email = userName, isRegistered = verified)
  }
}
