/*
 * Backs the splash screen by running five request use cases and publishing each result as a
 * ResponseWrapper in its own MutableLiveData for the screen to observe. Each request method passes
 * the use case a StatefulObserver built with this view model and true. In onNext it maps the
 * emitted domain object to a presentation model and posts it with ResponseWrapper.success. Failure
 * handling differs per request: one posts an error, one posts a loading state, one drops the
 * failure, and the arena and module list requests leave it to StatefulObserver's own onError. The
 * saved theme is read directly from preferences.
 */
package com.quarilia.presentation.view.onboarding.splash

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.ArenaPortfolioRequest
import com.quarilia.data.cloud.request.ForceUpdateRequest
import com.quarilia.data.cloud.request.lms.GetModuleListRequest
import com.quarilia.data.cloud.request.onboarding.login.UserLoginLogsRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioStockSummaryValueRequest
import com.quarilia.domain.DashboardFilter
import com.quarilia.data.entity.ArenaItemDraft
import com.quarilia.data.entity.PortfolioEntry
import com.quarilia.mapping2.Summary
import com.quarilia.data.request.referral.ReferralCodeRequest
import com.quarilia.domain.usecase.ForceUpdateUseCase
import com.quarilia.domain.usecase.GetArenaPortfolioUseCase
import com.quarilia.domain.usecase.PortfolioStockSummaryUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.UserLoginLogsUseCase
import com.quarilia.domain.usecase.lms.GetModuleListUseCase
import com.quarilia.gateway.client.model.api.ModuleListResponse
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.FilterState
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaDetails
import com.quarilia.presentation.view.onboarding.registration.StringHolder
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.utils.PreferenceHelper

/**
 * Dependencies arrive as constructor parameters and are copied into private fields by the init
 * block at the end of the class.
 */
