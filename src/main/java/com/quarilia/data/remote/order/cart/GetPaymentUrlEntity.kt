/*
 * Wraps a payment-URL response: the flag, message and error are copied straight into the
 * presentation model, while the nested data entity is converted by its own mapper.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.bank.GetPaymentUrlModel

data class GetPaymentUrlEntity(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var data: GetPaymentUrlDataEntity? = null
) {
    fun toPresentationModel(): GetPaymentUrlModel {
        val presentationModel = GetPaymentUrlModel()
        presentationModel.success = success
        presentationModel.msg = msg
        // If data is null the model gets no data object at all, so callers must check it before
        // reading the URL.
        presentationModel.data = data?.toPresentationModel()
        presentationModel.error = error
        return presentationModel
    }
}
