/*
 * Holds one transaction record as a flat, mutable data class with no behaviour; every property has
 * a default, so an instance can be built with no arguments and filled in afterwards.
 */
package com.quarilia.data.entity.remote.order.cart

/**
 * Numbers default to zero and text to null, so an absent amount or unit count reads as 0.0 and
 * cannot be told apart from a real zero.
 */
data class TxEntity(
    var schemeName: String? = null,
    var codeAMFI: Int = 0,
    var pan: String? = null,
    var advisor: String? = null,
    var date: String? = null,
    var type: String? = null,
    var amt: Double = 0.0,
    var units: Double = 0.0,
    var price: Double = 0.0,
    var folioNu: String? = null,
    var timestamp: String? = null,
    var pdfId: String? = null,
    var source: String? = null,
    var email: String? = null,
    var uniqId: String? = null,
    var status: String? = null,
    var deletable: Boolean = false,
    var mergeSwitchOutTxn: Boolean = false,
    var txID: Int = 0,
    var currMtm: Double = 0.0,
    var currMtmDate: String? = null,
    var txUnits: Double = 0.0,
    var eL_mtm: Double = 0.0,
    var eL_units: Double = 0.0,
    var eLFree_date: String? = null,
    var purDate: String? = null,
    var eL_today: Int = 0,


    var tax_mtm: Double = 0.0,
    var tax_units: Double = 0.0,
    var taxFree_date: String? = null,
    var cg: Double = 0.0,


    var stcgt_today: Double = 0.0,
    var stcgt_perc_today: Int = 0,
    var actualCG: Double = 0.0,
    var ltcgt_today: Double = 0.0,
    var ltcgt_perc_today: Int = 0
)
