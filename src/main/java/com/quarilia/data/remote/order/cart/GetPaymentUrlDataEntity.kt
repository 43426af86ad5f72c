/*
 * Carries a payment URL with its uniq value and copies both unchanged into the presentation model,
 * nulls included.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.bank.GetPaymentUrlDataModel

data class GetPaymentUrlDataEntity(
    var url: String? = null,
    var uniq: String? = null
) {
    fun toPresentationModel(): GetPaymentUrlDataModel {
        val presentationModel = GetPaymentUrlDataModel()
        presentationModel.url = url
        presentationModel.uniq = uniq
        return presentationModel
    }
}
