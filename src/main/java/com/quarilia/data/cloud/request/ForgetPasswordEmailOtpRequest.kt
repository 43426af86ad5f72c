/*
 * Mutable holder pairing an email and an otp string, both null when the constructor gets no
 * arguments.
 */
package com.quarilia.data.cloud.request

class ForgetPasswordEmailOtpRequest(var email: String? = null,
                                    var otp: String? = null)
