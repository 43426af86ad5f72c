/*
 * Pairs optional applicant data with an optional status and maps both into an ApplyNewCanEntity
 * through their own toEntity methods.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.ApplyNewCanEntity

data class ApplyNewCanResponse (
    val data : ApplyNewCanResponseData? = null,
    val status : StatusResponse? = null
) {

    fun toEntity(): ApplyNewCanEntity {
        return ApplyNewCanEntity().also {
            it.data = data?.toEntity()
            it.status = status?.toEntity()
        }
    }

}
