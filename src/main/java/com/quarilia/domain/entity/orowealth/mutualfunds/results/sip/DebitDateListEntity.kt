package com.quarilia.domain.entity.orowealth.mutualfunds.results.sip

import com.quarilia.presentation.view.orowealth_mf.systematic.GetDebitListsResponseDataModel

/**
 * The days of the month a SIP can be debited on, in the order received.
 */
class DebitDateListEntity {
    private var debitDateList: List<Int>? = null

    fun setDebitDateList(debitDateList: List<Int>?) {
        this.debitDateList = debitDateList
    }

    fun toModel(): GetDebitListsResponseDataModel =
        GetDebitListsResponseDataModel(debitDateList?.toMutableList())
}
