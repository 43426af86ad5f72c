/*
 * Fetches portfolio data through eight use cases and publishes each outcome as a ResponseWrapper
 * on its own MutableLiveData, which the matching *Status getter returns unchanged. Each public
 * load or update method builds or takes a request, runs its use case with a StatefulObserver bound
 * to this view model, and sets success or error on the matching LiveData. The stock summary path
 * loops: loadStockSummaryValue resets the values job, and on success calls
 * autoRefreshPortfolioValues, whose coroutine waits and then loads again if the flag it was given
 * is true. init enables the flag, so the first successful summary load starts the loop.
 */
package com.quarilia.presentation.view.portfolio

import androidx.lifecycle.MutableLiveData
import com.quarilia.error.model.NotFoundException
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.PortfolioLineRequest
import com.quarilia.data.cloud.request.UpdatePortfolioRequest
import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioCategoryRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioStockSummaryValueRequest
import com.quarilia.data.entity.AddCashEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity.PortfolioEntity
import com.quarilia.data.entity.PortfolioEntry
import com.quarilia.data.entity.PortfolioNameEntity
import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.data.entity.PrimaryPortfolioModel
import com.quarilia.data.portfolio.PortfolioUpdateEntity
import com.quarilia.domain.usecase.AddCashInHandUseCase
import com.quarilia.domain.usecase.GetPortfolioCategoriesUseCase
import com.quarilia.domain.usecase.GetPortfolioLinesUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PortfolioStockSummaryUseCase
import com.quarilia.domain.usecase.PortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UpdatePortfolioUseCase
import com.quarilia.domain.usecase.UpdatePrimaryPortfolioUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.drawer.userPortfolio.PortfolioUpdateModel
import com.quarilia.presentation.view.portfolio.holdings.AddCashInHandModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.portfolio.model.PortfolioItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PortfolioViewModel constructor(
    private val pfolioStockSummaryValueUC: PortfolioStockSummaryUseCase,
    private val deletePortfolioUC: PortfolioUseCase,
    private val updatePortfolioUC: UpdatePortfolioUseCase,
    private val updatePrimaryPortfolioUC: UpdatePrimaryPortfolioUseCase,
    private val addCashInHandUC: AddCashInHandUseCase,
    private val portfolioLineChartUC: GetPortfolioLinesUseCase,
    private val pfolioCategoryUC: GetPortfolioCategoriesUseCase,
    private val getUserPortfolioUC: GetUserPortfolioUseCase
) :
    BaseViewModel() {
    /**
     * Delegates.notNull throws if this is read before it is set; init assigns it before any load
     * can run, so the read in the summary onSuccess always finds a value.
     */
    private var autoRefresh: Boolean by Delegates.notNull()
    /**
     * Handle for the delayed refresh coroutine; autoRefreshPortfolioValues replaces it and
     * resetValuesJob cancels or replaces it before each summary load.
     */
    private var pfolioValuesJob: Job? = null
    val summaryLiveData = MutableLiveData<ResponseWrapper<PortfolioSummary>>()
    val buySellLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    val deleteLiveData = MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>()
    val updateLiveData = MutableLiveData<ResponseWrapper<PortfolioUpdateResult>>()
    val primaryUpdateLiveData = MutableLiveData<ResponseWrapper<PortfolioUpdateModel>>()
    val lineLiveData = MutableLiveData<ResponseWrapper<List<PortfolioLineModel>>>()
    val addCashLiveData  = MutableLiveData<ResponseWrapper<AddCashInHandModel>>()
    val categoryLiveData  = MutableLiveData<ResponseWrapper<List<PortfolioItem>>>()

    /**
     * These getters return the same MutableLiveData instances as the public fields, not read-only
     * views.
     */
    val addCashStatus get() = addCashLiveData
    val deleteStatus get() = deleteLiveData
    val buySellStatus get() = buySellLiveData
    val categoryStatus get() = categoryLiveData
    val summaryStatus get() = summaryLiveData
    val lineStatus get() = lineLiveData
    val updateStatus get() = updateLiveData
    val primaryUpdateStatus get() = primaryUpdateLiveData

    init {
        enableAutoRefresh()
    }

    /**
     * A failed load ends the loader without a message; the error itself goes out on the load's own
     * LiveData.
     */
    private fun postError() = stopLoading()
    /**
     * Three cases: a job that was cancelled and has finished, or no job at all, is replaced by a
     * fresh standalone Job; any other job, whether still waiting in its delay or already done, is
     * cancelled with a message, which stops a pending delayed reload before a new load starts.
     */
    private fun resetValuesJob() {
        if (pfolioValuesJob?.isActive == false && pfolioValuesJob?.isCancelled == true) {
            pfolioValuesJob = Job()
        } else if (pfolioValuesJob == null) {
            pfolioValuesJob = Job()
        } else {
            pfolioValuesJob?.cancel(
                CancellationException(
                    "Resetting Portfolio Values job"
                )
            )
        }
        // Attached to whichever job remains: on a job just cancelled it logs the reset message
        // once cancellation completes, on one already finished kotlinx.coroutines runs it at once,
        // and on a fresh Job it waits for that job to end.
        pfolioValuesJob?.invokeOnCompletion(JobErrorHandler)
    }

    fun addCashInHand(addCashInHandRequest: AddCashInHandRequest) {
        addCashInHandUC.execute(object : StatefulObserver<AddCashEntity>(this) {
            override fun onSuccess(t: AddCashEntity) {
                addCashLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }

            // The loader is stopped before the error is set, and only this error wrapper carries
            // the exception message.
            override fun onError(e: Throwable) {
                postError()
                addCashLiveData.setValue(ResponseWrapper.error(null, e.message))
                e.printStackTrace()
            }
        }, addCashInHandRequest)
    }

    /**
     * The refresh flag is fixed when the job launches, so disableAutoRefresh during the wait does
     * not stop a reload already scheduled; only cancelling pfolioValuesJob does. Example with the
     * default 15000 ms: a summary success at t=0 reloads at about t=15 s and, if that succeeds,
     * again at about t=30 s. With refresh false the coroutine still waits and logs, but loads
     * nothing.
     */
    fun autoRefreshPortfolioValues(
        portfolioId: Int,
        refresh : Boolean,
        delayMillis: Long = 15000
    ) {
        pfolioValuesJob = coroutineScope.launch {
            // delay is cancellable, so a cancel from resetValuesJob during the wait skips both the
            // log and the reload.
            delay(delayMillis)
            Logger.logInfo("job_started: Refresh portfolio")
            if (refresh) {
                loadStockSummaryValue(
                    portfolioId,
                    true
                )
            }
        }
    }


    fun deletePortfolio(portfolioId: Int) {
        // Only onSuccess is overridden, so this code sets no error value on deleteLiveData;
        // failures go to whatever StatefulObserver does.
        deletePortfolioUC.execute(object : StatefulObserver<PortfolioNameInput>(this) {
            override fun onSuccess(t: PortfolioNameInput) {
                deleteLiveData.setValue(ResponseWrapper.success(t.toUiModel()))
            }
        }, portfolioId)
    }

    fun loadCategories(id: Int){
        val fetchPortfolio = PortfolioCategoryRequest(
            id
        )
        pfolioCategoryUC.execute(object :
            StatefulObserver<ArrayList<PortfolioUpdateEntity>>(this) {
            // Each PortfolioUpdateEntity becomes a PortfolioItem via toRequest, in list order; an
            // empty list publishes an empty success.
            override fun onSuccess(t: ArrayList<PortfolioUpdateEntity>) {
                categoryLiveData.setValue(
                    ResponseWrapper.success(
                        t.map {
                            it.toRequest()
                        })
                )
            }

            override fun onError(e: Throwable) {
                postError()
                categoryLiveData.setValue(ResponseWrapper.error(null))
                e.printStackTrace()
            }
        }, fetchPortfolio)
    }

    /**
     * On error nothing is rescheduled, so the refresh loop ends until the next call of this
     * method.
     */
    fun loadStockSummaryValue(
        portfolioId: Int,
        refresh: Boolean = true
    ) {
        val summaryRequest = PortfolioStockSummaryValueRequest(
            portfolioId
        )
        resetValuesJob()
        pfolioStockSummaryValueUC.execute(object :
            StatefulObserver<PortfolioEntry>(this, refresh) {
            override fun onSuccess(t: PortfolioEntry) {
                summaryLiveData.setValue(ResponseWrapper.success(t.toPortfolioModel()))
                // Reads autoRefresh at success time, so the latest enable or disable decides
                // whether the next reload will fetch.
                autoRefreshPortfolioValues(portfolioId, autoRefresh)
            }

            override fun onError(e: Throwable) {
                postError()
                summaryLiveData.setValue(ResponseWrapper.error(null))
            }
        }, summaryRequest)
    }

    fun loadUserPortfolio(
        emptyRequest: GetUserPortfolioRequest,
        refresh: Boolean = false
    ) {
        getUserPortfolioUC.execute(object : StatefulObserver<OrderListEntity>(this, true) {
            override fun onSuccess(t: OrderListEntity) {
                val response = t.toBuySell()
                // A response whose portfolios is null publishes nothing, so observers keep the
                // previous value.
                if (response.portfolios != null) {
                    buySellLiveData.setValue(ResponseWrapper.success(response))
                }
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                // A NotFoundException is only logged; other errors go to handleError, and
                // buySellLiveData never receives an error value here.
                if (e !is NotFoundException) {
                    handleError(e)
                }
            }
        }, emptyRequest, 3)
    }

    fun loadPortfolioLines(portfolioRequest: PortfolioLineRequest) {
        portfolioLineChartUC.execute(object :
            StatefulObserver<ArrayList<PortfolioEntity>>(this) {
            // Each PortfolioEntity maps to one PortfolioLineModel in list order; an empty list
            // publishes an empty success.
            override fun onSuccess(t: ArrayList<PortfolioEntity>) {
                lineLiveData.setValue(
                    ResponseWrapper.success(
                        t.map {
                            it.toModel()
                        })
                )
            }

            override fun onError(e: Throwable) {
                postError()
                lineLiveData.setValue(ResponseWrapper.error(null))
                e.printStackTrace()
            }
        }, portfolioRequest)
    }

    /**
     * Called from init; calling it again lets the next successful summary load schedule a fetching
     * reload.
     */
    fun enableAutoRefresh() {
        autoRefresh = true
    }

    /**
     * Affects only reloads scheduled after this call; a job already waiting keeps the flag it was
     * launched with.
     */
    fun disableAutoRefresh() {
        autoRefresh = false
    }


    fun updatePortfolio(updatePortfolioRequest: UpdatePortfolioRequest) {
        // As in deletePortfolio, only success is published here, mapped through toModel.
        updatePortfolioUC.execute(object : StatefulObserver<PortfolioNameEntity>(this) {
            override fun onSuccess(t: PortfolioNameEntity) {
                updateLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, updatePortfolioRequest)
    }

    fun updatePrimaryPortfolio(createPortfolioRequest: UpdatePrimaryPortfolioRequest) {
        // Only success is published here, mapped through toPrimaryPortfolio; errors fall to
        // StatefulObserver.
        updatePrimaryPortfolioUC.execute(object : StatefulObserver<PrimaryPortfolioModel>(this) {
            override fun onSuccess(t: PrimaryPortfolioModel) {
                primaryUpdateLiveData.setValue(ResponseWrapper.success(t.toPrimaryPortfolio()))
            }
        }, createPortfolioRequest)
    }

    /**
     * Completion callback for pfolioValuesJob: p1 is null after a normal finish, so the log reads
     * "job_error: null", and after a reset it holds the CancellationException with its message.
     */
    private object JobErrorHandler :
        (Throwable?) -> Unit {
        override fun invoke(p1: Throwable?) {
            Logger.logInfo("job_error: " + p1?.message)
        }

    }


}
