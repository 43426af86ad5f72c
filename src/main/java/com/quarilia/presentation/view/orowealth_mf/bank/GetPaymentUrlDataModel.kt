/*
 * Carries a payment URL and its companion uniq value.
 */
package com.quarilia.presentation.view.orowealth_mf.bank

data class GetPaymentUrlDataModel(
    var url: String? = null,
    var uniq: String? = null
)
