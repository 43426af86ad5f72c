/*
 * Holds a mandate's status and registration date as plain strings and copies both into a new
 * MandateStatusResultEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates

import com.quarilia.entity.mandate.MandateStatusResultEntity

data class MandateStatusResult (
    val status: String? = null,
    val regnDate:String? =null
){
    fun toEntity(): MandateStatusResultEntity {
        val entity = MandateStatusResultEntity()
        entity.status = status
        entity.regnDate = regnDate
        return entity
    }


}
