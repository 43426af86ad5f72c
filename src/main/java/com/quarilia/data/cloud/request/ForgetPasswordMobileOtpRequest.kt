/*
 * Same shape as the email variant, with cellNumber in place of email; both fields are null by
 * default.
 */
package com.quarilia.data.cloud.request

class ForgetPasswordMobileOtpRequest(var cellNumber: String? = null,
                                     var otp: String? = null)
