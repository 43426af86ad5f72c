/*
 * Repackages a password-update reply as an UpdatePasswordResult, passing success, message and data
 * through unchanged, with data kept nested rather than flattened and nulls kept.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.UpdatePasswordResponse
import com.quarilia.presentation.view.onboarding.login.email.resetpassword.UpdatePasswordResult

class ResetPasswordMapper {
  var success: Boolean? = null
  var message: UpdatePasswordResponse.Message? = null
  var data: UpdatePasswordResponse.Data? = null

  fun toResetPassword(): UpdatePasswordResult {
    return UpdatePasswordResult(
      success = success,
      message = message,
      data = data
    )
  }
}
