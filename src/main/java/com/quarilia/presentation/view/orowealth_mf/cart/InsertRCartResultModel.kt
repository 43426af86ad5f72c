/*
 * Groups mutable properties, mostly nullable. The numbers amt, codeAMFI and units are nullable,
 * while isBse and deleted default to false.
 */
package com.quarilia.presentation.view.orowealth_mf.cart

/**
 * Unlike CartInsertResultModel, codeAMFI is an Int here, so moving it between the two needs a
 * conversion.
 */
data class InsertRCartResultModel(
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
)
