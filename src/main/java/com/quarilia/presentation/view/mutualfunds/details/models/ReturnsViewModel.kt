/*
 * Loads a fund's period returns and its three-year risk statistics through two use cases,
 * publishing each as a success wrapper on its own LiveData for ReturnsFragment to observe. Each
 * fetch builds a fresh StatefulObserver bound to this view model, passes it with the request to
 * its use case, and converts entities in onNext. The two fetches are independent and may run in
 * either order.
 */
package com.quarilia.presentation.view.mutualfunds.details.models

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.mutualfunds.entity.MutualFundReturnsEntity
import com.quarilia.mutualfunds.entity.MutualFundRiskVoltEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.MutualFundTickerListUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerSummaryUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

class ReturnsViewModel(
    private val mutualFundFactRiskVoltUC: MutualFundTickerSummaryUseCase,
    private val mutualFundReturnsUC: MutualFundTickerListUseCase
) : BaseViewModel() {
    /**
     * Private setters keep the LiveData objects fixed. The Ref getters expose these same instances
     * for observing.
     */
    var riskVoltLiveData = MutableLiveData<ResponseWrapper<MutualFundRiskVoltModel>>()
        private set
    val riskVoltLiveDataRef get() = riskVoltLiveData
    var returnsLiveData = MutableLiveData<ResponseWrapper<List<MutualFundReturnsModel>>>()
        private set
    val returnsLiveDataRef get() = returnsLiveData

    fun getViewModelName(): String {
        return "mutualfunds returns frag view model"
    }

    init {
        Logger.logDebug("vm_debug_tag: ${ReturnsViewModel::class.java.simpleName}")
    }

    fun fetchReturns(summaryRequest: MFTickerIdRequest) {
        object : StatefulObserver<ArrayList<MutualFundReturnsEntity>>(this) {
            /**
             * Each entity is converted with toDetails and list order is kept. An empty list
             * publishes an empty success list.
             */
            override fun onNext(item: ArrayList<MutualFundReturnsEntity>) {
                returnsLiveData.setValue(ResponseWrapper.success(item.map {
                    it.toDetails()
                }))
            }
        }.apply {
            mutualFundReturnsUC.execute(this, summaryRequest)
        }
    }

    fun fetchFactRiskVolt(summaryRequest: MFTickerIdRequest) {
        object : StatefulObserver<MutualFundRiskVoltEntity>(this) {
            override fun onNext(item: MutualFundRiskVoltEntity) {
                riskVoltLiveDataRef.setValue(ResponseWrapper.success(item.toDetails()))
            }
        }.apply {
            mutualFundFactRiskVoltUC.execute(this, summaryRequest)
        }
    }

}
