/*
 * Mirrors LoginEmailOtpRequest but has password in place of otp, with strings defaulting to empty.
 */
package com.quarilia.data.cloud.request

data class LoginEmailPasswordRequest (var email: String? = "",

	var newsletterConsent: Boolean? = false,

	var password: String? = "",

	var referrer: String? = "")