class SplashViewModel(
    sharedPref: PreferenceHelper,
    arenaPortfolioUC: GetArenaPortfolioUseCase,
    forceUpdateUC: ForceUpdateUseCase,
    getModuleListUC: GetModuleListUseCase,
    pfolioStockSummaryValueUC: PortfolioStockSummaryUseCase,
    userLoginLogsUC: UserLoginLogsUseCase,
) : BaseViewModel() {

    /**
     * Declared without initializers, which Kotlin allows because the init block assigns every one
     * of them before construction finishes.
     */
    private val preferences: PreferenceHelper
    private val arenaPortfolioUseCase: GetArenaPortfolioUseCase
    private val forceUpdateUseCase: ForceUpdateUseCase
    private val getModuleListUseCase: GetModuleListUseCase
    private val stockSummaryUseCase: PortfolioStockSummaryUseCase
    /**
     * The setter is private, so only this class can replace the LiveData instance, but outside
     * observers still receive a MutableLiveData.
     */
    var arenaPortfolioLiveData = MutableLiveData<ResponseWrapper<ArenaDetails>>()
        private set
    var dashboardLiveData = MutableLiveData<ResponseWrapper<FilterState>>()
        private set
    private val userLoginLogsUseCase: UserLoginLogsUseCase
    var moduleListLiveData = MutableLiveData<ResponseWrapper<ModuleListResponse?>>()
        private set
    var stockSummaryLiveData = MutableLiveData<ResponseWrapper<PortfolioSummary?>>()
        private set
    var registrationLiveData = MutableLiveData<ResponseWrapper<StringHolder?>>()
        private set
    /**
     * These getters return the same objects as the matching LiveData properties, so observing
     * either name sees the same updates.
     */
    val arenaPortfolioData: MutableLiveData<ResponseWrapper<ArenaDetails>>
        get() = arenaPortfolioLiveData
    val dashboardData: MutableLiveData<ResponseWrapper<FilterState>>
        get() = dashboardLiveData
    val moduleListData: MutableLiveData<ResponseWrapper<ModuleListResponse?>>
        get() = moduleListLiveData
    val stockSummaryData: MutableLiveData<ResponseWrapper<PortfolioSummary?>>
        get() = stockSummaryLiveData
    val registrationData: MutableLiveData<ResponseWrapper<StringHolder?>>
        get() = registrationLiveData
    fun getLogTag(): String? {
        return "splash view model"
    }

    /**
     * Returns whatever string getStringQ reads from preferences, and a null from it reaches the
     * caller unchanged.
     */
    fun getSavedTheme(): String? {
        return preferences.getStringQ()
    }

    /**
     * On success, dashboardLiveData receives a FilterState converted from the emitted
     * DashboardFilter.
     */
    fun requestForceUpdate(forceUpdateRequest: ForceUpdateRequest) {
        forceUpdateUseCase.execute(
            object : StatefulObserver<DashboardFilter>(
                this,
                true
            ) {
                override fun onNext(filter: DashboardFilter) {
                    filter.toFilterModel()
                    dashboardLiveData.setValue(ResponseWrapper.success(filter.toFilterModel()))
                }

                // Calls the base onError first so StatefulObserver's own failure handling still
                // runs, then posts an error wrapper with null data and the throwable's message,
                // which may itself be null.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    dashboardLiveData.setValue(ResponseWrapper.error(null, t.message))
                }
            }, forceUpdateRequest
        )
    }

    /**
     * There is no onError override, so a failure posts nothing to arenaPortfolioLiveData and is
     * handled only by StatefulObserver.
     */
    fun requestArenaPortfolio(arenaPortfolioRequest: ArenaPortfolioRequest) {
        arenaPortfolioUseCase.execute(
            object : StatefulObserver<ArenaItemDraft>(
                this,
                true
            ) {
                override fun onNext(itemDraft: ArenaItemDraft) {
                    arenaPortfolioLiveData.setValue(ResponseWrapper.success(itemDraft.toArenaItem()))
                }
            }, arenaPortfolioRequest
        )
    }

    /**
     * The emitted Summary is converted with toApi into a ModuleListResponse, and failures are left
     * to StatefulObserver because onError is not overridden.
     */
    fun requestModuleList(getModuleListRequest: GetModuleListRequest) {
        getModuleListUseCase.execute(
            object : StatefulObserver<Summary>(this, true) {
                override fun onNext(`object`: Summary) {
                    `object`.toApi()
                    moduleListLiveData.setValue(ResponseWrapper.success(`object`.toApi()))
                }
            }, getModuleListRequest
        )
    }

    /**
     * Wraps the portfolio id in a PortfolioStockSummaryValueRequest, so callers pass only the
     * number.
     */
    fun requestStockSummary(pfolioId: Int) {
        stockSummaryUseCase.execute(
            object : StatefulObserver<PortfolioEntry>(this, true) {
                override fun onNext(entry: PortfolioEntry) {
                    stockSummaryLiveData.setValue(ResponseWrapper.success(entry.toPortfolioModel()))
                }

                // Replaces the base onError entirely: the loader is stopped here, and observers
                // receive a loading wrapper with null data rather than an error wrapper.
                override fun onError(throwable: Throwable) {
                    stopLoader()
                    stockSummaryLiveData.setValue(ResponseWrapper.loading(null))
                }
            }, PortfolioStockSummaryValueRequest(pfolioId)
        )
    }

    /**
     * On success, the emitted ReferralCodeRequest is mapped with toEntity into
     * registrationLiveData.
     */
    fun requestUserLoginLogs(userId: Int) {
        userLoginLogsUseCase.execute(
            object : StatefulObserver<ReferralCodeRequest>(
                this,
                true
            ) {
                override fun onNext(referralCodeRequest: ReferralCodeRequest) {
                    registrationLiveData.setValue(ResponseWrapper.success(referralCodeRequest.toEntity()))
                }

                override fun onError(throwable: Throwable) {
                    // Failures of the login log request are ignored
                }
            }, UserLoginLogsRequest(userId)
        )
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after the LiveData fields above are created, and the use case fields are set before any
     * request method can be called.
     */
    init {
        preferences = sharedPref
        arenaPortfolioUseCase = arenaPortfolioUC
        forceUpdateUseCase = forceUpdateUC
        getModuleListUseCase = getModuleListUC
        stockSummaryUseCase = pfolioStockSummaryValueUC
        userLoginLogsUseCase = userLoginLogsUC
    }
}
