/*
 * Holds a CAN application status as three strings, each empty by default, and copies them into the
 * ApplyNewCan2StatusEntity used by ApplyNewCan2Response.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

import com.quarilia.data.entity.onboarding.ApplyNewCan2StatusEntity

data class ApplyNewCanStatusResponse (
    val response : String ="",
    val message : String ="",
    val userMessage : String =""
) {

    fun toEntity(): ApplyNewCan2StatusEntity {
        return ApplyNewCan2StatusEntity().also {
            it.response = response
            it.message = message
            it.userMessage = userMessage
        }
    }
}
