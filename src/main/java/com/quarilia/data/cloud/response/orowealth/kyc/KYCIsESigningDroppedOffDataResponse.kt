/*
 * Maps the eSigningDone flag, false by default, onto the signed field of a KycESignHolder.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.KycESignHolder

data class KYCIsESigningDroppedOffDataResponse(
    val eSigningDone: Boolean = false
) {

    fun toEntity() : KycESignHolder{
        return KycESignHolder().also {
            it.signed = eSigningDone
        }
    }
}
