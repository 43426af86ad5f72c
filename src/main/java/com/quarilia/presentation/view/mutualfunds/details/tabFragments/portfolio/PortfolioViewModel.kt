/*
 * Holds the three result streams of the portfolio tab, one each for holdings, top sectors and top
 * stocks. Each fetch method runs one use case with a StatefulObserver tied to this view model and
 * the given request. In onNext it converts the entity into the UI model and stores it as a SUCCESS
 * wrapper. The fragment calls each fetch once and reads the matching stream through its getter.
 * Each call starts a new run, and the latest onNext overwrites the stream's value.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.MFTopStocksRequest
import com.quarilia.mutualfunds.entity.MutualFundPortfolioAllocationEntity
import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity
import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.domain.usecase.mf.MfTickerItemsUseCase
import com.quarilia.domain.usecase.mf.MfTopStocksUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerDetailUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.mutualfunds.details.MutualFundAllocationItem
import com.quarilia.presentation.view.utils.Logger

class PortfolioViewModel(
    private val mfPortfolioHoldingUC: MutualFundTickerDetailUseCase,
    private val mfTop5SectorsUC: MfTickerItemsUseCase,
    private val mfTop5StocksUC: MfTopStocksUseCase,
) : BaseViewModel() {

    /**
     * Public and mutable; the getter below returns this same instance, not a read-only view.
     */
    var holdingsLiveData: MutableLiveData<ResponseWrapper<MutualFundPortfolioHoldingsItem?>> = MutableLiveData()

    var sectorsLiveData: MutableLiveData<ResponseWrapper<List<MutualFundAllocationItem>?>> = MutableLiveData()

    var stocksLiveData: MutableLiveData<ResponseWrapper<List<MutualFundAllocationItem>?>> = MutableLiveData()

    /**
     * Returns the live object itself, so observers and writers share one stream.
     */
    fun getHoldingsObservable(): MutableLiveData<ResponseWrapper<MutualFundPortfolioHoldingsItem?>> = holdingsLiveData

    fun getSectorsObservable(): MutableLiveData<ResponseWrapper<List<MutualFundAllocationItem>?>> = sectorsLiveData

    fun getStocksObservable(): MutableLiveData<ResponseWrapper<List<MutualFundAllocationItem>?>> = stocksLiveData

    init {
        // Logs the class name once per instance, marking when the view model is created.
        Logger.logDebug("vm_debug_tag: " + PortfolioViewModel::class.java.simpleName)
    }

    /**
     * Each sector entity is converted with toModel, keeping the use case's order.
     */
    fun fetchTop5Sectors(summaryRequest: MFTickerIdRequest) {
        mfTop5SectorsUC.execute(
            object : StatefulObserver<ArrayList<MutualFundTopSectorsEntity>>(this@PortfolioViewModel) {
                override fun onNext(t: ArrayList<MutualFundTopSectorsEntity>) {
                    // Assigning value is setValue, which LiveData allows only on the main thread,
                    // so onNext must be delivered there.
                    sectorsLiveData.value = ResponseWrapper.success(t.map { it.toModel() })
                }
            }, summaryRequest
        )
    }

    /**
     * Each stock entity is converted with toModel in order; the request's limit controls how many
     * come back.
     */
    fun fetchTop5Stocks(summaryRequest: MFTopStocksRequest) {
        mfTop5StocksUC.execute(
            object : StatefulObserver<ArrayList<MutualFundTop5StocksEntity>>(this@PortfolioViewModel) {
                override fun onNext(t: ArrayList<MutualFundTop5StocksEntity>) {
                    stocksLiveData.value = ResponseWrapper.success(t.map { it.toModel() })

                }
            }, summaryRequest
        )
    }

    /**
     * A single allocation entity becomes one holdings item through toDetails, which carries the
     * date and rows the fragment displays.
     */
    fun fetchHoldings(summaryRequest: MFTickerIdRequest) {
        mfPortfolioHoldingUC.execute(
            object : StatefulObserver<MutualFundPortfolioAllocationEntity>(this@PortfolioViewModel) {
                override fun onNext(t: MutualFundPortfolioAllocationEntity) {
                    // Replaces any earlier holdings value; setValue likewise needs the main
                    // thread.
                    holdingsLiveData.value = ResponseWrapper.success(t.toDetails())
                }
            }, summaryRequest
        )
    }
}
