/*
 * Pairs a StatusModel with the debit-date data, and either of them may be null.
 */
package com.quarilia.presentation.view.orowealth_mf.systematic

data class GetDebitListsModel(
        var status: StatusModel? = null,
        var data: GetDebitListsResponseDataModel? = null
) {
}
