/*
 * Backs the practice dashboard by running one use case per public method through a
 * StatefulObserver and publishing the mapped result as a ResponseWrapper on a MutableLiveData.
 * Several properties are second names that return the same LiveData instance. The user-portfolio
 * list is polled: resetAndFetchUserPortfolio resets the job handle and fetches, each successful
 * fetch schedules autoRefeshUserPortfolioModelLists, and that coroutine waits and fetches again
 * while the autoRefresh flag was true. userPfoliosJob is the state shared by this loop.
 * observeSwitchEvents turns EventBus portfolio-update events into switchLiveData values, and
 * onCleared disposes the RxJava containers.
 */
package com.quarilia.presentation.view.dashboard.practice

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.cloud.request.PortFolioPrivateAllRequest
import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.NewsEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.data.entity.PortfolioSummaryDraft
import com.quarilia.data.entity.PrimaryPortfolioModel
import com.quarilia.mapping2.Summary
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.FollowPortfolioUseCase
import com.quarilia.domain.usecase.GetLeaderBoardUseCase
import com.quarilia.domain.usecase.GetPortfolioListUseCase
import com.quarilia.domain.usecase.GetPortfolioUpdatesUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.GetUserSettingsUseCase
import com.quarilia.domain.usecase.NewsUseCase
import com.quarilia.domain.usecase.PortfolioPrivateAllUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockIndicesUseCase
import com.quarilia.domain.usecase.UpdatePrimaryPortfolioUseCase
import com.quarilia.domain.usecase.UpdateAlertUseCase
import com.quarilia.domain.usecase.lms.GetModuleListUseCase
import com.quarilia.usecase.news.NewsLatestUseCase
import com.quarilia.error.model.NotFoundException
import com.quarilia.gateway.client.model.api.ModuleListResponse
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyUpdatePortfolioEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.drawer.userPortfolio.PortfolioUpdateModel
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.portfolio.model.PortfolioLeaderBoardModel
import com.quarilia.presentation.view.portfolio.PortfolioDeleteResult
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PracticeViewModel(private var getUserPortfolioUC: GetUserPortfolioUseCase,
                        homeStockIndicesUC: StockIndicesUseCase,
                        newsUC: NewsUseCase,
                        private val createPortfolioUC: CreatePortfolioUseCase,
                        private val portfolioLeaderBoardUC: GetLeaderBoardUseCase,
                        private val followPortfolioUC: FollowPortfolioUseCase,
                        genieCollectionUC: GetPortfolioListUseCase,
                        private val getModuleListUC: GetModuleListUseCase,
                        updateAlertUC: UpdateAlertUseCase,
                        tipsJsonUC: GetUserSettingsUseCase,
                        private val newsCollectionUC: NewsLatestUseCase,
                        private val privateAllPortfolioUC: PortfolioPrivateAllUseCase,
                        private val deleteAllPortfolioUC: GetPortfolioUpdatesUseCase,
                        private val updatePrimaryPortfolioUC: UpdatePrimaryPortfolioUseCase
) : BaseViewModel() {

    private val disposables by lazy(PrimaryDisposablesFactory)

    @set:JvmName("autoRefreshValue")
    private var autoRefresh by Delegates.notNull<Boolean>()
    private val subscriptions: CompositeDisposable by lazy(SecondaryDisposablesFactory)
    private val secondaryDisposables: CompositeDisposable by lazy(TertiaryDisposablesFactory)
    /**
     * Handle of the pending poll coroutine. Each new scheduling cancels the previous one while it
     * is still in its delay, so that older job never fetches.
     */
    private var userPfoliosJob: Job? = null

    /**
     * buySellStateLiveData returns this same instance, so a value set here reaches observers of
     * either name. The leader-board, module-list and create-portfolio pairs below follow the same
     * pattern.
     */
    val buySellLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    val buySellStateLiveData: MutableLiveData<ResponseWrapper<PortfolioListResponse>> get() = buySellLiveData

    val leaderBoardLiveData =
        MutableLiveData<ResponseWrapper<List<PortfolioLeaderBoardModel>>>()
    val leaderBoardResultLiveData
        : MutableLiveData<ResponseWrapper<List<PortfolioLeaderBoardModel>>> get() = leaderBoardLiveData

    val moduleListLiveData =
        MutableLiveData<ResponseWrapper<ModuleListResponse>>()
    val moduleListResultLiveData
        : MutableLiveData<ResponseWrapper<ModuleListResponse>> get() = moduleListLiveData

    /**
     * followPortfolioResultLiveData and followPortfolioStateLiveData both return this private
     * instance. followPortfolio writes through the State alias, but observers of either name see
     * every value.
     */
    private val followPortfolioLiveData =
        MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>()
    val followPortfolioResultLiveData
        : MutableLiveData<ResponseWrapper<PortfolioDeleteResult>> get() = followPortfolioLiveData
    val followPortfolioStateLiveData
        : MutableLiveData<ResponseWrapper<PortfolioDeleteResult>> get() = followPortfolioLiveData

    val createPortfolioLiveData =
        MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
    val createPortfolioStateLiveData
        : MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> get() = createPortfolioLiveData

    /**
     * The four news LiveData fields are each filled only by their own load method.
     */
    val beginnersNewsLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()
    val howToNewsLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()
    val allYouNeedNewsLiveData =
            MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()
    val explainLikeFiveNewsLiveData =
            MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()

    /**
     * Written only by observeSwitchEvents, once per received NotifyUpdatePortfolioEvent.
     */
    val switchLiveData = MutableLiveData<ResponseWrapper<String>>()
    val switchStateLiveData: MutableLiveData<ResponseWrapper<String>> get() = switchLiveData
    /**
     * deletePortfolioLiveData and deleteAllPortfolioLiveData both expose this one instance, and
     * only deleteAllPortfolio writes to it.
     */
    private val deleteAllLiveData = MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>()
    val deletePortfolioLiveData: MutableLiveData<ResponseWrapper<PortfolioDeleteResult>> get() = deleteAllLiveData
    val deleteAllPortfolioLiveData
        : MutableLiveData<ResponseWrapper<PortfolioDeleteResult>> get() = deleteAllLiveData
    /**
     * Both public names alias this instance, and only privateAllPortfolio writes to it.
     */
    private val privateAllLiveData = MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>()
    val privateAllPortfolioLiveData: MutableLiveData<ResponseWrapper<PortfolioDeleteResult>> get() = privateAllLiveData
    val privateAllPortfolioStateLiveData
        : MutableLiveData<ResponseWrapper<PortfolioDeleteResult>> get() = privateAllLiveData


    /**
     * Only updatePrimaryPortfolio writes here. The polled portfolio list goes to buySellLiveData
     * instead.
     */
    val userPortfolioLiveData =
        MutableLiveData<ResponseWrapper<PortfolioUpdateModel>>()
    val userPortfolioStateLiveData
        : MutableLiveData<ResponseWrapper<PortfolioUpdateModel>> get() = userPortfolioLiveData


    init {
        // Auto-refresh starts enabled, so the first successful fetch already schedules another
        // one.
        setAutoRefresh(true)
    }

    fun enableAutoRefresh() {
        setAutoRefresh(true)
    }

    /**
     * A pending job is not cancelled here. The job scheduled while the flag was true still fetches
     * once. The schedule that fetch makes then passes false, so that job only waits and ends, and
     * polling stops.
     */
    fun disableAutoRefresh() {
        setAutoRefresh(false)
    }

    private fun isAutoRefreshEnabled() = autoRefresh

    private fun setAutoRefresh(value: Boolean) {
        autoRefresh = value
    }


    /**
     * On success the model is mapped with toPrimaryPortfolio. onError is not overridden, so a
     * failure sets nothing on userPortfolioLiveData.
     */
    fun updatePrimaryPortfolio(createPortfolioRequest: UpdatePrimaryPortfolioRequest) {

        updatePrimaryPortfolioUC.execute(object : StatefulObserver<PrimaryPortfolioModel>(this) {

            override fun onSuccess(response: PrimaryPortfolioModel) {
                userPortfolioLiveData.setValue(ResponseWrapper.success(response.toPrimaryPortfolio()))
            }

        }, createPortfolioRequest)
    }

    /**
     * Schedules the next poll. The old job is cancelled, then a coroutine in coroutineScope waits
     * delayInMills (15 000 ms, 15 s, by default) and fetches only if refresh is true. With refresh
     * false the job sleeps and ends, so the chain stops, because only a successful fetch schedules
     * another.
     */
    fun autoRefeshUserPortfolioModelLists(emptyRequest: GetUserPortfolioRequest,
                                          refresh: Boolean,
                                          delayInMills: Long = 15_000
    ) {

        userPfoliosJob?.cancel()
        userPfoliosJob = coroutineScope.launch {
            delay(delayInMills)
            if (refresh) {
                fetchUserPortfolio(emptyRequest, true)
            }
        }
    }

    /**
     * Only success is published here. Failures are left to StatefulObserver's own handling.
     */
    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) {
        createPortfolioUC.execute(object : StatefulObserver<CreatePortfolioEntity>(this) {
            override fun onSuccess(data: CreatePortfolioEntity) {
                createPortfolioLiveData.setValue(ResponseWrapper.success(data.toCreatePortfolio()))
            }
        }, createPortfolioRequest)

    }

    fun deleteAllPortfolio(portfolioId: ArrayList<Int>) {
        deleteAllPortfolioUC.execute(object : StatefulObserver<PortfolioNameInput>(this) {
            override fun onSuccess(response: PortfolioNameInput) {
                deleteAllLiveData.setValue(ResponseWrapper.success(response.toUiModel()))

            }

            // super.onError runs first, then an error wrapper with a null payload and the
            // exception message is posted, so the screen sees failures as well as successes.
            // followPortfolio and privateAllPortfolio follow the same order.
            override fun onError(e: Throwable) {
                super.onError(e)
                deleteAllLiveData.setValue(ResponseWrapper.error(null, e.message))
            }
        }, portfolioId)
    }

    fun followPortfolio(followPortfolioRequest: FollowPortfolioRequest) {
        followPortfolioUC.execute(object : StatefulObserver<PortfolioNameInput>(this) {

            override fun onError(e: Throwable) {
                super.onError(e)
                followPortfolioStateLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(response: PortfolioNameInput) {
                followPortfolioStateLiveData.setValue(ResponseWrapper.success(response.toUiModel()))

            }

        }, followPortfolioRequest)
    }


    /**
     * Each PortfolioSummaryDraft is mapped with toSummary in list order. An empty response gives a
     * success holding an empty list.
     */
    fun loadLeaderBoard(leaderBoardRequest: LeaderBoardRequest) {

        portfolioLeaderBoardUC.execute(
                object : StatefulObserver<ArrayList<PortfolioSummaryDraft>>(this, true) {
                    override fun onSuccess(response: ArrayList<PortfolioSummaryDraft>) {
                        leaderBoardLiveData.setValue(ResponseWrapper.success(response.map {
                            it.toSummary()
                        }))
                    }
                }, leaderBoardRequest)
    }


    /**
     * The four news loaders differ only in the category string and the target LiveData. The two
     * numeric NewsRequest arguments are the same in all of them.
     */
    fun loadBeginnersNews() {

        newsCollectionUC.execute(object : StatefulObserver<ArrayList<NewsEntity>>(this, true) {
            override fun onSuccess(response: ArrayList<NewsEntity>) {
                beginnersNewsLiveData.setValue(ResponseWrapper.success(response.map { it.toModel() }))
            }
        }, NewsRequest(0, 4, "Lessons for Beginners"))
    }

    fun loadHowToNews() {
        newsCollectionUC.execute(object : StatefulObserver<ArrayList<NewsEntity>>(this, true) {
            override fun onSuccess(response: ArrayList<NewsEntity>) {
                howToNewsLiveData.setValue(ResponseWrapper.success(response.map { it.toModel() }))
            }
        }, NewsRequest(0, 4, "How To"))
    }

    fun loadAllYouNeedNews() {
        newsCollectionUC.execute(object : StatefulObserver<ArrayList<NewsEntity>>(this, true) {
            override fun onSuccess(response: ArrayList<NewsEntity>) {
                allYouNeedNewsLiveData.setValue(ResponseWrapper.success(response.map { it.toModel() }))
            }
        }, NewsRequest(0, 4, "All You Need To Know"))
    }

    fun loadExplainLikeFiveNews() {

        newsCollectionUC.execute(object : StatefulObserver<ArrayList<NewsEntity>>(this, true) {
            override fun onSuccess(response: ArrayList<NewsEntity>) {
                explainLikeFiveNewsLiveData.setValue(ResponseWrapper.success(response.map { it.toModel() }))
            }
        }, NewsRequest(0, 4, "Explain Like I am 5"))
    }


    override fun onCleared() {
        super.onCleared()
        // Disposing subscriptions ends the EventBus subscription made by observeSwitchEvents, so
        // the bus stops calling into this ViewModel. Reading disposables here creates it through
        // its lazy factory if it was never touched.
        disposables.dispose()
        subscriptions.dispose()
    }

    /**
     * The Summary is converted to the API ModuleListResponse with toApi before it is wrapped.
     */
    fun loadModuleList(getModuleListRequest: GetModuleListRequest) {
        getModuleListUC.execute(object : StatefulObserver<Summary>(this, true) {
            override fun onSuccess(response: Summary) {
                response.toApi()
                moduleListLiveData.setValue(ResponseWrapper.success(response.toApi()))
            }
        }, getModuleListRequest)
    }

    /**
     * Entry point of the poll. It resets userPfoliosJob and fetches immediately. Whether a
     * follow-up poll runs is decided by the autoRefresh flag at success time.
     */
    fun resetAndFetchUserPortfolio(emptyRequest: GetUserPortfolioRequest, refresh: Boolean = false) {
        cancelUserPortfolioJob()
        fetchUserPortfolio(emptyRequest, refresh)
    }

    /**
     * The ids and the refresh flag travel together in one PortFolioPrivateAllRequest.
     */
    fun privateAllPortfolio(portfolioId: ArrayList<Int>, refresh: Boolean) {
        privateAllPortfolioUC.execute(object : StatefulObserver<PortfolioNameInput>(this) {

            override fun onError(e: Throwable) {
                super.onError(e)
                privateAllLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(response: PortfolioNameInput) {
                privateAllLiveData.setValue(ResponseWrapper.success(response.toUiModel()))
            }
        }, PortFolioPrivateAllRequest(portfolioId, refresh))
    }

    /**
     * Each call adds one more subscription to subscriptions. Calling twice makes every event set
     * switchLiveData twice.
     */
    fun observeSwitchEvents() {
        subscriptions.add(EventBus.subscribeToType(NotifyUpdatePortfolioEvent::class.java).subscribe(object : Consumer<NotifyUpdatePortfolioEvent> {
            override fun accept(t: NotifyUpdatePortfolioEvent) {
                Logger.logInfo("SWITCH --> ${t.data}")
                // setValue is used, and LiveData allows it only on the main thread, so events must
                // be delivered there.
                switchLiveData.setValue(ResponseWrapper.success(t.data))
            }
        }))
    }

    /**
     * Runs getUserPortfolioUC with the request and the extra argument 3.
     */
    private fun fetchUserPortfolio(request: GetUserPortfolioRequest, refresh: Boolean) {

        getUserPortfolioUC.execute(
                object : StatefulObserver<OrderListEntity>(this, true) {

                    override fun onSuccess(response: OrderListEntity) {
                        val portfolioListResponse = response.toBuySell()
                        // The list is published only when portfolios is non-null, but the next
                        // poll is scheduled either way, reading the current autoRefresh flag.
                        if (portfolioListResponse.portfolios != null) {
                            buySellLiveData.setValue(ResponseWrapper.success(portfolioListResponse))
                        }
                        autoRefeshUserPortfolioModelLists(request, isAutoRefreshEnabled())
                    }

                    // super.onError is not called here, unlike the other observers. No poll is
                    // scheduled on failure, so an error ends the chain until
                    // resetAndFetchUserPortfolio is called again.
                    override fun onError(e: Throwable) {

                        Logger.logInfo(e.message.toString())
                        // NotFoundException is only logged. Every other error goes to handleError.
                        if (e !is NotFoundException) {
                            handleError(e)
                        }
                    }
                }, request, 3)
    }

    // Cancels the current job; a fresh job is created only when none exists or the old one was cancelled
    private fun cancelUserPortfolioJob() {
        // isActive is tested before isCancelled. A running job is cancelled and kept as the
        // handle. A null handle or an already cancelled job is replaced by a new standalone Job()
        // that belongs to no scope and ends only when cancelled, for example by the next
        // scheduling. A normally completed job is cancelled again, which has no effect, and is
        // kept.
        userPfoliosJob = userPfoliosJob.run {
            if (this != null) {
                when {
                    isActive -> {
                        cancel(CancellationException("Resetting User Portfolio job"))
                        this
                    }
                    isCancelled -> Job()
                    else -> {
                        cancel(CancellationException("Resetting User Portfolio job"))
                        this
                    }
                }
            } else {
                Job()
            }
        }
        // The handler attaches to whichever job is now stored. For an already finished job it runs
        // at once, otherwise on completion, and it logs the cause's message.
        userPfoliosJob?.invokeOnCompletion(JobErrorLogger)
    }
}
