/*
 * Loads the data for a portfolio's stock detail screen through six use cases and exposes each
 * result as a MutableLiveData of ResponseWrapper. Each fetch method passes its use case, a request
 * and an anonymous StatefulObserver to the file-level runUseCase. The observer's onNext maps the
 * delivered entity to a presentation model and sets a success wrapper, while most onError
 * overrides set an error wrapper carrying the exception message. Several getters are aliases:
 * getAllocations and getAllocationResults, getHoldings and getHoldingsState, getPassbook and
 * getPassbookState, getPerformance and getPerformanceState, getTransactionId and
 * getTransactionIdState, and getHoldingsStatusList and getHoldingsListState each return one shared
 * instance.
 */
package com.quarilia.presentation.view.portfolio.stockdetail

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioStockPerformanceRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioStockSummaryValueRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.CreateHoldingsTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.data.entity.AllocationEntity
import com.quarilia.data.entity.PortfolioEntry
import com.quarilia.data.entity.PortfolioHoldingEntity
import com.quarilia.data.entity.PortfolioMetricsEntity
import com.quarilia.data.request.common.CreateHoldingsTransactionIdRequest2
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2
import com.quarilia.domain.usecase.BubbleChartUseCase
import com.quarilia.domain.usecase.CreateHoldingsTransactionIdUseCase
import com.quarilia.domain.usecase.PortfolioStockPerformanceUseCase
import com.quarilia.domain.usecase.StockPortfolioHoldingUseCase
import com.quarilia.domain.usecase.PortfolioStockSummaryUseCase
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.holdings.PortfolioStockPerformanceModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.portfolio.holdings.StockPortfolioHoldingsModel
import com.quarilia.presentation.view.portfolio.summary.allocation.AllocationModel
import com.quarilia.prirovia.model.HoldingStatusRequest
import com.quarilia.prirovia.model.HoldingsTransactionResult

