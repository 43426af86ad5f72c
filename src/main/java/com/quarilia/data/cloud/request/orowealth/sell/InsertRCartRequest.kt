/*
 * Holds the fields of one cart insertion request as mutable properties that are all nullable and
 * default to null, so a caller sets only the ones it has.
 */
package com.quarilia.data.cloud.request.orowealth.sell

/**
 * amount is an Int while units is a String, and redeemAllowed is a String while sipAllowed is a
 * Boolean.
 */
data class InsertRCartRequest(
    var accessToken: String? = null,
    var Div_Opt: String? = null,
    var amount: Int? = null,
    var codeAMC: String? = null,
    var codeAMFI: String? = null,
    var codeFUND: String? = null,
    var folio: String? = null,
    var isAjax: Boolean? = null,
    var nameAMC: String? = null,
    var nameFUND: String? = null,
    var nameRTA: String? = null,
    var redeemAllowed: String? = null,
    var sipAllowed: Boolean? = null,
    var trxnOption: String? = null,
    var units: String? = null,
    var dname: String? = null
)
