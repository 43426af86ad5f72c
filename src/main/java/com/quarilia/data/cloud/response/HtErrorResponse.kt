/*
 * Carries an error as a code string paired with a text string.
 */
package com.quarilia.data.cloud.response

data class HtErrorResponse(
    val code: String,
    val text: String
)
