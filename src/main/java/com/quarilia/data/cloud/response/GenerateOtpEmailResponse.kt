/*
 * Carries the email an OTP request used and whether it is registered.
 */
package com.quarilia.data.cloud.response

data class GenerateOtpEmailResponse(
	val data: Data,
	val success: Boolean,
	val message: HtErrorResponse
) {
	data class Data(
		val email: String,
		val registered: Boolean
	)
}
