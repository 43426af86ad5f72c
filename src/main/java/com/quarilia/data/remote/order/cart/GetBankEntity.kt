/*
 * Wraps a bank-account lookup response and builds the presentation model from it, copying the
 * status fields and converting each result entry through that entry's own mapper.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.bank.GetBankModel

data class GetBankEntity(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: List<GetBankResultEntity>? = null
) {
    fun toPresentationModel(): GetBankModel {
        val presentationModel = GetBankModel()
        presentationModel.success = success
        presentationModel.msg = msg
        presentationModel.error = error
        // A null list stays null instead of becoming empty, so the model keeps a missing list
        // apart from an empty one.
        presentationModel.result = result?.map { it.toPresentationModel() }
        return presentationModel
    }
}
