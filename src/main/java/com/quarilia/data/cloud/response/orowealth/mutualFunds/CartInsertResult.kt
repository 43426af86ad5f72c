/*
 * Converts one inserted cart item, with its amount, schedule, folio, fund and AMC codes, status
 * and timestamps, into a CartInsertResultEntity. The conversion is a flat copy, field for field,
 * with nothing checked or reshaped. CartInsertResponse.toEntity calls it when a result is present.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.CartInsertResultEntity

/**
 * Every property has a default, so building this without a field leaves strings null, amount 0 and
 * isBse false.
 */
data class CartInsertResult(
    val accessToken: String? = null,
    val amount: Int = 0,
    val frequency: String? = null,
    val instaDay: String? = null,
    val numInsta: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val folio: String? = null,
    val folioNumber: String? = null,
    val nameAMC: String? = null,
    val codeFUND: String? = null,
    val codeAMC: String? = null,
    val nameRTA: String? = null,
    val codeAMFI: String? = null,
    val nameFUND: String? = null,
    val sipAllowed: String? = null,
    val div_Opt: String? = null,
    val userMsg: String? = null,
    val userId : String? = null,
    val status: String? = null,
    val isBse: Boolean = false,
    val partner: String? = null,
    val itemId: String? = null,
    val createdOn: String? = null,
    val lastUpdatedOn: String? = null
) {
    /**
     * Each of the 25 properties is assigned once, so an entity property that is not named here
     * keeps its own default.
     */
    fun toEntity(): CartInsertResultEntity {
        val cartInsertResultEntity = CartInsertResultEntity()
        cartInsertResultEntity.accessToken = accessToken
        // A defaulted 0 cannot be told apart from an explicit zero amount.
        cartInsertResultEntity.amount = amount
        cartInsertResultEntity.frequency = frequency
        cartInsertResultEntity.instaDay = instaDay
        cartInsertResultEntity.numInsta = numInsta
        // Dates stay raw strings and are not parsed or checked, so a malformed value passes
        // through as is.
        cartInsertResultEntity.startDate = startDate
        cartInsertResultEntity.endDate = endDate
        cartInsertResultEntity.folio = folio
        cartInsertResultEntity.folioNumber = folioNumber
        cartInsertResultEntity.nameAMC = nameAMC
        cartInsertResultEntity.codeFUND = codeFUND
        cartInsertResultEntity.codeAMC = codeAMC
        cartInsertResultEntity.nameRTA = nameRTA
        cartInsertResultEntity.codeAMFI = codeAMFI
        cartInsertResultEntity.nameFUND = nameFUND
        cartInsertResultEntity.sipAllowed = sipAllowed
        cartInsertResultEntity.div_Opt = div_Opt
        cartInsertResultEntity.userMsg = userMsg
        cartInsertResultEntity.userId = userId
        cartInsertResultEntity.status = status
        cartInsertResultEntity.isBse = isBse
        cartInsertResultEntity.partner = partner
        cartInsertResultEntity.itemId = itemId
        cartInsertResultEntity.createdOn = createdOn
        cartInsertResultEntity.lastUpdatedOn = lastUpdatedOn
        return cartInsertResultEntity
    }
}
