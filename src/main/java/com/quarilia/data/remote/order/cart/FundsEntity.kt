/*
 * Holds one fund's holding figures, identifiers and transaction list as plain mutable fields, with
 * no conversion logic of its own.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.data.entity.remote.order.cart.TxEntity as TransactionEntity

/**
 * Every parameter has a default, so the class can be built with no arguments; numbers start at
 * zero and text, lists and nested entities at null, so an absent amount looks the same as a real
 * zero.
 */
data class FundsEntity(
     var mtm: Double = 0.0,
     var units: Double = 0.0,
     var investmentAmt: Double = 0.0,
     var absolutePL: Double = 0.0,
     var absolutePnlPerc: Double = 0.0,
     var xirr: Double = 0.0,
     var schemeName: String? = null,
     var codeAMFI: Int = 0,
     var rtaCode: String? = null,
     var isin: String? = null,
     var type: String? = null,
     var nav: String? = null,
     var originalStatus: String? = null,
     var status: String? = null,
     var bookedAmt: Double = 0.0,
     var nonZero: Boolean = false,
     var isDirect: Boolean = false,
     var cmsnSaved: Int = 0,
     var advisors: List<String>? = null,
     var txs: List<TransactionEntity>? = null,
     var yesterdaysPnlPerc: String? = null,
     var yesterdaysPnl: Double = 0.0,
     var cmsnPaid: Double = 0.0,
     var strtDate: String? = null,
     var currMtm: Double = 0.0
)
