/*
 * Like the email link reply, but success defaults to null, and phone and text are non-null.
 */
package com.quarilia.data.cloud.response

data class GenerateLinkMobileResponse(
	val data: Data,
	val success: Boolean? = null,
	val message: HtErrorResponse
) {
	data class Data(
		val isPhoneRegistered: Boolean?,
		val isMergeable: Boolean?,
		val phone: String,
		val text: String
	)
}
