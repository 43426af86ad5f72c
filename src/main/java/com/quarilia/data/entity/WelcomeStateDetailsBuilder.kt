/*
 * Builds a CellNumberResponse by name. active feeds isSuccess, userName feeds cellNumber, verified
 * feeds isRegistered and email feeds text, so a null in any property stays null in the response.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.onboarding.welcome.CellNumberResponse

class WelcomeStateDetailsBuilder(var active: Boolean? = null,
                                      var userName: String? = null,
                                      var verified: Boolean? = null,
                                      var email: String? = null
) {
  fun toModel(): CellNumberResponse {
    return CellNumberResponse(isSuccess = active, cellNumber = userName, isRegistered = verified, text = email)
  }
}
