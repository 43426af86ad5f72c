/*
 * Describes one mutual fund holding, with figures such as units, invested amount, profit and loss,
 * and XIRR, plus identifiers and its transaction list. Mapping to FundsEntity carries over only
 * the transactions, each converted through Tx.toEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.FundsEntity

/**
 * Every field has a default, so a Funds can be built with any subset of values; numbers start at
 * zero, flags at false, and text and lists at null.
 */
data class Funds(
    val mtm: Double = 0.0,
    val units: Double = 0.0,
    val investmentAmt: Double = 0.0,
    val absolutePL: Double = 0.0,
    val absolutePnlPerc: Double = 0.0,
    val xirr: Double = 0.0,
    val schemeName: String? = null,
    val codeAMFI: Int = 0,
    val rtaCode: String? = null,
    val isin: String? = null,
    val type: String? = null,
    val nav: String? = null,
    val originalStatus: String? = null,
    val status: String? = null,
    val bookedAmt: Double = 0.0,
    val nonZero: Boolean = false,
    val isDirect: Boolean = false,
    val cmsnSaved: Int = 0,
    val advisors: List<String>? = null,
    val txs :  List<Tx>? = null,
    val yesterdaysPnlPerc: String? = null,
    val yesterdaysPnl: Double = 0.0,
    val cmsnPaid: Double = 0.0,
    val strtDate: String? = null,
    val currMtm: Double = 0.0
){
    /**
     * Only txs is set on the new entity; a null list stays null, and an empty list maps to an
     * empty list.
     */
    fun toEntity() = FundsEntity().apply {
        this.txs = this@Funds.txs?.map { it.toEntity() }
    }
}