class PortfolioStockViewModel(
    bubbleGraphUC: BubbleChartUseCase,
    stockPortfolioHoldingUC: StockPortfolioHoldingUseCase,
    pfolioSummaryStockPerformanceUC: PortfolioStockPerformanceUseCase,
    pfolioStockSummaryValueUC: PortfolioStockSummaryUseCase,
    fetchPriroViaHoldingStatusUC: PriroViaHoldingStatusUseCase,
    createHoldingsTransactionIdUC: CreateHoldingsTransactionIdUseCase

) : BaseViewModel() {

    /**
     * The use cases are kept as given, and each is run by exactly one fetch method.
     */
    private val bubbleGraphUseCase = bubbleGraphUC
    private var stockPortfolioHoldingUseCase = stockPortfolioHoldingUC
    private val summaryStockPerformanceUseCase = pfolioSummaryStockPerformanceUC
    private val stockSummaryValueUseCase = pfolioStockSummaryValueUC
    private val priroViaHoldingStatusUseCase = fetchPriroViaHoldingStatusUC
    private val holdingsTransactionIdUseCase = createHoldingsTransactionIdUC

    private var allocationLiveData = MutableLiveData<ResponseWrapper<List<AllocationModel>>>()
    private var stockItemsLiveData = MutableLiveData<ResponseWrapper<List<PortfolioStockItem>>>()
    private var holdingsLiveData = MutableLiveData<ResponseWrapper<List<StockPortfolioHoldingsModel>>>()
    /**
     * Holds PortfolioStockPerformanceModel values produced by fetchPerformance.
     */
    private var passbookLiveData =
        MutableLiveData<ResponseWrapper<PortfolioStockPerformanceModel>>()
    /**
     * Holds PortfolioSummary values produced by fetchStockSummaryValue.
     */
    private var performanceLiveData = MutableLiveData<ResponseWrapper<PortfolioSummary>>()
    private var holdingsListLiveData =
        MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>>()
    private var transactionIdLiveData = MutableLiveData<ResponseWrapper<HoldingsTransactionResult>>()

    /**
     * Maps the delivered CreateHoldingsTransactionIdRequest2 with toEntity into a
     * HoldingsTransactionResult on transactionIdLiveData; a failure is published as an error
     * wrapper without calling super.onError.
     */
    fun createHoldingsTransactionId(request: CreateHoldingsTransactionIdRequest) {
        runUseCase(
            holdingsTransactionIdUseCase,
            object : StatefulObserver<CreateHoldingsTransactionIdRequest2>(this, true) {
                override fun onNext(t: CreateHoldingsTransactionIdRequest2) {
                    // setValue is LiveData's main-thread setter, so every onNext and onError in
                    // this class must run on the main thread.
                    getTransactionIdState().setValue(ResponseWrapper.success(t.toEntity()))
                }

                override fun onError(e: Throwable) {
                    // e.message can be null, so the error wrapper may carry no text.
                    getTransactionIdState().setValue(ResponseWrapper.error(null, e.message))
                }
            },
            request
        )
    }

    fun getTransactionId(): MutableLiveData<ResponseWrapper<HoldingsTransactionResult>> {
        return transactionIdLiveData
    }

    /**
     * Unlike the other fetches here, the observer is built without the second constructor
     * argument; each FetchPriroViaHoldingStatusRequest2 is mapped with toEntity into
     * holdingsListLiveData.
     */
    fun fetchHoldingStatus(statusRequest: FetchPriroViaHoldingStatusRequest) {
        runUseCase(
            priroViaHoldingStatusUseCase,
            object :
                StatefulObserver<ArrayList<FetchPriroViaHoldingStatusRequest2>>(this) {
                override fun onNext(t: ArrayList<FetchPriroViaHoldingStatusRequest2>) {
                    getHoldingsListState().setValue(ResponseWrapper.success(t.map { it.toEntity() }))
                }

                override fun onError(e: Throwable) {
                    getHoldingsListState().setValue(ResponseWrapper.error(null, e.message))
                }
            },
            statusRequest
        )
    }

    fun getHoldingsStatusList(): MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>> {
        return holdingsListLiveData
    }

    /**
     * Maps each AllocationEntity with toModel and publishes the list on allocationLiveData; an
     * empty result is published as an empty success list.
     */
    fun fetchBubbleChart(bubbleGraphRequest: BubbleChartRequest) {
        runUseCase(
            bubbleGraphUseCase,
            object : StatefulObserver<ArrayList<AllocationEntity>>(this, true) {
                override fun onNext(t: ArrayList<AllocationEntity>) {
                    getAllocationResults().setValue(ResponseWrapper.success(t.map { it.toModel() }))
                }

                override fun onError(e: Throwable) {
                    getAllocationResults().setValue(ResponseWrapper.error(null, e.message))
                }
            },
            bubbleGraphRequest
        )
    }

    fun getAllocations(): MutableLiveData<ResponseWrapper<List<AllocationModel>>> {
        return allocationLiveData
    }

    fun getAllocationResults(): MutableLiveData<ResponseWrapper<List<AllocationModel>>> {
        return allocationLiveData
    }

    fun getTransactionIdState(): MutableLiveData<ResponseWrapper<HoldingsTransactionResult>> {
        return transactionIdLiveData
    }


    fun getHoldingsListState(): MutableLiveData<ResponseWrapper<List<HoldingStatusRequest>>> {
        return holdingsListLiveData
    }


    fun getHoldings(): MutableLiveData<ResponseWrapper<List<StockPortfolioHoldingsModel>>> {
        return holdingsLiveData
    }

    fun getPassbook(): MutableLiveData<ResponseWrapper<PortfolioStockPerformanceModel>> {
        return passbookLiveData
    }

    fun getPerformance(): MutableLiveData<ResponseWrapper<PortfolioSummary>> {
        return performanceLiveData
    }

    /**
     * The metrics from this call land in passbookLiveData, read through getPassbook or
     * getPassbookState, not in performanceLiveData; the request wraps only the portfolioId.
     */
    fun fetchPerformance(portfolioId: Int) {
        runUseCase(
            summaryStockPerformanceUseCase,
            object : StatefulObserver<PortfolioMetricsEntity>(this) {

                override fun onNext(t: PortfolioMetricsEntity) {
                    getPassbook().setValue(ResponseWrapper.success(t.toMetricsModel()))
                }

                override fun onError(e: Throwable) {
                    // The base observer's onError runs first, then the error wrapper is published.
                    super.onError(e)
                    getPassbook().setValue(ResponseWrapper.error(null, e.message))
                }
            },
            PortfolioStockPerformanceRequest(portfolioId)
        )
    }

    fun getPerformanceState(): MutableLiveData<ResponseWrapper<PortfolioSummary>> {
        return performanceLiveData
    }

    /**
     * progressRequired, true unless the caller passes false, is handed to StatefulObserver as its
     * second argument; the mapped PortfolioEntry goes to performanceLiveData.
     */
    fun fetchStockSummaryValue(portfolioId: Int, progressRequired: Boolean = true) {
        runUseCase(
            stockSummaryValueUseCase,
            object : StatefulObserver<PortfolioEntry>(this, progressRequired) {
                override fun onNext(t: PortfolioEntry) {
                    getPerformance().setValue(ResponseWrapper.success(t.toPortfolioModel()))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    getPerformance().setValue(ResponseWrapper.error(null, e.message))
                }
            },
            PortfolioStockSummaryValueRequest(portfolioId)
        )
    }

    fun getStockItems(): MutableLiveData<ResponseWrapper<List<PortfolioStockItem>>> {
        return stockItemsLiveData
    }

    fun getHoldingsState(): MutableLiveData<ResponseWrapper<List<StockPortfolioHoldingsModel>>> {
        return holdingsLiveData
    }

    /**
     * Sends the same PortfolioStockPerformanceRequest type as fetchPerformance, built from
     * portfolioId, and publishes the mapped holdings on holdingsLiveData.
     */
    fun fetchHoldings(portfolioId: Int) {
        runUseCase(
            stockPortfolioHoldingUseCase,
            object : StatefulObserver<ArrayList<PortfolioHoldingEntity>>(this, true) {
                override fun onNext(t: ArrayList<PortfolioHoldingEntity>) {
                    // Publishes the whole mapped list once, only when it is not empty.
                    for (data in t) {
                        // For a list of two holdings, the loop's first pass maps both and break
                        // stops it, so setValue runs once.
                        getHoldings().setValue(ResponseWrapper.success(t.map { it.toPortfolioHolding() }))
                        break
                    }
                }

                // Failures are neither passed to the base observer nor published, so
                // holdingsLiveData keeps its previous value.
                override fun onError(e: Throwable) {
                }
            },
            PortfolioStockPerformanceRequest(portfolioId)
        )
    }

    /**
     * Same instance as getPassbook, so observers of either see fetchPerformance results.
     */
    fun getPassbookState(): MutableLiveData<ResponseWrapper<PortfolioStockPerformanceModel>> {
        return passbookLiveData
    }

}

/**
 * Runs the use case with the observer, on the use case's schedulers.
 */
private fun <T, P> runUseCase(useCase: RequestUseCase<T, P>, observer: StatefulObserver<T>, param: P) =
    useCase.execute(observer, param)
