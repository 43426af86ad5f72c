/*
 * Wraps the response to a cart insertion, copying the flag, message and error into the
 * presentation model.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.cart.InsertRCartModel

data class InsertRCartEntity(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: InsertRCartResultEntity? = null
) {
    fun toPresentationModel(): InsertRCartModel {
        val presentationModel = InsertRCartModel()
        presentationModel.success = success
        presentationModel.msg = msg
        presentationModel.error = error
        // The nested result is converted with toFund rather than toPresentationModel; a null
        // result leaves the model's result null.
        presentationModel.result = result?.toFund()
        return presentationModel
    }
}
