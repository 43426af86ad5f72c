/*
 * Carries a bank-mandate reply and turns it into BankMandatesEntity, copying the status fields and
 * converting the nested result through BankMandatesResult.toEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates

import com.quarilia.entity.mandate.BankMandatesEntity

data class BankMandatesResponse (


    val success: Boolean = false,
    val error:String? =null,
    var msg :String? =null,
    val result : BankMandatesResult? =null
) {
    fun toEntity(): BankMandatesEntity {
        val entity = BankMandatesEntity()
        entity.success = success
        entity.msg = msg
        entity.error = error
        // A null result stays null in the entity; it is not replaced by an empty one.
        entity.result = result?.toEntity()
        return entity
    }
}
