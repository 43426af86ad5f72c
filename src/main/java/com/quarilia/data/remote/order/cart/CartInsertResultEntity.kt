/*
 * Carries the details of one item added to the cart and converts them into a
 * CartInsertResultModel. The details cover amount, instalment schedule, folio, fund and AMC codes,
 * and status and timestamp strings. Every property has a default, so an instance can be built with
 * no arguments. The mapper copies each of the 25 properties by name into a freshly created model.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertResultModel

data class CartInsertResultEntity(
    var accessToken: String? = null,
    var amount: Int = 0,
    var frequency: String? = null,
    var instaDay: String? = null,
    var numInsta: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var folio: String? = null,
    var folioNumber: String? = null,
    var nameAMC: String? = null,
    var codeFUND: String? = null,
    var codeAMC: String? = null,
    var nameRTA: String? = null,
    var codeAMFI: String? = null,
    var nameFUND: String? = null,
    var sipAllowed: String? = null,
    var div_Opt: String? = null,
    var userMsg: String? = null,
    var userId: String? = null,
    var status: String? = null,
    var isBse: Boolean = false,
    var partner: String? = null,
    var itemId: String? = null,
    var createdOn: String? = null,
    var lastUpdatedOn: String? = null

) {
    /**
     * Builds the model with its no-argument constructor and assigns each property in declaration
     * order. A property added to this class must also be added here, or the model keeps its own
     * default for it.
     */
    fun toMfInsertResult(): CartInsertResultModel {
        return CartInsertResultModel().apply {
            this.accessToken=this@CartInsertResultEntity.accessToken
            this.amount=this@CartInsertResultEntity.amount
            this.frequency=this@CartInsertResultEntity.frequency
            this.instaDay=this@CartInsertResultEntity.instaDay
            this.numInsta=this@CartInsertResultEntity.numInsta
            this.startDate=this@CartInsertResultEntity.startDate
            this.endDate=this@CartInsertResultEntity.endDate
            this.folio=this@CartInsertResultEntity.folio
            this.folioNumber=this@CartInsertResultEntity.folioNumber
            this.nameAMC=this@CartInsertResultEntity.nameAMC
            this.codeFUND=this@CartInsertResultEntity.codeFUND
            this.codeAMC=this@CartInsertResultEntity.codeAMC
            this.nameRTA=this@CartInsertResultEntity.nameRTA
            this.codeAMFI=this@CartInsertResultEntity.codeAMFI
            this.nameFUND=this@CartInsertResultEntity.nameFUND
            this.sipAllowed=this@CartInsertResultEntity.sipAllowed
            this.div_Opt = this@CartInsertResultEntity.div_Opt
            this.userMsg=this@CartInsertResultEntity.userMsg
            this.userId=this@CartInsertResultEntity.userId
            this.status=this@CartInsertResultEntity.status
            this.isBse=this@CartInsertResultEntity.isBse
            this.partner=this@CartInsertResultEntity.partner
            this.itemId=this@CartInsertResultEntity.itemId
            this.createdOn=this@CartInsertResultEntity.createdOn
            this.lastUpdatedOn=this@CartInsertResultEntity.lastUpdatedOn
        }
    }
    /**
     * Writes all 25 properties in declaration order, in the same name=value shape as a generated
     * data class string.
     */
    override fun toString(): String {
        return "CartInsertResultEntity(accessToken=$accessToken, amount=$amount, frequency=$frequency, instaDay=$instaDay, numInsta=$numInsta, startDate=$startDate, endDate=$endDate, folio=$folio, folioNumber=$folioNumber, nameAMC=$nameAMC, codeFUND=$codeFUND, codeAMC=$codeAMC, nameRTA=$nameRTA, codeAMFI=$codeAMFI, nameFUND=$nameFUND, sipAllowed=$sipAllowed, div_Opt=$div_Opt, userMsg=$userMsg, userId=$userId, status=$status, isBse=$isBse, partner=$partner, itemId=$itemId, createdOn=$createdOn, lastUpdatedOn=$lastUpdatedOn)"
    }
}
