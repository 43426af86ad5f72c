/*
 * Holds the details of one bank mandate and copies each of its eleven fields unchanged into a new
 * BankMandatesResultEntity, with no conversion or validation.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.mandates

import com.quarilia.entity.mandate.BankMandatesResultEntity

data class BankMandatesResult (
    val _id: String? = null,

    val mandateId: String? = null,

    val responseCode: String? = null,
    val response: String?=null,
    val userId:String?=null,
    val bankId:String?=null,
    val amount:Int? =null,
    val mandateType:String?=null,
    val startDate:String?=null,
    val urlSent:Boolean=false,
    val redirectionUrl:String?=null
) {
    /**
     * BankMandatesResponse calls this only when a result is present, and null field values are
     * passed on as null.
     */
    fun toEntity(): BankMandatesResultEntity {
        val entity = BankMandatesResultEntity()
        entity._id = _id
        entity.mandateId = mandateId
        entity.responseCode = responseCode
        entity.response = response
        entity.userId = userId
        entity.bankId = bankId
        entity.amount = amount
        entity.mandateType = mandateType
        entity.startDate = startDate
        // urlSent cannot be null and defaults to false, so the entity gets a boolean even when no
        // value was supplied.
        entity.urlSent = urlSent
        entity.redirectionUrl = redirectionUrl
        return entity
    }


}
