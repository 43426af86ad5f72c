/*
 * Connects the arena screens to their use cases and publishes each result as a ResponseWrapper on
 * a LiveData. Each load, fetch, create, follow and join call gives its use case an anonymous
 * StatefulObserver bound to this view model. That observer's onSuccess maps the entity to a UI
 * model and posts it with setValue, which LiveData allows only on the main thread. The game list
 * and the portfolio detail also refresh themselves: a successful load schedules a delayed reload
 * on coroutineScope3, and each new load first resets the stored Job so that a waiting reload is
 * cancelled. The shared autoRefresh flag decides whether that chain goes on, and onCleared cancels
 * the scope to stop it.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.ArenaGameFaqsRequest
import com.quarilia.data.cloud.request.ArenaGameListRequest
import com.quarilia.data.cloud.request.ArenaLeaderBoardForPlayTabRequest
import com.quarilia.data.cloud.request.ArenaLeaderBoardRequest
import com.quarilia.data.cloud.request.ArenaPortfolioRequest
import com.quarilia.data.cloud.request.ArenaRewardPointsRequest
import com.quarilia.data.cloud.request.CreateGameRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.FollowPortfolioRequest
import com.quarilia.data.cloud.request.JoinArenaGameRequest
import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.DashboardHomeEntity
import com.quarilia.data.entity.GeniePointsModel
import com.quarilia.data.entity.ArenaPortfolioModel
import com.quarilia.data.entity.PortfolioArenaEntity
import com.quarilia.data.entity.ArenaItemDraft
import com.quarilia.data.entity.ArenaStatsDraft
import com.quarilia.data.entity.ArenaSummaryMapper
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.PortfolioNameInput
import com.quarilia.domain.usecase.ArenaGameFaqsUseCase
import com.quarilia.domain.usecase.ArenaUseCase
import com.quarilia.domain.usecase.CreateGameUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.FollowPortfolioUseCase
import com.quarilia.domain.usecase.GetArenaDetailUseCase
import com.quarilia.domain.usecase.GetArenaGameListUseCase
import com.quarilia.domain.usecase.GetArenaLeaderBoardForPlayUseCase
import com.quarilia.domain.usecase.GetArenaLeaderBoardUseCase
import com.quarilia.domain.usecase.GetArenaPortfolioUseCase
import com.quarilia.domain.usecase.GetArenaRewardPointsUseCase
import com.quarilia.domain.usecase.GetArenaSummaryUseCase
import com.quarilia.domain.usecase.JoinArenaGameUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.home.investments.StockDetailsModel
import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.FaqsModel
import com.quarilia.presentation.view.portfolio.PortfolioDeleteResult
import com.quarilia.presentation.view.stocks.alert.StockAlertMessage
import com.quarilia.presentation.view.utils.Logger
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class ArenaViewModel(
    private val getArenaGameListUC: GetArenaGameListUseCase,
    arenaGameUC: GetArenaDetailUseCase,
    private val arenaLeaderBoardPlayTabUC: GetArenaLeaderBoardForPlayUseCase,
    private val arenaLeaderBoardUC: GetArenaLeaderBoardUseCase,
    private val joinArenaGameUC: JoinArenaGameUseCase,
    private val arenaPortfolioUC: GetArenaPortfolioUseCase,
    private val createPortfolioUC: CreatePortfolioUseCase,
    private val createGameUC: CreateGameUseCase,
    private val followPortfolioUC: FollowPortfolioUseCase,
    private val arenaGemeRuleUC: GetArenaSummaryUseCase,
    private val arenaAdminGameRuleUC: ArenaUseCase,
    private val arenaRewardPointsUC: GetArenaRewardPointsUseCase,
    private val arenaGameFaqsUC: ArenaGameFaqsUseCase
) : BaseViewModel() {


    /**
     * Each result field is paired with a getter that returns the same instance, so posting to
     * either name reaches the same observers; both are public and mutable.
     */
    val arenaGameListResult = MutableLiveData<ResponseWrapper<List<StockDetailsModel>>>()
    val arenaGameListLiveData: MutableLiveData<ResponseWrapper<List<StockDetailsModel>>> get() = arenaGameListResult
    /**
     * Holds either a standalone Job made by restartArenaGameListJob or the delayed coroutine
     * launched by autoRefreshArenaGameListJob; being lateinit, it is checked with isInitialized
     * before its first read.
     */
    private lateinit var mArenaGameListJob: Job

    val playTabLeaderBoardResult = MutableLiveData<ResponseWrapper<List<ArenaPortfolioItem>>>()
    val playTabLeaderBoardLiveData: MutableLiveData<ResponseWrapper<List<ArenaPortfolioItem>>> get() = playTabLeaderBoardResult

    val leaderBoardResult = MutableLiveData<ResponseWrapper<List<ArenaPortfolioItem>>>()
    val leaderBoardLiveData: MutableLiveData<ResponseWrapper<List<ArenaPortfolioItem>>> get() = leaderBoardResult


    /**
     * Read when a list or portfolio load succeeds, to decide whether the next delayed reload may
     * run; Delegates.notNull throws on a read before assignment, which the init block rules out.
     */
    private var autoRefresh: Boolean by Delegates.notNull()

    val alertResult = MutableLiveData<ResponseWrapper<StockAlertMessage>>()
    val alertLiveData: MutableLiveData<ResponseWrapper<StockAlertMessage>> get() = alertResult

    val createGameResult = MutableLiveData<ResponseWrapper<ArenaState>>()
    val createGameLiveData: MutableLiveData<ResponseWrapper<ArenaState>> get() = createGameResult

    val arenaPortfolioResult = MutableLiveData<ResponseWrapper<ArenaDetails>>()
    val arenaPortfolioLiveData: MutableLiveData<ResponseWrapper<ArenaDetails>> get() = arenaPortfolioResult
    /**
     * Plays the same role as mArenaGameListJob, but for the portfolio detail refresh chain.
     */
    private lateinit var mArenaGameDetailJob: Job

    val createPortfolioResult = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
    val createPortfolioLiveData: MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>> get() = createPortfolioResult

    val followPortfolioResult = MutableLiveData<ResponseWrapper<PortfolioDeleteResult>>()
    val followPortfolioLiveData: MutableLiveData<ResponseWrapper<PortfolioDeleteResult>> get() = followPortfolioResult

    val adminGameRuleResult = MutableLiveData<ResponseWrapper<ArenaInfo>>()
    val adminGameRuleLiveData: MutableLiveData<ResponseWrapper<ArenaInfo>> get() = adminGameRuleResult


    val gameRuleResult = MutableLiveData<ResponseWrapper<ArenaInfo>>()
    val gameRuleLiveData: MutableLiveData<ResponseWrapper<ArenaInfo>> get() = gameRuleResult


    val rewardPointsResult = MutableLiveData<ResponseWrapper<List<RankedPoints>>>()
    val rewardPointsLiveData: MutableLiveData<ResponseWrapper<List<RankedPoints>>> get() = rewardPointsResult

    val geniePointsResult = MutableLiveData<ResponseWrapper<List<FaqsModel>>>()
    val geniePointsLiveData: MutableLiveData<ResponseWrapper<List<FaqsModel>>> get() = geniePointsResult

    // Scope for the delayed auto-refresh jobs
    private val coroutineScope3 = CoroutineScope(Dispatchers.Main)

    init {
        // Auto-refresh starts enabled, so the first successful list or portfolio load already
        // schedules a reload.
        autoRefresh = true
    }

    fun autoRefreshArenaGameJob(
        arenaPortfolioRequest: ArenaPortfolioRequest,
        autoRefresh: Boolean,
        delayMillis: Long = 12000
    ) {
        // Runs on the main dispatcher, so the reload calls setValue on the main thread. The
        // returned Job replaces the stored one, so the next restartArenaGameDetailJob can cancel
        // it while it is still in its delay. With the default 12000 ms, a load that succeeds at
        // time t reloads at t plus 12 s, and again 12 s after that success, for as long as each
        // load succeeds.
        mArenaGameDetailJob = coroutineScope3.launch {
            delay(delayMillis)
            // The parameter shadows the field, so this check sees the flag as it was when the job
            // was scheduled. Calling disableAutoRefresh afterwards does not stop this pending
            // reload; the reload it triggers then schedules a job that receives false and ends the
            // chain.
            if (autoRefresh) {
                loadArenaPortfolio(arenaPortfolioRequest, true)
            }
        }
    }

    fun autoRefreshArenaGameListJob(
        arenaPortfolioRequest: ArenaGameListRequest,
        autoRefresh: Boolean,
        delayMillis: Long = 12000
    ) {
        // Same scheduling as autoRefreshArenaGameJob, but for the game list; the Job stored here
        // is the one restartArenaGameListJob later cancels.
        mArenaGameListJob = coroutineScope3.launch {
            delay(delayMillis)
            if (autoRefresh) {
                loadArenaGameList(arenaPortfolioRequest, true)
            }
        }
    }

    fun createGame(createGameRequest: CreateGameRequest) {
        // Only onSuccess is overridden here, so failures take the StatefulObserver's default path
        // and createGameResult is set only on success.
        createGameUC.execute(object : StatefulObserver<ArenaSummaryMapper>(this) {
            override fun onSuccess(t: ArenaSummaryMapper) {
                createGameResult.setValue(ResponseWrapper.success(t.toArenaSummary()))
            }
        }, createGameRequest)
    }

    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) {
        createPortfolioUC.execute(object : StatefulObserver<CreatePortfolioEntity>(this) {
            override fun onSuccess(t: CreatePortfolioEntity) {
                createPortfolioResult.setValue(ResponseWrapper.success(t.toCreatePortfolio()))
            }
        }, createPortfolioRequest)
    }


    fun followPortfolio(followPortfolioRequest: FollowPortfolioRequest) {
        followPortfolioUC.execute(object : StatefulObserver<PortfolioNameInput>(this) {
            override fun onSuccess(t: PortfolioNameInput) {
                followPortfolioResult.setValue(ResponseWrapper.success(t.toUiModel()))
            }
        }, followPortfolioRequest)
    }

    fun fetchAdminGameRule() {
        // This use case takes no input, so an EmptyRequest fills execute's request parameter.
        arenaAdminGameRuleUC.execute(object : StatefulObserver<ArenaPortfolioModel>(this) {
            override fun onSuccess(t: ArenaPortfolioModel) {
                adminGameRuleResult.setValue(ResponseWrapper.success(t.toArenaPortfolio()))
            }
        }, EmptyRequest())
    }

    fun fetchGameRule() {
        // Uses the same mapping as fetchAdminGameRule, but through the other summary use case and
        // into gameRuleResult, so the two rule sets are observed separately.
        arenaGemeRuleUC.execute(object : StatefulObserver<ArenaPortfolioModel>(this) {
            override fun onSuccess(t: ArenaPortfolioModel) {
                gameRuleResult.setValue(ResponseWrapper.success(t.toArenaPortfolio()))
            }
        }, EmptyRequest())
    }

    fun loadGameFaqs(arenaGameFaqsRequest: ArenaGameFaqsRequest) {
        arenaGameFaqsUC.execute(object : StatefulObserver<ArrayList<GeniePointsModel>>(this) {
            override fun onSuccess(t: ArrayList<GeniePointsModel>) {
                // Converts each FAQ entity in order; an empty list from the use case is published
                // as an empty success, not as an error.
                geniePointsResult.setValue(ResponseWrapper.success(t.map {
                    it.toGeniePoints()
                }))
            }
        }, arenaGameFaqsRequest)
    }

    fun loadArenaGameList(arenaGameListRequest: ArenaGameListRequest, auto: Boolean = false) {
        // Resetting the stored job first means a manual reload drops the refresh that is still
        // waiting in its delay. When this is called from that refresh coroutine itself, the
        // running coroutine is the one cancelled. The rest of this method still runs, because no
        // suspension point follows.
        restartArenaGameListJob()

        // The extra true argument is passed to StatefulObserver only by the two self-refreshing
        // loads.
        getArenaGameListUC.execute(object : StatefulObserver<ArrayList<DashboardHomeEntity>>(this, true) {
            override fun onSuccess(t: ArrayList<DashboardHomeEntity>) {
                arenaGameListResult.setValue(ResponseWrapper.success(t.map { it.toModel() }))
                // Rescheduling happens only here, so a failed load ends the refresh chain until
                // the list is loaded again by hand.
                autoRefreshArenaGameListJob(arenaGameListRequest, autoRefresh)
            }
        }, arenaGameListRequest)

    }

    fun loadLeaderBoard(arenaLeaderBoardRequest: ArenaLeaderBoardRequest) {
        arenaLeaderBoardUC.execute(
            object : StatefulObserver<ArrayList<PortfolioArenaEntity>>(this) {
                override fun onSuccess(t: ArrayList<PortfolioArenaEntity>) {
                    leaderBoardResult.setValue(ResponseWrapper.success(t.map { it.toArenaModel() }))
                }
            },
            arenaLeaderBoardRequest
        )
    }

    /**
     * Both leaderboards map the same entity type with toArenaModel, but they use different use
     * cases and requests and publish to separate LiveData.
     */
    fun loadPlayTabLeaderBoard(arenaLeaderBoardForPlayTabRequest: ArenaLeaderBoardForPlayTabRequest) {
        arenaLeaderBoardPlayTabUC.execute(
            object : StatefulObserver<ArrayList<PortfolioArenaEntity>>(this) {
                override fun onSuccess(t: ArrayList<PortfolioArenaEntity>) {
                    playTabLeaderBoardResult.setValue(ResponseWrapper.success(t.map { it.toArenaModel() }))
                }
            },
            arenaLeaderBoardForPlayTabRequest
        )
    }


    fun loadArenaPortfolio(arenaPortfolioRequest: ArenaPortfolioRequest, auto: Boolean = false) {
        // Follows the same reset-then-load order as loadArenaGameList, so a manual call cancels
        // the portfolio reload that is waiting.
        restartArenaGameDetailJob()

        arenaPortfolioUC.execute(object : StatefulObserver<ArenaItemDraft>(this, true) {
            override fun onSuccess(t: ArenaItemDraft) {
                arenaPortfolioResult.setValue(ResponseWrapper.success(t.toArenaItem()))
                // As with the game list, only a successful load schedules the next reload, so an
                // error stops the portfolio refresh chain.
                autoRefreshArenaGameJob(arenaPortfolioRequest, autoRefresh)
            }
        }, arenaPortfolioRequest)


    }

    fun loadRewardPoints(pointsRequest: ArenaRewardPointsRequest) {
        arenaRewardPointsUC.execute(object : StatefulObserver<ArrayList<ArenaStatsDraft>>(this) {
            // Replaces the observer's default error handling: observers of rewardPointsResult get
            // an error wrapper with no data and the exception message, which may itself be null.
            override fun onError(e: Throwable) {
                rewardPointsResult.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: ArrayList<ArenaStatsDraft>) {
                rewardPointsResult.setValue(ResponseWrapper.success(t.map { it.toArenaStats() }))
            }
        }, pointsRequest)
    }


    override fun onCleared() {
        // Cancelling the scope ends any reload still waiting in its delay, so none fires after the
        // view model is cleared; a cancelled scope cannot launch new jobs.
        coroutineScope3.cancel()
        super.onCleared()
    }

    fun joinArenaGame(joinArenaGameRequest: JoinArenaGameRequest) {
        joinArenaGameUC.execute(
            object : StatefulObserver<AlertEntity>(this) {
                override fun onError(e: Throwable) {
                    // Errors go to BaseViewModel's showError rather than to alertResult, so
                    // alertResult only ever carries successes from this call.
                    this@ArenaViewModel.showError(e)
                }

                override fun onSuccess(t: AlertEntity) {
                    alertResult.setValue(ResponseWrapper.success(t.toAlertModel()))
                }
            },
            joinArenaGameRequest
        )

    }


    fun enableAutoRefresh() {
        // Affects only reloads scheduled after this call, because each scheduled job captured the
        // flag when it was created.
        autoRefresh = true
    }

    fun disableAutoRefresh() {
        autoRefresh = false
    }

    // A cancelled job is replaced by a fresh one, any other job is cancelled
    private fun restartArenaGameListJob() {
        // If the stored job is a refresh coroutine still in its delay, the cancel ends it before
        // it reloads. If the job finished normally, the cancel has no effect and the same object
        // stays stored.
        if (::mArenaGameListJob.isInitialized) {
            if (!mArenaGameListJob.isActive && mArenaGameListJob.isCancelled) {
                mArenaGameListJob = Job()
            } else {
                mArenaGameListJob.cancel(CancellationException("Resetting job"))
            }
        } else {
            mArenaGameListJob = Job()
        }
        // The handler attaches to whichever job is stored now. On a job that has already finished,
        // it runs at once and logs null after normal completion. A fresh Job made here stays
        // active until a later restart cancels it, which then logs the reset message.
        mArenaGameListJob.invokeOnCompletion {
            Logger.logInfo("live-api_job_error: ${it?.message}")
        }
    }

    // A cancelled job is replaced by a fresh one, any other job is cancelled
    private fun restartArenaGameDetailJob() {
        // Applies the same rules as restartArenaGameListJob, but to the portfolio detail job used
        // by loadArenaPortfolio and autoRefreshArenaGameJob.
        if (::mArenaGameDetailJob.isInitialized) {
            if (!mArenaGameDetailJob.isActive && mArenaGameDetailJob.isCancelled) {
                mArenaGameDetailJob = Job()
            } else {
                mArenaGameDetailJob.cancel(CancellationException("Resetting job"))
            }
        } else {
            mArenaGameDetailJob = Job()
        }
        mArenaGameDetailJob.invokeOnCompletion {
            Logger.logInfo("live-api_job_error: ${it?.message}")
        }
    }

}
