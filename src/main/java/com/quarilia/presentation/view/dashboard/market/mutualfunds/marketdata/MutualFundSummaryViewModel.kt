/*
 * Holds one private LiveData of ResponseWrapper<Any?>, whose payload type is left open, and takes
 * a ticker detail use case as its constructor argument.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata

import androidx.lifecycle.MutableLiveData

import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

class MutualFundSummaryViewModel(
        mutualFundSummaryUC: MfTickerDetailUseCase
) : BaseViewModel() {
    private val liveData: MutableLiveData<ResponseWrapper<Any?>> = MutableLiveData()
}
