/*
 * Builds a MobileOtpResponse from the fields of an OTP reply.
 */
package com.quarilia.data.entity

import com.quarilia.data.cloud.response.HtErrorResponse
import com.quarilia.presentation.view.onboarding.login.email.sendOtp.MobileOtpResponse

class OtpVerifyMapper {
  var success: Boolean? = null
  var email: String? = null
  var newUser: Boolean? = null
  var error: HtErrorResponse? = null

  /**
   * email goes in as cellNumber, newUser as registered and error as message; nulls pass through.
   */
  fun toSendOtpResponse() = MobileOtpResponse(
    success = success, cellNumber = email, registered =  newUser, message = error
  )
}
