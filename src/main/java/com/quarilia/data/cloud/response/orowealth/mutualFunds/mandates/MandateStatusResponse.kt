/*
 * Carries a mandate-status reply and turns it into MandateStatusEntity, copying success, msg and
 * error and converting the nested status result when it is present.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates

import com.quarilia.entity.mandate.MandateStatusEntity

data class MandateStatusResponse (
    val success: Boolean = false,
    val error:String? =null,
    var msg :String? =null,
    val result : MandateStatusResult? =null
){
    fun toEntity(): MandateStatusEntity {
        val entity = MandateStatusEntity()
        entity.success = success
        entity.msg = msg
        entity.error = error
        // Stays null when no result was supplied.
        entity.result = result?.toEntity()
        return entity
    }

}
