/*
 * Holds three optional status strings and copies them, through setters, into a new
 * KycUserRegistrationCheckStatusEntity.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.KycUserRegistrationCheckStatusEntity

data class KYCUserRegistrationCheckStatusResponse(
    val response: String? = null,
    val message: String? = null,
    val userMessage: String? = null
) {
    /**
     * KYCUserRegistrationCheckResponse calls this for its status part; null fields are passed to
     * the setters unchanged.
     */
    fun toEntity(): KycUserRegistrationCheckStatusEntity {
        val kycUserRegistrationCheckStatus = KycUserRegistrationCheckStatusEntity()
        kycUserRegistrationCheckStatus.setResponse(response)
        kycUserRegistrationCheckStatus.setMessage(message)
        kycUserRegistrationCheckStatus.setUserMessage(userMessage)

        return kycUserRegistrationCheckStatus
    }
}
