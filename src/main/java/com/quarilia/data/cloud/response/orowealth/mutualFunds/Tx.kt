/*
 * Carries one mutual fund transaction record from a remote response and turns it into the cart
 * TxEntity. toEntity builds a fresh entity on each call and fills it from this object's values,
 * with no shared state and no required call order.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.entity.remote.order.cart.TxEntity as TransactionEntity

/**
 * Every property has a default, so an instance can be built from any subset of fields; absent text
 * fields stay null and absent numbers stay zero or false.
 */
data class Tx(
    val schemeName: String? = null,
    val codeAMFI: Int = 0,
    val pan: String? = null,
    val advisor: String? = null,
    val date: String? = null,
    val type: String? = null,
    val amt: Double = 0.0,
    val units: Double = 0.0,
    val price: Double = 0.0,
    val folioNu: String? = null,
    val timestamp: String? = null,
    val pdfId: String? = null,
    val source: String? = null,
    val email: String? = null,
    val uniqId: String? = null,
    val status: String? = null,
    val deletable: Boolean = false,
    val mergeSwitchOutTxn: Boolean = false,
    val txID: Int = 0,
    val currMtm: Double = 0.0,
    val currMtmDate: String? = null,
    val txUnits: Double = 0.0,
    val eL_mtm: Double = 0.0,
    val eL_units: Double = 0.0,
    val eLFree_date: String? = null,
    val purDate: String? = null,
    val eL_today: Int = 0,
    val tax_mtm: Double = 0.0,
    val tax_units: Double = 0.0,
    val taxFree_date: String? = null,
    val cg: Double = 0.0,
    val stcgt_today: Double = 0.0,
    val stcgt_perc_today: Int = 0,
    val actualCG: Double = 0.0,
    val ltcgt_today: Double = 0.0,
    val ltcgt_perc_today: Int = 0
) {
    /**
     * Copies only codeAMFI, pan and folioNu; amounts, units, dates and tax figures are left at
     * whatever TransactionEntity() sets.
     */
    fun toEntity(): TransactionEntity {
        val transactionEntity = TransactionEntity()
        transactionEntity.codeAMFI = codeAMFI
        transactionEntity.pan = pan
        transactionEntity.folioNu = folioNu
        return transactionEntity
    }
}
