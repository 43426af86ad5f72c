/*
 * Wraps optional status and data parts and converts both, through their own toEntity methods, into
 * one OroEventHandler.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.entity2.OroEventHandler

data class KYCUserRegistrationCheckResponse(
    val status: KYCUserRegistrationCheckStatusResponse? = null,
    val data: KYCUserRegistrationCheckDataResponse? = null
) {

    fun toEntity(): OroEventHandler {
        val kycUserRegistrationCheck = OroEventHandler()
        // With ?., an absent part reaches the handler as null instead of throwing.
        kycUserRegistrationCheck.onMediaEvent(status?.toEntity())
        kycUserRegistrationCheck.onSetupEvent(data?.toEntity())

        return kycUserRegistrationCheck
    }
}
