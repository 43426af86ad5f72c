/*
 * Same shape as the email OTP reply, keyed by cell number, but the outer class is not a data
 * class.
 */
package com.quarilia.data.cloud.response

class GenerateOtpMobileResponse(
	val data: Data,
	val success: Boolean,
	val message: HtErrorResponse
) {
	data class Data(
		val cellNumber: String,
		val registered: Boolean
	)
}
