/*
 * Groups mutable properties, mostly nullable strings defaulting to null, while amount and isBse
 * default to 0 and false instead.
 */
package com.quarilia.presentation.view.orowealth_mf.cart

/**
 * Every parameter has a default, so a no-argument constructor exists. Data-class equality compares
 * all twenty-five properties. Dates and sipAllowed stay raw strings that callers parse themselves.
 */
data class CartInsertResultModel(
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
)
