/*
 * Fetches live stock prices and mutual fund summaries for a list of portfolio items, and publishes
 * each result, success or error, through its own LiveData. Each fetch turns the items into request
 * objects and calls a use case with a success callback, an error callback and a lambda that turns
 * the raw array response into entities, which are then mapped to UI models. The two stock fetches
 * keep themselves going: after each success they schedule the same fetch again on a main-thread
 * scope, and the Job of that pending coroutine is kept in liveJob or transactionJob so the next
 * fetch can cancel it first. The autoRefresh flag, set by startAutoRefresh and stopAutoRefresh, is
 * read when the next round is scheduled, and onCleared cancels the scope together with any pending
 * round.
 */
package com.quarilia.presentation.view.dashboard.market

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.domain.usecase.MutualFundTickerUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel
import com.quarilia.presentation.view.portfolio.transactions.PortfolioItem
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.utils.Logger
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StockDetailOverlayViewModel(
    stockLivePriceUC: StockLivePriceUseCase2,
    livePriceUC: StockLivePriceUseCase,
    mfSummaryPriceUC: MutualFundTickerUseCase
) : BaseViewModel() {

    /**
     * Stock price and stock transaction fetches share this use case, and both mutual fund fetches
     * share mfSummaryPriceUseCase.
     */
    private val livePriceUseCase: StockLivePriceUseCase = livePriceUC
    private val mfSummaryPriceUseCase: MutualFundTickerUseCase = mfSummaryPriceUC
    /**
     * Values are set with postValue, so the use case callbacks may run on any thread while
     * observers still receive them on the main thread.
     */
    val stockDetailLiveData = MutableLiveData<ResponseWrapper<List<StockDetails>>>()
    val stockTransactionLiveData = MutableLiveData<ResponseWrapper<List<StockDetails>>>()
    val mfDetailLiveData = MutableLiveData<ResponseWrapper<List<MutualFundSummaryModel>>>()
    val mfTransactionLiveData =
        MutableLiveData<ResponseWrapper<List<MutualFundSummaryModel>>>()

    /**
     * Each Copy getter returns the very same MutableLiveData instance as its backing field, so
     * values posted under either name reach the same observers.
     */
    val stockDetailLiveDataCopy: MutableLiveData<ResponseWrapper<List<StockDetails>>>
        get() = stockDetailLiveData
    val stockTransactionLiveDataCopy: MutableLiveData<ResponseWrapper<List<StockDetails>>>
        get() = stockTransactionLiveData
    val mfDetailLiveDataCopy: MutableLiveData<ResponseWrapper<List<MutualFundSummaryModel>>>
        get() = mfDetailLiveData
    val mfTransactionLiveDataCopy: MutableLiveData<ResponseWrapper<List<MutualFundSummaryModel>>>
        get() = mfTransactionLiveData
    /**
     * A notNull delegate throws if read before it is assigned, so init sets it to true before any
     * fetch can read it.
     */
    private var autoRefresh: Boolean by Delegates.notNull()
    /**
     * Until a refresh is scheduled these hold a standalone Job made by the reset methods; after
     * that they hold the delayed coroutine launched by the periodic methods.
     */
    private lateinit var liveJob: Job
    private lateinit var transactionJob: Job
    /**
     * This scope is cancelled in onCleared. Before that, pending refreshes stop only when liveJob or
     * transactionJob is cancelled, or when autoRefresh was false at scheduling time.
     */
    private val scope = CoroutineScope(Dispatchers.Main)


    init {
        autoRefresh = true
    }

    /**
     * If liveJob is still cancelling (cancelled but not yet completed), it is swapped for a fresh
     * Job rather than cancelled again; otherwise it is cancelled with the cause "Resetting job".
     * The handler logs that cause, or null after a normal finish, and on a job that has already
     * finished it runs at once.
     */
    private fun resetLiveJob() {
        if (::liveJob.isInitialized) {
            if (!liveJob.isCompleted && liveJob.isCancelled)
                liveJob = Job()
            else {
                liveJob.cancel(CancellationException("Resetting job"))
            }
        } else {
            liveJob = Job()
        }
        liveJob.invokeOnCompletion {
            Logger.logInfo("live-api_job_error: ${it?.message}")
        }
    }

    /**
     * Same reset as resetLiveJob, but for transactionJob, so cancelling one refresh chain leaves
     * the other chain's pending round untouched.
     */
    private fun resetTransactionJob() {
        if (::transactionJob.isInitialized) {
            if (!transactionJob.isCompleted && transactionJob.isCancelled) {
                transactionJob = Job()
            }
            else {
                transactionJob.cancel(CancellationException("Resetting job"))
            }
        } else {
            transactionJob = Job()
        }
        transactionJob.invokeOnCompletion {
            Logger.logInfo("live-api_job_error: ${it?.message}")
        }
    }

    fun fetchStockLivePrices(
        requestDataList: List<PortfolioItem>
    ) {
        // When the delayed coroutine calls this method, liveJob is that running coroutine, so it
        // is cancelled here. The rest of the method still runs because nothing in it suspends, and
        // the coroutine then completes as cancelled.
        resetLiveJob()
        val stockLivePriceRequests: MutableList<StockLivePriceRequest> = mutableListOf()
        // Items lacking price or changeAmount are skipped: three items, one with an empty
        // changeAmount, give two requests. If every item is skipped, the use case is still called
        // with an empty list.
        requestDataList.forEachIndexed { index, portfolioItem ->
            if (portfolioItem.price.isNullOrEmpty())
                return@forEachIndexed
            if (portfolioItem.changeAmount.isNullOrEmpty())
                return@forEachIndexed
            stockLivePriceRequests.add(
                StockLivePriceRequest(
                    portfolioItem.price!!,
                    portfolioItem.changeAmount!!
                )
            )
        }

        // The response must be an Array or this cast throws; its elements are copied into a new
        // mutable list that is returned to the use case.
        val usecaseParam = { response: Any ->
            Logger.logDebug("bulk_exe_trans_data: ${Gson().toJson(response)}")
            val dataList: MutableList<StockLivePriceEntity> = mutableListOf()

            (response as Array<*>).toList().let { list ->
                dataList.addAll(list as List<StockLivePriceEntity>)
            }
            dataList
        }

        // The arguments are positional: success callback, error callback, response transformer,
        // then the request list.
        livePriceUseCase.execute(
            { stockLiveDataList ->
                stockDetailLiveData.postValue(
                    ResponseWrapper.success(
                        stockLiveDataList.map { mapper ->
                            mapper.toStockDetails()
                        }
                    )
                )
                // Passing the field's current value means a stopAutoRefresh made during a wait
                // still lets the pending round fetch once. That round's success then schedules
                // with false, so the chain ends one delay later without fetching.
                periodicBulkCompletedLiveStockDetail(requestDataList, autoRefresh = autoRefresh)
                Logger.logDebug("bulk_exe_resp: ${Gson().toJson(stockLiveDataList)}")
            },
            { error ->
                stockDetailLiveData.postValue(
                    ResponseWrapper.error(null, error.message)
                )
                // Nothing is scheduled on error, so the refresh cycle stops until a fetch method
                // is called again.
                Logger.logDebug("bulk_exe_error: ${Gson().toJson(error.message)}")
            },
            usecaseParam,
            stockLivePriceRequests
        )
    }

    /**
     * Unlike the stock fetches, this runs once: no job is reset and nothing is rescheduled. Each
     * item needs only a non-empty price.
     */
    fun fetchMutualFundSummaries(
        requestDataList: List<PortfolioItem>
    ) {
        val summaryRequest: MutableList<MFTickerIdRequest> = mutableListOf()
        requestDataList.forEachIndexed { index, portfolioItem ->
            if (portfolioItem.price.isNullOrEmpty())
                return@forEachIndexed
            summaryRequest.add(
                MFTickerIdRequest(
                    portfolioItem.price
                )
            )
        }

        val usecaseParam = { response: Any ->
            Logger.logDebug("bulk_exe_trans_data: ${Gson().toJson(response)}")
            val dataList: MutableList<MutualFundSummaryEntity> = mutableListOf()

            (response as Array<*>).toList().let { list ->
                dataList.addAll(list as List<MutualFundSummaryEntity>)
            }
            dataList
        }

        mfSummaryPriceUseCase.execute(
            { stockLiveDataList ->
                mfDetailLiveData.postValue(
                    ResponseWrapper.success(
                        stockLiveDataList.map { mapper ->
                            mapper.toModel()
                        }
                    )
                )
                Logger.logDebug("bulk_exe_resp: ${Gson().toJson(stockLiveDataList)}")
            },
            { error ->
                mfDetailLiveData.postValue(
                    ResponseWrapper.error(null, error.message)
                )
                Logger.logDebug("bulk_exe_error: ${Gson().toJson(error.message)}")
            },
            usecaseParam,
            summaryRequest
        )
    }

    /**
     * Request building and the response transform match fetchMutualFundSummaries; only the target
     * LiveData differs, so the two results can be observed separately.
     */
    fun fetchMutualFundTransactions(
        requestDataList: List<PortfolioItem>
    ) {
        val summaryRequest: MutableList<MFTickerIdRequest> = mutableListOf()
        requestDataList.forEachIndexed { index, portfolioItem ->
            if (portfolioItem.price.isNullOrEmpty())
                return@forEachIndexed
            summaryRequest.add(
                MFTickerIdRequest(
                    portfolioItem.price
                )
            )
        }

        val usecaseParam = { response: Any ->
            Logger.logDebug("bulk_exe_trans_data: ${Gson().toJson(response)}")
            val dataList: MutableList<MutualFundSummaryEntity> = mutableListOf()

            (response as Array<*>).toList().let { list ->
                dataList.addAll(list as List<MutualFundSummaryEntity>)
            }
            dataList
        }

        mfSummaryPriceUseCase.execute(
            { stockLiveDataList ->
                mfTransactionLiveData.postValue(
                    ResponseWrapper.success(
                        stockLiveDataList.map { mapper ->
                            mapper.toModel()
                        }
                    )
                )
                Logger.logDebug("bulk_exe_resp: ${Gson().toJson(stockLiveDataList)}")
            },
            { error ->
                mfTransactionLiveData.postValue(
                    ResponseWrapper.error(null, error.message)
                )
                Logger.logDebug("bulk_exe_error: ${Gson().toJson(error.message)}")
            },
            usecaseParam,
            summaryRequest
        )
    }

    fun fetchStockTransactions(
        requestDataList: List<PortfolioItem>
    ) {
        // Resets transactionJob, not liveJob, so a transaction fetch never cancels a pending
        // live-price round.
        resetTransactionJob()
        val stockLivePriceRequests: MutableList<StockLivePriceRequest> = mutableListOf()
        requestDataList.forEachIndexed { index, portfolioItem ->
            if (portfolioItem.price.isNullOrEmpty())
                return@forEachIndexed
            if (portfolioItem.changeAmount.isNullOrEmpty())
                return@forEachIndexed
            stockLivePriceRequests.add(
                StockLivePriceRequest(
                    portfolioItem.price!!,
                    portfolioItem.changeAmount!!
                )
            )
        }

        val usecaseParam = { response: Any ->
            Logger.logDebug("bulk_exe_trans_data: ${Gson().toJson(response)}")
            val dataList: MutableList<StockLivePriceEntity> = mutableListOf()

            (response as Array<*>).toList().let { list ->
                dataList.addAll(list as List<StockLivePriceEntity>)
            }
            dataList
        }

        livePriceUseCase.execute(
            { stockLiveDataList ->
                stockTransactionLiveData.postValue(
                    ResponseWrapper.success(
                        stockLiveDataList.map { mapper ->
                            mapper.toStockDetails()
                        }
                    )
                )
                // The current flag value is passed, so a stop made during the wait takes effect
                // one round later, as in the live-price chain.
                periodicBulkTrasnactionLiveStockDetail(requestDataList, autoRefresh)
                Logger.logDebug("bulk_exe_resp: ${Gson().toJson(stockLiveDataList)}")
            },
            { error ->
                stockTransactionLiveData.postValue(
                    ResponseWrapper.error(null, error.message)
                )
                Logger.logDebug("bulk_exe_error: ${Gson().toJson(error.message)}")
            },
            usecaseParam,
            stockLivePriceRequests
        )
    }

    // Fetches again after the delay if auto refresh was on when scheduled
    fun periodicBulkCompletedLiveStockDetail(
        dataList: List<PortfolioItem>,
        autoRefresh: Boolean,
        repeatTime: Long = 15 * 1000
    ) {
        // The coroutine runs on Dispatchers.Main as a child of scope, and this assignment replaces
        // whatever Job resetLiveJob left. With the default repeatTime of 15 * 1000, the next fetch
        // starts 15000 ms after a success.
        liveJob = scope.launch {
            delay(repeatTime)
            // This reads the parameter, which shadows the field, so its value is fixed when the
            // round is scheduled.
            if (autoRefresh) {
                fetchStockLivePrices(dataList)
            }
        }
    }

    fun periodicBulkTrasnactionLiveStockDetail(
        dataList: List<PortfolioItem>,
        autoRefresh: Boolean,
        repeatTime: Long = 15 * 1000
    ) {
        // Same scheduling as the live-price chain, but the Job goes into transactionJob so that
        // fetchStockTransactions can cancel it.
        transactionJob = scope.launch {
            delay(repeatTime)
            if (autoRefresh) {
                fetchStockTransactions(dataList)
            }
        }
    }

    /**
     * This only sets the flag and starts no fetch, so a chain that has already ended stays stopped
     * until fetchStockLivePrices or fetchStockTransactions is called again.
     */
    fun startAutoRefresh() {
        autoRefresh = true
    }

    /**
     * This takes effect only when the next round is scheduled, so one pending fetch may still run.
     */
    fun stopAutoRefresh() {
        autoRefresh = false
    }

    override fun onCleared() {
        // Cancelling the scope cancels every coroutine launched from it, including a round still
        // in its delay. Any later periodic call launches a coroutine whose body never runs.
        scope.cancel()
        super.onCleared()
    }

}
