/*
 * Pairs a success flag and error body with a payload whose four fields may all be null.
 */
package com.quarilia.data.cloud.response

data class GenerateLinkEmailResponse(
	val data: Data,
	val success: Boolean,
	val message: HtErrorResponse
) {
	data class Data(
		val isEmailRegistered: Boolean?,
		val isMergeable: Boolean?,
		val email: String?,
		val text: String?
	)
}
