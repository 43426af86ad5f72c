/*
 * Holds a mutable, nullable list of debit dates stored as Int values.
 */
package com.quarilia.presentation.view.orowealth_mf.systematic

data class GetDebitListsResponseDataModel(
        var debitDateList: MutableList<Int>? = null
)
