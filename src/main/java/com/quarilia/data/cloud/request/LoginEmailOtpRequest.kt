/*
 * The email, OTP and referrer default to null, and newsletter consent defaults to false.
 */
package com.quarilia.data.cloud.request

data class LoginEmailOtpRequest (var email: String? = null,

	var newsletterConsent: Boolean? = false,

	var otp: String? = null,

	var referrer: String? = null)
