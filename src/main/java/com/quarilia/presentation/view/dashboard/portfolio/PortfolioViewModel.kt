/*
 * Holds the state of the portfolio screens. Each public action passes its request to a use case
 * together with a StatefulObserver built on this ViewModel. On success the observer converts the
 * returned entity to a UI model and sets it, wrapped in ResponseWrapper.success, on a matching
 * LiveData. The user portfolio list refreshes itself: each successful fetch schedules the next one
 * after a delay, for as long as the autoRefresh flag allows. Two EventBus subscriptions forward
 * plan and switch events into LiveData, and both are kept in a CompositeDisposable that is
 * released in onCleared.
 */
package com.quarilia.presentation.view.dashboard.portfolio

import androidx.lifecycle.MutableLiveData
import com.quarilia.error.model.NotFoundException
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.GetFavouriteArticleListRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.AddUserPriroViaAuthIdRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.CreateConnectTransactionIdRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.data.entity.PortfolioSummaryDraft
import com.quarilia.data.entity.PrimaryPortfolioModel
import com.quarilia.data.request.common.CreateHoldingsTransactionIdRequest2
import com.quarilia.data.request.common.PriroViaAuthRequest
import com.quarilia.domain.usecase.AddUserPriroViaAuthIdUseCase
import com.quarilia.domain.usecase.ConnectTransactionIdUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.FollowPortfolioUseCase
import com.quarilia.domain.usecase.GetLeaderBoardUseCase
import com.quarilia.domain.usecase.GetPortfolioUpdatesUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PortfolioFavouriteArticlesUseCase
import com.quarilia.domain.usecase.PortfolioPrivateAllUseCase
import com.quarilia.domain.usecase.PortfolioUseCase
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.domain.usecase.UpdatePrimaryPortfolioUseCase
import com.quarilia.prirovia.model.HoldingsTransactionResult
import com.quarilia.prirovia.model.MessageResponse2
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.NotifyModeEvent
import com.quarilia.presentation.view.base.NotifyUpdatePortfolioEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.drawer.userPortfolio.PortfolioUpdateModel
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.portfolio.PortfolioDeleteResult
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every use case reports back through an observer constructed with this ViewModel. Any callback
 * that isn't overridden here falls back to StatefulObserver's own behaviour.
 */
