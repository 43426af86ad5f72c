package com.quarilia.domain.entity.orowealth.mutualfunds.results.sip

import com.quarilia.presentation.view.orowealth_mf.systematic.GetDebitListsModel

/**
 * A debit date reply: its status block and its list of dates.
 */
class DebitListsEntity {
    private var status: StatusEntity? = null
    private var data: DebitDateListEntity? = null

    fun setStatus(status: StatusEntity?) {
        this.status = status
    }

    fun setData(data: DebitDateListEntity?) {
        this.data = data
    }

    fun toModel(): GetDebitListsModel = GetDebitListsModel(status?.toModel(), data?.toModel())
}
