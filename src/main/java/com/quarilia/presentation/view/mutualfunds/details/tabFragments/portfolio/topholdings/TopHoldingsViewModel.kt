/*
 * Loads two lists for a fund's top holdings, stocks and sectors, each from its own use case, and
 * publishes them as LiveData for a view to observe. Each load call runs its use case with the
 * given MFTopStocksRequest. On success it maps the returned entities to MutualFundAllocationItem
 * and posts them wrapped by ResponseWrapper.success. Only the success case sets a value here;
 * other outcomes are left to StatefulObserver, which receives this view model.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.topholdings

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.mutualFund.MFTopStocksRequest
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.MutualFundTopListUseCase
import com.quarilia.domain.usecase.mf.MutualFundTopStocksUseCase
import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity
import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.mutualfunds.details.MutualFundAllocationItem
import com.quarilia.presentation.view.utils.Logger

class TopHoldingsViewModel(
    private val mfTop5StocksUC: MutualFundTopListUseCase,
    private val mfTop5SectorsUC: MutualFundTopStocksUseCase
) : BaseViewModel() {

    init {
        Logger.logDebug("vm_debug_tag: ${this::class.java.simpleName}")
    }

    /**
     * Holds the latest stocks result. The stream getter returns this same object, so observers see
     * every value set on it.
     */
    val stocksLiveData = MutableLiveData<ResponseWrapper<List<MutualFundAllocationItem>>>()
    fun getStocksStream() = stocksLiveData
    val sectorsLiveData = MutableLiveData<ResponseWrapper<List<MutualFundAllocationItem>>>()
    fun getSectorsStream() = sectorsLiveData

    fun loadSectors(summaryRequest: MFTopStocksRequest) {
        mfTop5SectorsUC.execute(object : StatefulObserver<ArrayList<MutualFundTopSectorsEntity>>(this) {
            override fun onSuccess(list: ArrayList<MutualFundTopSectorsEntity>) {
                // Assigning value calls setValue, which LiveData requires on the main thread. A
                // later load replaces the earlier list rather than merging with it.
                sectorsLiveData.value = ResponseWrapper.success(list.map { it.toModel() })
            }
        }, summaryRequest)
    }

    fun loadStocks(summaryRequest: MFTopStocksRequest) {
        mfTop5StocksUC.execute(object : StatefulObserver<ArrayList<MutualFundTop5StocksEntity>>(this) {
            override fun onSuccess(list: ArrayList<MutualFundTop5StocksEntity>) {
                // Each entity goes through toModel in the order the use case returned it, so row
                // order in the view follows that list.
                stocksLiveData.value = ResponseWrapper.success(list.map { it.toModel() })
            }
        }, summaryRequest)
    }
}
