/*
 * Loads net-position totals and the per-stock position list, publishes them as ResponseWrapper
 * LiveData, keeps them refreshed, and sends bulk square-off requests. Each fetch first resets its
 * Job and then runs its use case. On success it launches a coroutine that waits the delay (15000
 * ms by default) and, if autoRefresh is still true, calls the same fetch again, so every success
 * schedules the next round. mBookedPlJob and mStockListsJob hold these coroutines, and
 * disableAutoRefresh and onCleared cancel them.
 */
package com.quarilia.presentation.view.portfolio.netposition

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.quarilia.data.cloud.request.NetPositionRequest
import com.quarilia.data.cloud.request.NetPositionStockSummaryRequest
import com.quarilia.data.cloud.request.SquareOffRequest
import com.quarilia.domain.entity.NetPositionStockEntity
import com.quarilia.data.entity.PortfolioValuesEntity
import com.quarilia.domain.entity.SquareOffEntity
import com.quarilia.domain.usecase.BulkSquareOffUseCase
import com.quarilia.domain.usecase.GetNetPositionSummaryUseCase
import com.quarilia.domain.usecase.GetNetPositionUseCase
import com.quarilia.domain.usecase.SquareOffUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetPositionViewModel(
    private val netPositionUC: GetNetPositionUseCase,
    private val netPositionStockSummaryUC: GetNetPositionSummaryUseCase,
    squareOffUC: SquareOffUseCase,
    private val bulkSquareOffUC: BulkSquareOffUseCase
) : BaseViewModel() {

    private val disposables by lazy(NetPositionDisposablesFactory)
    /**
     * Pending stock-list refresh coroutine. It is lateinit and stays unset until
     * fetchNetPositionStockSummary or autoRefreshStockPrice assigns it.
     */
    private lateinit var mStockListsJob: Job
    /**
     * Pending booked-P&L refresh coroutine, assigned by fetchNetPosition or
     * autoRefreshTotalAmount.
     */
    private lateinit var mBookedPlJob: Job
    /**
     * Delegates.notNull throws if read before it is set; init sets it to true, so it always has a
     * value before any refresh reads it.
     */
    private var autoRefresh by Delegates.notNull<Boolean>()

    val netPositionSummaryResult = MutableLiveData<ResponseWrapper<PositionTotals>>()
    val netPositionListResult = MutableLiveData<ResponseWrapper<List<NetPositionItem>>>()
    val squareOffResult = MutableLiveData<ResponseWrapper<TextWrapper>>()

    val bulkSquareOffResult = MutableLiveData<ResponseWrapper<List<TextWrapper>>>()

    init {
        autoRefresh = true
    }

    val netPositionSummary: MutableLiveData<ResponseWrapper<PositionTotals>>
        get() = netPositionSummaryResult

    val netPositionList: MutableLiveData<ResponseWrapper<List<NetPositionItem>>>
        get() = netPositionListResult

    val bulkSquareOffState: MutableLiveData<ResponseWrapper<List<TextWrapper>>>
        get() = bulkSquareOffResult

    // setup auto-refresh for stock lists
    fun autoRefreshStockPrice(
        accountId: Int,
        exchangeMasterId: Int,
        marketFilterId: Int,
        milliSeconds: Long = 15000L
    ) {
        // The scope is standalone and not tied to the ViewModel lifecycle, so the Job stored here
        // is the only handle for cancelling the coroutine.
        mStockListsJob = CoroutineScope(Dispatchers.Main).launch {
            // delay is cancellable, so cancelling mStockListsJob during the wait stops this round
            // before it fetches anything.
            delay(milliSeconds)
            // The flag is read after the wait, so disableAutoRefresh during the delay prevents the
            // fetch even if the job itself is never cancelled.
            if (autoRefresh) {
                // This fetch resets mStockListsJob and schedules the next round on success. With
                // the default 15000 ms, a success at t=0 triggers a fetch at about t=15 s plus the
                // request time.
                fetchNetPositionStockSummary(
                    accountId,
                    exchangeMasterId,
                    marketFilterId,
                    isFirstCall = true
                )
            }
        }
    }

    // setup auto-refresh for bookedPL
    fun autoRefreshTotalAmount(
        emptyRequest: NetPositionRequest,
        milliSeconds: Long = 15000L
    ) {
        // Same scheme as the stock-list refresh, but the coroutine is tracked in mBookedPlJob.
        mBookedPlJob = CoroutineScope(Dispatchers.Main).launch {
            delay(milliSeconds)
            if (autoRefresh) fetchNetPosition(emptyRequest, isFirstCall = true)
        }
    }

    fun bulkSquareOff(requestDataList: List<NetPositionItem>, portfolioId: Int) {
        // One request per item, in list order, all with the same portfolioId. A null stockName or
        // product becomes "", and quantity is taken from lotSize.
        val requests = mutableListOf<SquareOffRequest>().apply {
            requestDataList.forEach {
                SquareOffRequest().apply {
                    this.portfolioId = portfolioId
                    this.stockName = it.stockName ?: ""
                    this.price = it.price
                    this.quantity = it.lotSize
                    this.product = it.product ?: ""
                    this.tickerId = it.tickerId
                    this.exchangeCode = it.exchangeCode
                }.run { add(this) }
            }
        }

        // Arguments are the success consumer, the error consumer, the mapper that turns the raw
        // response into entities, and the request list.
        bulkSquareOffUC.execute(
            Consumer { response ->
                bulkSquareOffState.value = ResponseWrapper.success(response.map { it.toTextFilter() })
                Logger.logDebug("bulk_exe_sqoff_resp: ${Gson().toJson(response)}")
            },
            Consumer {
                // Publishes an error wrapper with no data and the throwable's message.
                bulkSquareOffState.value = ResponseWrapper.error(null, it.message)
                Logger.logDebug("bulk_exe_sqoff_error: ${Gson().toJson(it.message)}")
            },
            SquareOffResponseMapper,
            requests
        )
    }

    fun fetchNetPosition(emptyRequest: NetPositionRequest, isFirstCall: Boolean = false) {
        // The reset cancels any pending delayed refresh before a new request starts, so only one
        // booked-P&L loop runs at a time.
        resetBookedPlJob()
        netPositionUC.execute(
            object : StatefulObserver<PortfolioValuesEntity>(this@NetPositionViewModel, true) {

                override fun onSuccess(t: PortfolioValuesEntity) {
                    t.toMetricsModel()
                    netPositionSummary.value =
                        ResponseWrapper.success(t.toMetricsModel())
                    // The next round is scheduled only from here, so a failed request ends the
                    // refresh loop until fetchNetPosition is called again.
                    autoRefreshTotalAmount(emptyRequest)
                }
            },
            emptyRequest,
            3
        )
    }

    fun fetchNetPositionStockSummary(
        accountId: Int,
        exchangeMasterId: Int,
        marketFilterId: Int,
        isFirstCall: Boolean = false,
    ) {
        // Cancels any pending stock-list refresh for the same reason as resetBookedPlJob in
        // fetchNetPosition.
        resetStockListsJob()
        val request =
            NetPositionStockSummaryRequest(accountId, exchangeMasterId, marketFilterId)
        netPositionStockSummaryUC.execute(
            object :
                StatefulObserver<ArrayList<NetPositionStockEntity>>(
                    this@NetPositionViewModel,
                    true
                ) {
                override fun onSuccess(t: ArrayList<NetPositionStockEntity>) {
                    // Each entity is converted with toPortfolioItem in the same order; an empty
                    // response publishes an empty list.
                    netPositionList.value = ResponseWrapper.success(t.map { it.toPortfolioItem() })
                    autoRefreshStockPrice(accountId, exchangeMasterId, marketFilterId)
                }
            },
            request,
            3
        )
    }

    fun enableAutoRefresh() {
        // Only sets the flag. A job cancelled by disableAutoRefresh is not restarted, so a fetch
        // must be called to start the loop again.
        autoRefresh = true
    }

    fun disableAutoRefresh() {
        // The booked-P&L job is not cancelled here, but its check of autoRefresh after the delay
        // skips the fetch, so that loop ends too. This requires mStockListsJob to have been
        // assigned already.
        autoRefresh = false
        mStockListsJob.cancel(CancellationException())
    }

    override fun onCleared() {
        // Both jobs are guarded because either may never have been assigned if its fetch was never
        // called.
        if (::mStockListsJob.isInitialized) mStockListsJob.cancel()
        if (::mBookedPlJob.isInitialized) mBookedPlJob.cancel()
        super.onCleared()
    }

    /**
     * There are three cases. If the field was never set, or its job finished by cancellation, a
     * fresh standalone Job() replaces it. Otherwise the current job is cancelled and stays in the
     * field. For example, a refresh still waiting in delay is cancelled here, and
     * autoRefreshTotalAmount later stores a new job after a success.
     */
    private fun resetBookedPlJob() {
        if (::mBookedPlJob.isInitialized) {
            if (!mBookedPlJob.isActive && mBookedPlJob.isCancelled) {
                mBookedPlJob = Job()
            } else {
                mBookedPlJob.cancel(CancellationException("Resetting job"))
            }
        } else {
            mBookedPlJob = Job()
        }
        // invokeOnCompletion on a job that has already completed runs the handler at once.
        mBookedPlJob.invokeOnCompletion(BookedPlJobErrorHandler)
    }

    private fun resetStockListsJob() {
        if (::mStockListsJob.isInitialized) {
            if (!mStockListsJob.isActive && mStockListsJob.isCancelled) {
                mStockListsJob = Job()
            } else {
                mStockListsJob.cancel(CancellationException("Resetting job"))
            }
        } else {
            mStockListsJob = Job()
        }
        mStockListsJob.invokeOnCompletion(StockListsJobErrorHandler)
    }

    private object NetPositionDisposablesFactory : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable = CompositeDisposable()
    }

    private object BookedPlJobErrorHandler : (Throwable?) -> Unit {
        /**
         * On normal completion the cause is null, so the log line shows null.
         */
        override fun invoke(it: Throwable?) {
            Logger.logInfo("live-api_job_error: ${it?.message}")
        }
    }

    private object StockListsJobErrorHandler : (Throwable?) -> Unit {
        override fun invoke(it: Throwable?) {
            Logger.logInfo("live-api_job_error: ${it?.message}")
        }
    }

    // Turns the raw array response into a list of square-off entities
    private object SquareOffResponseMapper : (Any) -> List<SquareOffEntity> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(response: Any): List<SquareOffEntity> {
            Logger.logDebug("bulk_exe_sqoff_data: ${Gson().toJson(response)}")
            val data = mutableListOf<SquareOffEntity>()
            // Throws ClassCastException if the response is not an Array. The element cast is
            // unchecked, so a wrong element type fails only when an element is used. The elements
            // are copied into a new mutable list.
            data.addAll((response as Array<*>).toList() as List<SquareOffEntity>)
            return data
        }
    }

    // The loads under the names the net-position tab calls them by

    fun loadPositions(request: NetPositionRequest) = fetchNetPosition(request)

    /**
     * Both loads leave isFirstCall false, and a successful fetch still starts the refresh loop.
     */
    fun loadStockSummary(accountId: Int, exchangeMasterId: Int, marketFilterId: Int) =
        fetchNetPositionStockSummary(accountId, exchangeMasterId, marketFilterId)
}
