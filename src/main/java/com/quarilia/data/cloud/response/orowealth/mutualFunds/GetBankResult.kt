/*
 * Describes one bank account record with its identifiers, payment options and an optional nested
 * verification, and maps it onto an entity. The mapping copies each field directly and converts
 * only verification.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.GetBankResultEntity

/**
 * Every field but isPrimary is nullable; isPrimary falls back to false when it is not supplied.
 */
data class GetBankResult(
    val userId: String? = null,
    val accountNumber: String? = null,
    val ifsc: String? = null,
    val accountType: String? = null,
    val pan: String? = null,
    val name: String? = null,
    val isPrimary: Boolean = false,
    val bankId: String? = null,
    val createdAt: String? = null,
    val sipPaymentMode: String? = null,
    val bankName: String? = null,
    val netbankingUrl: String? = null,
    val branchName: String? = null,
    val canDoNetBanking: String? = null,
    val verification: Verification? = null,

    ) {
    /**
     * All fifteen properties are assigned here; a field added to the class must also be set below,
     * or the entity keeps its default.
     */
    fun toEntity(): GetBankResultEntity = GetBankResultEntity().also {
        it.userId= userId
        it.accountNumber= accountNumber
        it.ifsc= ifsc
        it.accountType= accountType
        it.pan= pan
        it.name= name
        it.isPrimary= isPrimary
        it.bankId= bankId
        it.createdAt= createdAt
        it.sipPaymentMode= sipPaymentMode
        it.bankName= bankName
        it.netbankingUrl= netbankingUrl
        // canDoNetBanking is a String here and is passed through without parsing.
        it.canDoNetBanking= canDoNetBanking
        it.branchName= branchName
        // A null verification stays null instead of producing an empty entity.
        it.verification= verification?.toEntity()
    }
}
