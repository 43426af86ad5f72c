/*
 * Immutable holder of a single message string, compared by value.
 */
package com.quarilia.data.cloud.response.onboarding.qa

data class PostQAResponse(
    val message: String
)
