/*
 * Wraps an optional status and converts it into an ApplyNewCan2Entity, leaving the nested
 * conversion to ApplyNewCanStatusResponse.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.ApplyNewCan2Entity

data class ApplyNewCan2Response(
    val status: ApplyNewCanStatusResponse? = null,
) {

    fun toEntity(): ApplyNewCan2Entity {
        return ApplyNewCan2Entity().also {
            it.status = status?.toEntity()
        }
    }
}
