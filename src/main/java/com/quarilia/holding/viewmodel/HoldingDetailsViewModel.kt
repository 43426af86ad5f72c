/*
 * Fetches live stock prices and mutual fund summaries through two injected use cases and publishes
 * each success as a ResponseWrapper on its own LiveData. Screens call loadStockLivePrice or
 * loadMutualFundSummary and observe getStockDetails, or getMutualFundDetails or
 * getMutualFundSummary, which both return the same LiveData. Loading and error reporting go
 * through StatefulObserver and BaseViewModel, not through these LiveData.
 */
package com.quarilia.holding.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.error.model.InternalServerException
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.utils.Logger

class HoldingDetailsViewModel(
    private val mutualFundSummaryUC: MfTickerDetailUseCase,
    private var stockLivePriceUC: StockLivePriceUseCase2,
) : BaseViewModel() {

    init {
        MutableLiveData<Any>()
        Logger.logDebug("vm_debug_tag: ${HoldingDetailsViewModel::class.java.simpleName}")
        Logger.logDebug("vm_debug_tag: ${HoldingDetailsViewModel::class.java.simpleName}")
    }

    private var stockDetailsLiveData = MutableLiveData<ResponseWrapper<StockDetails>>()
    private var mutualFundDetailsLiveData =
        MutableLiveData<ResponseWrapper<MutualFundSummaryModel>>()

    /**
     * Returns the same instance as getMutualFundSummary, so observers of either see every summary
     * result.
     */
    fun getMutualFundDetails(): MutableLiveData<ResponseWrapper<MutualFundSummaryModel>> {
        return mutualFundDetailsLiveData
    }

    fun getMutualFundSummary(): MutableLiveData<ResponseWrapper<MutualFundSummaryModel>> {
        return mutualFundDetailsLiveData
    }

    fun getStockDetails(): MutableLiveData<ResponseWrapper<StockDetails>> {
        return stockDetailsLiveData
    }

    fun loadStockLivePrice(stockLivePriceRequest: StockLivePriceRequest) {

        stockLivePriceUC.execute(object :
            StatefulObserver<StockLivePriceEntity>(this, true) {

            // An InternalServerException is reported through handleError with a fixed message
            // saying the stock is not traded on the selected exchange. Every other error takes the
            // observer's default path.
            override fun onError(e: Throwable) {

                if (e is InternalServerException) {
                    handleError(Exception("Stock is not traded on the selected exchange"))
                } else {
                    super.onError(e)
                }

            }

            // stopLoading is called before the value is set, so the loader is closed before
            // observers receive the stock details.
            override fun onNext(t: StockLivePriceEntity) {
                val stockDetails = t.toStockDetails()
                stopLoading()
                stockDetailsLiveData.value = ResponseWrapper.success(t.toStockDetails())
            }

        }, stockLivePriceRequest, 3)


    }

    fun loadMutualFundSummary(summaryRequest: MFTickerIdRequest) {
        mutualFundSummaryUC.execute(
            object : StatefulObserver<MutualFundSummaryEntity>(this) {

                // Only onNext is overridden here, so errors and loading are left to
                // StatefulObserver's own handling. The entity is converted with toModel and set on
                // the shared summary LiveData.
                override fun onNext(t: MutualFundSummaryEntity) {
                    getMutualFundSummary().value = ResponseWrapper.success(t.toModel())
                }

            },
            summaryRequest
        )
    }

}