class PortfolioViewModel(
    private val createPortfolioUC: CreatePortfolioUseCase,
    private val getUserPortfolioUC: GetUserPortfolioUseCase,
    private val deletePortfolioUC: PortfolioUseCase,
    deleteAllPortfolioUC: GetPortfolioUpdatesUseCase,
    privateAllPortfolioUC: PortfolioPrivateAllUseCase,
    private val updatePrimaryPortfolioUC: UpdatePrimaryPortfolioUseCase,
    private val portfolioLeaderBoardUC: GetLeaderBoardUseCase,
    private val followPortfolioUC: FollowPortfolioUseCase,
    private val getFollowedPortfolioUC: PortfolioFavouriteArticlesUseCase,
    private val createConnectTransactionIdUC: ConnectTransactionIdUseCase,
    private val addPriroViaAuthIdUC: AddUserPriroViaAuthIdUseCase
) : BaseViewModel() {
    /**
     * Delegates.notNull throws IllegalStateException if the flag is read before it is assigned.
     * The init block sets it to true, so auto refresh starts out enabled.
     */
    private var autoRefresh: Boolean by Delegates.notNull()

    init {
        autoRefresh = true
    }

    /**
     * Declared lateinit, so resetUserPortfoliosJob has to check isInitialized before it reads this
     * field.
     */
    private lateinit var userPfoliosJob: Job

    /**
     * Holds at most one pending refresh timer. Each new schedule cancels and replaces the previous
     * one.
     */
    private var autoRefreshJob: Job? = null

    /**
     * Created on first use. It collects the EventBus subscriptions so that onCleared can dispose
     * of all of them at once.
     */
    private val compositeDisposable2 by lazy { CompositeDisposable() }
    /**
     * planStatusLiveData returns this same instance, so observing or setting either name acts on
     * one value. The same pairing holds for the field/getter pairs below.
     */
    val planLiveData = MutableLiveData<ResponseWrapper<String>>()
    val planStatusLiveData: MutableLiveData<ResponseWrapper<String>>
        get() = planLiveData
    val createPortfolioLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
    val createPortfolioStatusLiveData: MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>
        get() = createPortfolioLiveData
    val switchLiveData = MutableLiveData<ResponseWrapper<String>>()
    val switchPortfolioLiveData: MutableLiveData<ResponseWrapper<String>>
        get() = switchLiveData
    val stocksLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    val stocksStatusLiveData: MutableLiveData<ResponseWrapper<PortfolioListResponse>>
        get() = stocksLiveData
    val buySellLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    val buySellStatusLiveData: MutableLiveData<ResponseWrapper<PortfolioListResponse>>
        get() = buySellLiveData
    /**
     * Receives both the success and the error result of deletePortfolio.
     */
    val portfolioLiveData = MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>()
    val portfolioStatusLiveData: MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>
        get() = portfolioLiveData
    val followLiveData = MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>()
    val followStatusLiveData: MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>
        get() = followLiveData
    val drawerPortfolioLiveData = MutableLiveData<ResponseWrapper<PortfolioUpdateModel>>()
    val drawerPortfolioStatusLiveData: MutableLiveData<ResponseWrapper<PortfolioUpdateModel>>
        get() = drawerPortfolioLiveData
    val leaderBoardLiveData = MutableLiveData<ResponseWrapper<List<PortfolioLeaderBoardModel>>>()
    val leaderBoardStatusLiveData: MutableLiveData<ResponseWrapper<List<PortfolioLeaderBoardModel>>>
        get() = leaderBoardLiveData
    val priroViaAuthLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val priroViaAuthIdLiveData: MutableLiveData<ResponseWrapper<MessageResponse2>>
        get() = priroViaAuthLiveData
    val connectTransactionLiveData = MutableLiveData<ResponseWrapper<HoldingsTransactionResult>>()
    val connectTransactionStatusLiveData: MutableLiveData<ResponseWrapper<HoldingsTransactionResult>>
        get() = connectTransactionLiveData
    val portfolioResultLiveData = MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>()
    val portfolioEditLiveData = MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>()

    /**
     * Returns one of the two plan names that observePlanChanges forwards.
     */
    fun getDefaultPlan(): String = "Pro"
    fun addPriroViaAuthId(request: AddUserPriroViaAuthIdRequest) = addPriroViaAuthIdUC.invoke(object : StatefulObserver<PriroViaAuthRequest>(this) {
        override fun onSuccess(t: PriroViaAuthRequest) = priroViaAuthIdLiveData.setValue(ResponseWrapper.success(t.toEntity()))
    }, request)

    /**
     * Waits delayDuration milliseconds and then fetches once. The flag is captured when the call
     * is made, not when the timer fires. For example, if the timer is scheduled with true and
     * disableAutoRefresh runs during the 15 s wait, one more fetch still happens. That fetch
     * reschedules with false, and the chain then stops.
     */
    fun autoRefreshPortfolioList(emptyRequest: GetUserPortfolioRequest, mIsAutoRefresh: Boolean, delayDuration: Long = 15_000) {
        // Without this cancel, every manual refresh would start a separate, parallel refresh loop.
        autoRefreshJob?.cancel()
        autoRefreshJob = coroutineScope.launch {
            delay(delayDuration)
            if (mIsAutoRefresh) fetchUserPortfolio(emptyRequest, false)
        }
    }



    /**
     * Calls the use case as a function through the private invoke operator, exactly like the
     * explicit .invoke calls.
     */
    fun createConnectTransactionId(createPortfolioRequest: CreateConnectTransactionIdRequest) = createConnectTransactionIdUC(object : StatefulObserver<CreateHoldingsTransactionIdRequest2>(this) {
        override fun onSuccess(t: CreateHoldingsTransactionIdRequest2) = connectTransactionStatusLiveData.setValue(ResponseWrapper.success(t.toEntity()))
    }, createPortfolioRequest)


    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) = createPortfolioUC.invoke(object : StatefulObserver<CreatePortfolioEntity>(this) {
        override fun onSuccess(t: CreatePortfolioEntity) = createPortfolioStatusLiveData.setValue(ResponseWrapper.success(t.toCreatePortfolio()))
    }, createPortfolioRequest)

    /**
     * Unlike most actions here, this one reports failures on its LiveData too, so the delete
     * screen always gets a result.
     */
    fun deletePortfolio(portfolioKey: Int) = deletePortfolioUC.invoke(object : StatefulObserver<PortfolioNameInput>(this) {
        override fun onSuccess(t: PortfolioNameInput) {
            portfolioStatusLiveData.setValue(ResponseWrapper.success(t.toUiModel()))
        }

        override fun onError(e: Throwable) {
            // The default StatefulObserver handling runs first. The error wrapper carrying the
            // exception message is set afterwards.
            super.onError(e)
            portfolioStatusLiveData.setValue(ResponseWrapper.error(null, e.message))
        }
    }, portfolioKey)

    fun followPortfolio(followPortfolioRequest: FollowPortfolioRequest) = followPortfolioUC.invoke(object : StatefulObserver<PortfolioNameInput>(this) {
        override fun onSuccess(t: PortfolioNameInput) {
            followStatusLiveData.setValue(ResponseWrapper.success(t.toUiModel()))
        }
    }, followPortfolioRequest)

    /**
     * Fills the same buy/sell LiveData that the user-facing list screens observe.
     */
    fun getFollowedPortfolio(favRequest: GetFavouriteArticleListRequest) = getFollowedPortfolioUC.invoke(object : StatefulObserver<OrderListEntity>(this) {
        override fun onSuccess(orderList: OrderListEntity) {
            val data = orderList.toBuySell()
            // A response without a portfolios list sets nothing, so observers keep their previous
            // value.
            if (data.portfolios != null) buySellStatusLiveData.setValue(ResponseWrapper.success(data))
        }

        // This replaces the default error handling rather than extending it. It stops the
        // ViewModel's loader directly and sets an error wrapper with no data and no message.
        override fun onError(e: Throwable) {
            this@PortfolioViewModel.stopLoader()
            buySellStatusLiveData.setValue(ResponseWrapper.error(null))

        }
    }, favRequest)

    /**
     * Maps each draft to a summary and keeps the server's order. An empty response produces a
     * successful empty list.
     */
    fun loadLeaderBoard(leaderBoardRequest: LeaderBoardRequest) = portfolioLeaderBoardUC.invoke(object : StatefulObserver<ArrayList<PortfolioSummaryDraft>>(this) {
        override fun onSuccess(models: ArrayList<PortfolioSummaryDraft>) {
            leaderBoardLiveData.setValue(ResponseWrapper.success(models.map({ it.toSummary() })))

        }
    }, leaderBoardRequest)

    /**
     * After dispose, the EventBus subscriptions no longer deliver events to LiveData whose
     * observers are gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable2.dispose()
    }

    /**
     * Resets the job before fetching. The fetch runs with isAuto left at false.
     */
    fun refreshUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        resetUserPortfoliosJob()
        fetchUserPortfolio(emptyRequest)
    }

    /**
     * Asks the retrying executor for up to 3 attempts. On success the result is shown and the next
     * auto refresh is scheduled.
     */
    fun fetchUserPortfolio(emptyRequest: GetUserPortfolioRequest, isAuto: Boolean = false) {
        getUserPortfolioUC.invokeWithRetry(object : StatefulObserver<OrderListEntity>(this) {
            override fun onSuccess(orderList: OrderListEntity) {
                val data = orderList.toBuySell()
                // A response with null portfolios is not shown, but the next refresh is still
                // scheduled.
                if (data.portfolios != null) stocksLiveData.setValue(ResponseWrapper.success(data))
                // Passes the current value of the field, so a disable that happened before this
                // point stops the loop at the next tick.
                autoRefreshPortfolioList(emptyRequest, autoRefresh) } override fun onError(e: Throwable) {
                // On error no refresh is scheduled, so a failed fetch ends the auto-refresh chain
                // until a caller fetches again.
                Logger.logInfo(e.message.toString())
                // NotFoundException is only logged. Every other error goes to the shared handler
                // in BaseViewModel.
                if (e !is NotFoundException) {
                    this@PortfolioViewModel.handleError(e)
                }
            }
        }, emptyRequest, 3)
    }

    /**
     * Each call adds one more subscription, and all of them are disposed together in onCleared.
     */
    fun observePlanChanges() {
        compositeDisposable2.add(EventBus.subscribeToType(NotifyModeEvent::class.java).subscribe {
            // Events carrying any value other than these two names are ignored.
            when (it.data) {
                "Play", "Pro" -> planLiveData.setValue(ResponseWrapper.success(it.data))
            }
        })
    }

    /**
     * Forwards every NotifyUpdatePortfolioEvent payload unfiltered, after logging it.
     */
    fun observeSwitchChanges() {
        compositeDisposable2.add(
            EventBus.subscribeToType(NotifyUpdatePortfolioEvent::class.java).subscribe { model ->
                Logger.logInfo("SWITCH --> ${model.data}")
                switchLiveData.setValue(ResponseWrapper.success(model.data))
            })
    }

    /**
     * Only takes effect the next time a successful fetch schedules a refresh; a timer that is
     * already waiting keeps its captured value.
     */
    fun enableAutoRefresh() {
        autoRefresh = true
    }

    fun disableAutoRefresh() {
        autoRefresh = false
    }



    /**
     * The updated primary portfolio is sent to the drawer's LiveData, not to the list's.
     */
    fun updatePrimaryPortfolio(createPortfolioRequest: UpdatePrimaryPortfolioRequest) = updatePrimaryPortfolioUC.invoke(object : StatefulObserver<PrimaryPortfolioModel>(this) {
        override fun onSuccess(t: PrimaryPortfolioModel) = drawerPortfolioLiveData.setValue(ResponseWrapper.success(t.toPrimaryPortfolio()))
    }, createPortfolioRequest)


    /**
     * First call: a new Job is created. Second call: that job is active, so it is cancelled, and
     * the same instance is kept. Third call: the job is cancelled and inactive, so it is replaced
     * by a fresh Job.
     */
    private fun resetUserPortfoliosJob() {
        if (this::userPfoliosJob.isInitialized) {
            if (!userPfoliosJob.isActive && userPfoliosJob.isCancelled) userPfoliosJob = Job()
            else userPfoliosJob.cancel(CancellationException("Resetting User Portfolio job"))
        } else {
            userPfoliosJob = Job()
        }
        // A handler is added on every call. Handlers attached to a job that has already completed
        // run immediately, so one reset can log more than once.
        userPfoliosJob.invokeOnCompletion { e -> Logger.logInfo("job_error_pfolio: ${e?.message}") }
    }

    /**
     * The import review screen observes the created portfolio with a nullable payload.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("createPortfolioNullableLiveData")
    fun getCreatePortfolioLiveData() =
        createPortfolioLiveData as MutableLiveData<ResponseWrapper<CreatePortfolioResponse2?>>
}

/**
 * The use cases are called as functions here: invoke runs execute with the observer.
 */
private operator fun <T, P> RequestUseCase<T, P>.invoke(observer: StatefulObserver<T>, param: P) =
    execute(observer, param)

/**
 * Runs the use case with up to the given number of attempts (only missing connectivity is retried).
 */
private fun <T, P> RequestUseCase<T, P>.invokeWithRetry(observer: StatefulObserver<T>, param: P, retries: Int) =
    execute(observer, param, retries)
