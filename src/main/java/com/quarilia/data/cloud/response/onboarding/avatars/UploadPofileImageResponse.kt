/*
 * Immutable id and message pair; as a data class it compares by value.
 */
package com.quarilia.data.cloud.response.onboarding.avatars

data class UploadPofileImageResponse(
    val id: Int,
    val message: String
)
