/*
 * Holds one cart entry: an amount, a frequency with start and end dates, folio and fund or AMC
 * codes and names, plus two optional flags.
 */
package com.quarilia.data.cloud.request.orowealth.non_kyc

/**
 * Every property is mutable and nullable with a null default, except accessToken, which starts
 * empty; data-class equality and copy() compare all nineteen properties.
 */
data class CartInsertRequest(

    var accessToken: String = "",

    var amount: Int? = null,

    var frequency: String? = null,

    var instaDay: Int? = null,

    var numInsta: Int? = null,

    var startDate: String? = null,

    var endDate: String? = null,

    var folio: String? = null,

    var folioNumber: String? = null,

    var nameAMC: String? = null,

    var codeFUND: String? = null,

    var dname: String? = null,

    var codeAMC: String? = null,

    var nameRTA: String? = null,

    var codeAMFI: String? = null,

    var nameFUND: String? = null,

    var sipAllowed: Boolean? = null,

    var Div_Opt: String? = null,

    var userMsg: Boolean? = null,

    ) {

}
