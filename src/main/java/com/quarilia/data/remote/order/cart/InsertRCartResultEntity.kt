/*
 * Holds nullable cart-item fields (AMC, source and target fund codes and names, folio, amount,
 * units, status and timestamps) and copies them into InsertRCartResultModel. The copy goes one
 * way: toFund fills a new model and leaves this entity unchanged.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.cart.InsertRCartResultModel

/**
 * Every field has a default, so InsertRCartResultEntity() can be built with no arguments. Note that
 * codeAMFI is an Int here but a String in KycAmcCodeEntity.
 */
data class InsertRCartResultEntity(

    var accessToken: String? = null,
    var nameAMC: String? = null,
    var codeAMC: String? = null,
    var nameFromRTA: String? = null,
    var codeFromFUND: String? = null,
    var nameToRTA: String? = null,
    var codeToFUND: String? = null,
    var folio: String? = null,
    var switchOutAllowed: String? = null,
    var amt: Int? = null,
    var codeAMFI: Int? = null,
    var units: Double? = null,
    var userId: String? = null,
    var status: String? = null,
    var itemId: String? = null,
    var createdOn: String? = null,
    var lastUpdatedOn: String? = null,
    var isBse: Boolean = false,
    var deleted: Boolean = false

) {
    /**
     * Builds a new InsertRCartResultModel with its no-argument constructor and assigns fields by
     * hand. createdOn, lastUpdatedOn, isBse and deleted are never copied, so the model keeps
     * whatever its own constructor gives them. A field added to this class reaches the model only
     * if it is also assigned here.
     */
    fun toFund(): InsertRCartResultModel {
        val cart = InsertRCartResultModel()
        cart.accessToken = this.accessToken
        cart.nameAMC = this.nameAMC
        cart.codeAMC = this.codeAMC
        cart.nameFromRTA = this.nameFromRTA
        cart.codeFromFUND = this.codeFromFUND
        cart.nameToRTA = this.nameToRTA
        cart.codeToFUND = this.codeToFUND
        cart.folio = this.folio
        cart.switchOutAllowed = this.switchOutAllowed
        cart.nameAMC = this.nameAMC
        cart.amt = this.amt
        cart.codeAMC = this.codeAMC
        cart.codeAMFI = this.codeAMFI
        cart.codeAMFI = this.codeAMFI
        cart.units = this.units
        cart.userId = this.userId

        cart.status = this.status
        cart.itemId = this.itemId
        return cart
    }

    /**
     * Gives the same text a data class would generate, listing all nineteen constructor fields in
     * declaration order, accessToken included.
     */
    override fun toString(): String {
        return "InsertRCartResultEntity(accessToken=$accessToken, nameAMC=$nameAMC, codeAMC=$codeAMC, nameFromRTA=$nameFromRTA, codeFromFUND=$codeFromFUND, nameToRTA=$nameToRTA, codeToFUND=$codeToFUND, folio=$folio, switchOutAllowed=$switchOutAllowed, amt=$amt, codeAMFI=$codeAMFI, units=$units, userId=$userId, status=$status, itemId=$itemId, createdOn=$createdOn, lastUpdatedOn=$lastUpdatedOn, isBse=$isBse, deleted=$deleted)"
    }


}
