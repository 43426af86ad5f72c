/*
 * Describes one cart item returned by an insert, carrying the AMC, From/To, folio, amount, units,
 * user, status and item fields. It maps them into an InsertRCartResultEntity by building an empty
 * entity and assigning fields one at a time inside apply.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.InsertRCartResultEntity

data class InsertRCartResult(
    val accessToken: String? = null,
    val nameAMC: String? = null,
    val codeAMC: String? = null,
    val nameFromRTA: String? = null,
    val codeFromFUND: String? = null,
    val nameToRTA: String? = null,
    val codeToFUND: String? = null,
    val folio: String? = null,
    val switchOutAllowed: String? = null,
    val amt: Int? = null,
    val codeAMFI: Int? = null,
    val units: Double? = null,
    val userId: String? = null,
    val status: String? = null,
    val itemId: String? = null,
    val createdOn: String? = null,
    val lastUpdatedOn: String? = null,
    val isBse: Boolean = false,
    val deleted: Boolean = false
) {
    /**
     * Each right-hand side is qualified with this@InsertRCartResult. Inside apply the entity is
     * the nearer receiver, so a bare name would read the entity's property instead of this
     * object's.
     */
    fun toEntity(): InsertRCartResultEntity {
        return InsertRCartResultEntity().apply {
            accessToken = this@InsertRCartResult.accessToken
            nameAMC = this@InsertRCartResult.nameAMC
            codeAMC = this@InsertRCartResult.codeAMC
            nameFromRTA = this@InsertRCartResult.nameFromRTA
            codeFromFUND = this@InsertRCartResult.codeFromFUND
            nameToRTA = this@InsertRCartResult.nameToRTA
            codeToFUND = this@InsertRCartResult.codeToFUND
            folio = this@InsertRCartResult.folio
            switchOutAllowed = this@InsertRCartResult.switchOutAllowed
            nameAMC = this@InsertRCartResult.nameAMC
            // The nullable numbers amt, codeAMFI and units are copied as they are, so a null value
            // passes through and is not turned into zero.
            amt = this@InsertRCartResult.amt
            codeAMC = this@InsertRCartResult.codeAMC
            codeAMFI = this@InsertRCartResult.codeAMFI
            codeAMFI = this@InsertRCartResult.codeAMFI
            units = this@InsertRCartResult.units
            userId = this@InsertRCartResult.userId
            status = this@InsertRCartResult.status
            itemId = this@InsertRCartResult.itemId
        }
    }
}
