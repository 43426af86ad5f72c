/*
 * Carries three status strings, each defaulting to empty, and copies them unchanged into a new
 * StatusEntity through toEntity.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.StatusEntity

data class StatusResponse(

    val response: String = "",

    val message: String = "",

    val userMessage: String = ""
) {
    fun toEntity(): StatusEntity {
        return StatusEntity().apply {
            this.response = this@StatusResponse.response
            this.message = this@StatusResponse.message
            this.userMessage = this@StatusResponse.userMessage
        }
    }
}
