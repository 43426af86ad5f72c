/*
 * Flattens a sign-up response into SignUpResultData. success and message pass through as they are,
 * clientId, email and name come from data, and mobileNumber is stored in extra.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.SignUpResponse
import com.quarilia.presentation.view.onboarding.registration.SignUpResultData

class RegistrationBuilder (
    var success: Boolean? = null,
    var message: SignUpResponse.Message? = null,
    var data: SignUpResponse.Data? = null
) {
  /**
   * When data is null, the ?. calls leave clientId, email, extra and name all null.
   */
  fun toModel(): SignUpResultData {
    return SignUpResultData(
        success = success,
        message = message,
        clientId = data?.clientId,
        email = data?.email,
        extra = data?.mobileNumber,
        name = data?.name
    )
  }
}
