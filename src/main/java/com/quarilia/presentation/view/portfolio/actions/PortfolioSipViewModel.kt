/*
 * Backs the portfolio mutual-fund and SIP screens. Each load or cancel method hands a request to
 * one injected use case; when the result arrives, it maps the entity to a UI model, wraps it in
 * ResponseWrapper and posts it to a MutableLiveData. Several getter names return the same LiveData
 * instances, so a value set through one name reaches observers of every alias. Short forwarding
 * methods give the same operations a second set of names. Two event paths exist: observeSipEvents
 * runs portfolioMfEventUC, and subscribeToCancelSip adds an EventBus subscription to disposables;
 * onCleared disposes the first and clears the second.
 */
package com.quarilia.presentation.view.portfolio.actions

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.NetPositionRequest
import com.quarilia.data.cloud.request.mutualFund.CancelSIPOrderRequest
import com.quarilia.data.cloud.request.mutualFund.MFPortfolioRequest
import com.quarilia.data.cloud.request.orowealth.CancelSipRequest
import com.quarilia.data.cloud.request.orowealth.GetOroWealthSIPListsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioMutualFundPerformanceRequest
import com.quarilia.data.entity.AllocationEntity
import com.quarilia.domain.entity.CancelOrderEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.data.entity.PortfolioHoldingMapper
import com.quarilia.data.entity.SummaryValuesEntity
import com.quarilia.data.entity.ValueHolder
import com.quarilia.data.entity2.OroSetupTokenEntity
import com.quarilia.data.entity2.OroSipListsEntity
import com.quarilia.data.entity2.SaveOroWealthUserTokenEntity
import com.quarilia.data.holding.FetchOroHoldingsStatusEntity
import com.quarilia.entity.bse.KycUserProfileEntity
import com.quarilia.data.portfolio.CancelOroWealthSipEntity
import com.quarilia.mutualfunds.entity.SipListing
import com.quarilia.domain.usecase.BubbleChartUseCase
import com.quarilia.domain.usecase.CancelSipOrdersUseCase
import com.quarilia.domain.usecase.PortfolioMfHoldingsUseCase
import com.quarilia.domain.usecase.GetScreenDataUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.NetPositionUseCase
import com.quarilia.domain.usecase.PortfolioMutualFundPerformanceUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.CancelSipUseCase
import com.quarilia.domain.usecase.mf.MfPortfolioUseCase
import com.quarilia.domain.usecase.orowealth.CancelOroWealthSipUseCase
import com.quarilia.oro.requests.FetchHoldingsStatusUseCase
import com.quarilia.oro.requests.GetSipListsUseCase
import com.quarilia.oro.requests.SaveUserTokenUseCase
import com.quarilia.oro.requests.UpdateHoldingsUseCase
import com.quarilia.d.f.r6.kyc.KycUserProfileUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.NotifyEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.orowealth_mf.folio.CancelOroWealthSipModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_mf.systematic.SystematicsResponseModel
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2 as OroHoldingsUpdateModel
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.portfolio.holding.PortfolioHolding
import com.quarilia.presentation.view.portfolio.holdings.PortfolioMutualFundPerformanceModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummaryModel
import com.quarilia.presentation.view.portfolio.holdingsstatus.HoldingsStatusModel
import com.quarilia.presentation.view.portfolio.summary.allocation.AllocationModel
import com.quarilia.presentation.view.portfolio.transactions.MessageResponse2
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Each constructor dependency is used by exactly one method below, except portfolioMfEventUC,
 * which observeSipEvents runs and onCleared disposes. Every observer passes this ViewModel to
 * StatefulObserver, so error handling not overridden here falls to that class.
 */
class PortfolioSipViewModel(private val portfolioMfEventUC: GetScreenDataUseCase,
                            private val bubbleGraphUC: BubbleChartUseCase,
                            private val portfolioMfHoldingsUC: PortfolioMfHoldingsUseCase,
                            private val getSIPListings: NetPositionUseCase,
                            private val cancelSIPUC: CancelSipUseCase,
                            private val cancelBulkSIPUC: CancelSipOrdersUseCase,
                            private val cancelAllSIPUC: MfPortfolioUseCase,
                            private val getUserPortfolioUC: GetUserPortfolioUseCase,
                            private val getOroSIPListsUC: GetSipListsUseCase,
                            private val portfolioMutualFundsUC: PortfolioMutualFundPerformanceUseCase,
                            private val cancelOroWealthSipUC: CancelOroWealthSipUseCase,
                            private val fetchOroHoldingStatusUC: FetchHoldingsStatusUseCase,
                            private val saveOroWealthTokenUC: SaveUserTokenUseCase,
                            private val updateOroHoldingsStatusUC: UpdateHoldingsUseCase,
                            private val kycUserProfileUC: KycUserProfileUseCase): BaseViewModel() {

    /**
     * lazy means the CompositeDisposable is created only when subscribeToCancelSip or onCleared
     * first touches it.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Each backing field is written only through the public getters below, so the getter chosen in
     * a method decides nothing: all names for one field share one instance.
     */
    private val allocation = MutableLiveData<ResponseWrapper<List<AllocationModel>>>()
    private val holdingsSummary = MutableLiveData<ResponseWrapper<List<PortfolioSummaryModel>>>()
    private val portfolioList = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    private val holdings = MutableLiveData<ResponseWrapper<List<PortfolioHolding>>>()
    /**
     * Filled by cancelBulkSips with one MessageResponse2 per cancelled order, or with an error
     * wrapper if the bulk call fails.
     */
    private val pendingSip = MutableLiveData<ResponseWrapper<List<MessageResponse2>>>()
    /**
     * Shared by cancelMfSip and cancelSip(CancelSIPOrderRequest), so an observer cannot tell which
     * of the two calls produced the latest value.
     */
    private val sipCancel = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    private val sipCancelAlt = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    private val oroSipLists = MutableLiveData<ResponseWrapper<SystematicsResponseModel>>()
    private val performance = MutableLiveData<ResponseWrapper<PortfolioMutualFundPerformanceModel>>()
    private val cancelOroSip = MutableLiveData<ResponseWrapper<CancelOroWealthSipModel>>()
    private val holdingsStatus = MutableLiveData<ResponseWrapper<List<HoldingsStatusModel>>>()
    private val oroToken = MutableLiveData<ResponseWrapper<OroHoldingsUpdateModel>>()
    private val oroSetupToken = MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>()
    /**
     * Set directly by the EventBus subscription in subscribeToCancelSip, not by a use-case
     * observer.
     */
    private val cancelSipMessage = MutableLiveData<ResponseWrapper<String>>()
    private val sipMessage = MutableLiveData<ResponseWrapper<String>>()
    private val kyc = MutableLiveData<ResponseWrapper<KYCUserProfileModel>>()


    /**
     * Each getter returns the private instance itself, not a copy, so callers may also call
     * setValue on it.
     */
    val cancelSipMessageLiveData: MutableLiveData<ResponseWrapper<String>>
        get() = cancelSipMessage

    val sipMessageLiveData: MutableLiveData<ResponseWrapper<String>>
        get() = sipMessage

    val kycLiveData: MutableLiveData<ResponseWrapper<KYCUserProfileModel>>
        get() = kyc

    /**
     * allocationLiveData and allocationSummaryLiveData both return allocation; loadBubbleChart
     * writes through the second name, and observers of either receive it.
     */
    val allocationLiveData: MutableLiveData<ResponseWrapper<List<AllocationModel>>>
        get() = allocation

    val allocationSummaryLiveData: MutableLiveData<ResponseWrapper<List<AllocationModel>>>
        get() = allocation

    val holdingsSummaryLiveData: MutableLiveData<ResponseWrapper<List<PortfolioSummaryModel>>>
        get() = holdingsSummary

    val portfolioListLiveData: MutableLiveData<ResponseWrapper<PortfolioListResponse>>
        get() = portfolioList

    val holdingsLiveData: MutableLiveData<ResponseWrapper<List<PortfolioHolding>>>
        get() = holdings

    val holdingsStatusLiveData: MutableLiveData<ResponseWrapper<List<HoldingsStatusModel>>>
        get() = holdingsStatus

    val sipCancelLiveData: MutableLiveData<ResponseWrapper<MessageResponse2>>
        get() = sipCancel

    /**
     * Backed by sipCancelAlt, not by sipCancel, so it is a separate stream from sipCancelLiveData.
     */
    val bulkSipLiveData: MutableLiveData<ResponseWrapper<MessageResponse2>>
        get() = sipCancelAlt

    val pendingSipLiveData: MutableLiveData<ResponseWrapper<List<MessageResponse2>>>
        get() = pendingSip

    val oroSipListsLiveData: MutableLiveData<ResponseWrapper<SystematicsResponseModel>>
        get() = oroSipLists

    val oroSetupTokenLiveData: MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>
        get() = oroSetupToken

    val oroTokenLiveData: MutableLiveData<ResponseWrapper<OroHoldingsUpdateModel>>
        get() = oroToken

    val performanceLiveData: MutableLiveData<ResponseWrapper<PortfolioMutualFundPerformanceModel>>
        get() = performance

    val cancelOroSipLiveData: MutableLiveData<ResponseWrapper<CancelOroWealthSipModel>>
        get() = cancelOroSip

    /**
     * The Alt getters return the same instances as the getters above; the load methods below write
     * through these names.
     */
    val sipCancelLiveDataAlt: MutableLiveData<ResponseWrapper<MessageResponse2>>
        get() = sipCancel

    val pendingSipLiveDataAlt: MutableLiveData<ResponseWrapper<List<MessageResponse2>>>
        get() = pendingSip

    val oroTokenLiveDataAlt: MutableLiveData<ResponseWrapper<OroHoldingsUpdateModel>>
        get() = oroToken

    val oroSipListsLiveDataAlt: MutableLiveData<ResponseWrapper<SystematicsResponseModel>>
        get() = oroSipLists

    val oroSetupTokenLiveDataAlt: MutableLiveData<ResponseWrapper<SaveOroWealthTokenModel>>
        get() = oroSetupToken

    val kycLiveDataAlt: MutableLiveData<ResponseWrapper<KYCUserProfileModel>>
        get() = kyc

    val holdingsLiveDataAlt: MutableLiveData<ResponseWrapper<List<PortfolioHolding>>>
        get() = holdings

    val portfolioListLiveDataAlt: MutableLiveData<ResponseWrapper<PortfolioListResponse>>
        get() = portfolioList

    val holdingsSummaryLiveDataAlt: MutableLiveData<ResponseWrapper<List<PortfolioSummaryModel>>>
        get() = holdingsSummary

    val performanceLiveDataAlt: MutableLiveData<ResponseWrapper<PortfolioMutualFundPerformanceModel>>
        get() = performance

    val cancelOroSipLiveDataAlt: MutableLiveData<ResponseWrapper<CancelOroWealthSipModel>>
        get() = cancelOroSip

    val holdingsStatusLiveDataAlt: MutableLiveData<ResponseWrapper<List<HoldingsStatusModel>>>
        get() = holdingsStatus


    // The requests and results under the names PortfolioMutualFundsFragment uses

    val allocationResponse get() = allocationLiveData
    /**
     * Forwards to holdingsSummary, which loadPortfolioHoldingsSummary fills.
     */
    val mfHoldingsResponse get() = holdingsSummaryLiveData
    val portfolioListResponse get() = portfolioListLiveData
    /**
     * Forwards to holdings, which loadNetPosition fills with the mapped SipListing items.
     */
    val sipListingsResponse get() = holdingsLiveData
    /**
     * Forwards to holdingsStatus, which fetchHoldingsStatus fills.
     */
    val tokenStatusResponse get() = holdingsStatusLiveData
    /**
     * Forwards to pendingSip, which cancelBulkSips fills.
     */
    val holdingsImportResponse get() = pendingSipLiveData
    /**
     * Forwards to sipCancel, which cancelMfSip and cancelSip(CancelSIPOrderRequest) fill.
     */
    val mfPortfolioResponse get() = sipCancelLiveData
    /**
     * Forwards through bulkSipLiveData to sipCancelAlt, not to the pendingSip stream that
     * cancelBulkSips fills.
     */
    val cancelAllSipsResponse get() = bulkSipLiveData
    val sipListsResponse get() = oroSipListsLiveData
    val saveTokenResponse get() = oroSetupTokenLiveData
    /**
     * Forwards to oroToken, which updateOroHoldings fills; that method has no forwarding alias and
     * is called by its own name.
     */
    val updateHoldingsResponse get() = oroTokenLiveData
    val performanceResponse get() = performanceLiveData
    val cancelSipResponse get() = cancelOroSipLiveData
    val kycProfileResponse get() = kycLiveData
    /**
     * Forwards to cancelSipMessage, which receives "cancel_sip" once subscribeToCancelSip has been
     * called.
     */
    val cancelSipSheetEvent get() = cancelSipMessageLiveData
    /**
     * Forwards to sipMessage.
     */
    val sipOrderCancelResponse get() = sipMessageLiveData

    /**
     * Each of these one-line methods only calls the named method below with the same argument and
     * adds no behaviour.
     */
    fun getBubbleChart(request: BubbleChartRequest) = loadBubbleChart(request)
    fun fetchPortfolioSummary(portfolioId: Int) = loadPortfolioHoldingsSummary(portfolioId)
    fun getUserPortfolio(request: GetUserPortfolioRequest) = loadUserPortfolio(request)
    fun getNetPosition(request: NetPositionRequest) = loadNetPosition(request)
    fun fetchOroHoldingsStatus(request: FetchOroHoldingsStatusRequest) = fetchHoldingsStatus(request)
    fun getOroWealthSipLists(request: GetOroWealthSIPListsRequest) = loadOroSipLists(request)
    fun saveOroWealthUserToken(request: SaveOroWealthUserTokenRequest) = saveOroToken(request)
    fun getKycUserProfile(request: KYCUserProfileRequest) = loadKycProfile(request)
    fun getMfPerformance(portfolioId: Int) = loadPerformance(portfolioId)
    /**
     * Overload resolution picks this by argument type: a CancelSipRequest goes to cancelOroSip,
     * while a CancelSIPOrderRequest goes to the cancelSip member further down.
     */
    fun cancelSip(request: CancelSipRequest) = cancelOroSip(request)
    fun cancelAllSips(request: MFPortfolioRequest) = cancelMfSip(request)
    /**
     * Goes to cancelBulkSips, which drops entries whose id is 0 before sending.
     */
    fun cancelSipOrders(requests: List<CancelSIPOrderRequest>) = cancelBulkSips(requests)
    /**
     * Each call adds another subscription, so calling this twice makes every matching event post
     * twice.
     */
    fun loadCancelSipEvent() = subscribeToCancelSip()
    fun loadSipOrderStatus() = observeSipEvents()

    /**
     * Drops the event-bus subscriptions (the cancel-SIP events) made so far.
     */
    fun clearDisposables() = disposables.clear()

    /**
     * Maps each AllocationEntity with toModel and posts the list as success. This observer has no
     * onError override, so on failure this method posts nothing to allocation.
     */
    fun loadBubbleChart(bubbleGraphRequest: BubbleChartRequest) {

        bubbleGraphUC.execute(object: StatefulObserver<ArrayList<AllocationEntity>>(this) {
            override fun onSuccess(t: ArrayList<AllocationEntity>) {
                val mapper = t
                allocationSummaryLiveData.setValue(ResponseWrapper.success(mapper.map { it.toModel() }))
            }
        }, bubbleGraphRequest)
    }

    /**
     * The portfolio id is handed to the use case as is. Each PortfolioHoldingMapper becomes one
     * PortfolioSummaryModel through toPortfolioItem, so the list keeps the input order and size.
     */
    fun loadPortfolioHoldingsSummary(id: Int) {

        portfolioMfHoldingsUC.execute(object: StatefulObserver<ArrayList<PortfolioHoldingMapper>>(this) {
            override fun onSuccess(t: ArrayList<PortfolioHoldingMapper>) {
                val mapper = t
                holdingsSummaryLiveDataAlt.setValue(ResponseWrapper.success(mapper.map { it.toPortfolioItem() }))
            }
        }, id)
    }

    /**
     * On failure the default error handling runs first, then observers get an error wrapper with
     * null data and the throwable's message.
     */
    fun loadOroSipLists(request : GetOroWealthSIPListsRequest) {
        getOroSIPListsUC.execute(object : StatefulObserver<OroSipListsEntity>(this) {
            override fun onSuccess(t: OroSipListsEntity) {
                val mapper = t
                oroSipListsLiveDataAlt.setValue(ResponseWrapper.success(mapper.toModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                oroSipListsLiveDataAlt.setValue(ResponseWrapper.error(null, e.message))
            }

        }, request, 3)
    }

    /**
     * The result entity is turned into CancelOroWealthSipModel by toRequest. Errors follow the
     * same two steps as loadOroSipLists.
     */
    fun cancelOroSip(request : CancelSipRequest) {
        cancelOroWealthSipUC.execute(object : StatefulObserver<CancelOroWealthSipEntity>(this) {
            override fun onSuccess(t: CancelOroWealthSipEntity) {
                val mapper = t
                cancelOroSipLiveDataAlt.setValue(ResponseWrapper.success(mapper.toRequest()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                cancelOroSipLiveDataAlt.setValue(ResponseWrapper.error(null, e.message))
            }

        }, request, 3)
    }

    /**
     * On success the token entity is mapped with toModel into oroSetupToken. A failure runs the
     * default handling and then posts an error wrapper.
     */
    fun saveOroToken(emptyRequest : SaveOroWealthUserTokenRequest) {
        saveOroWealthTokenUC.execute(object : StatefulObserver<SaveOroWealthUserTokenEntity>(this) {
            override fun onSuccess(t: SaveOroWealthUserTokenEntity) {
                val mapper = t
                oroSetupTokenLiveDataAlt.setValue(ResponseWrapper.success(mapper.toModel()))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                oroSetupTokenLiveDataAlt.setValue(ResponseWrapper.error(null, e.message))
            }

        }, emptyRequest, 3)
    }

    /**
     * Only success is handled here; without an onError override, a failure posts nothing to kyc
     * and observers keep their last value.
     */
    fun loadKycProfile(emptyRequest: KYCUserProfileRequest) {
        kycUserProfileUC.execute(object : StatefulObserver<KycUserProfileEntity>(this) {
            override fun onSuccess(t: KycUserProfileEntity) {
                val mapper = t.toModel()
                kycLiveData.setValue(ResponseWrapper.success(mapper))
            }
        }, emptyRequest, 3)
    }

    fun loadUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        getUserPortfolioUC.execute(object: StatefulObserver<OrderListEntity>(this) {
            override fun onSuccess(t: OrderListEntity) {
                val mapper = t
                val portfolioResponse = mapper.toBuySell()
                // Posts only when the mapped response has a non-null, non-empty portfolios list;
                // for example, zero portfolios posts nothing, so observers are not told of an
                // empty result.
                if (portfolioResponse.portfolios != null && portfolioResponse.portfolios!!.size > 0) {
                    portfolioListLiveDataAlt.setValue(ResponseWrapper.success(portfolioResponse))
                }
            }
            // Like the Oro handlers, this override calls super.a, which shows the message and stops
            // the loader. Observers get an error wrapper, and the message is also logged.
            override fun onError(e: Throwable) {
                super.onError(e)
                // e.message.toString() yields the text "null" when the throwable has no message,
                // so the log line is never skipped.
                Logger.logInfo(e.message.toString())
                portfolioListLiveDataAlt.setValue(ResponseWrapper.error(null, e.message))
            }
        }, emptyRequest, 3)
    }

    fun updateOroHoldings(request: UpdateOroHoldingsRequest) {
        updateOroHoldingsStatusUC.execute(object : StatefulObserver<OroSetupTokenEntity>(this) {
            override fun onSuccess(t: OroSetupTokenEntity) {
                val mapper = t
                oroTokenLiveDataAlt.setValue(ResponseWrapper.success(mapper.toModel()))
            }

            // super.a is skipped (the screen shows the message itself): the loader is stopped, and
            // oroToken gets the error with its message.
            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                this@PortfolioSipViewModel.stopLoading()
                oroTokenLiveDataAlt.setValue(ResponseWrapper.error(null, e.message))
            }
        }, request, 3)
    }

    /**
     * Despite the use case type, the result is a list of SipListing, each mapped with toUiModel
     * and posted to holdings.
     */
    fun loadNetPosition(request: NetPositionRequest) {
        getSIPListings.execute(object: StatefulObserver<ArrayList<SipListing>>(this) {
            override fun onSuccess(t: ArrayList<SipListing>) {
                val mapper = t
                holdingsLiveDataAlt.setValue(ResponseWrapper.success(mapper.map { it.toUiModel() }))
            }
        }, request)
    }

    /**
     * The portfolio id is wrapped in a PortfolioMutualFundPerformanceRequest here, so callers pass
     * only the Int.
     */
    fun loadPerformance(portfolioId: Int) {
        portfolioMutualFundsUC.execute(object: StatefulObserver<SummaryValuesEntity>(this) {
            override fun onSuccess(t: SummaryValuesEntity) {
                val mapper = t
                performanceLiveDataAlt.setValue(ResponseWrapper.success(mapper.toSummaryEntity()))
            }

            override fun onError(e: Throwable) {
                // The default error handling is not called. The loader is stopped, and performance
                // receives a loading wrapper with no data rather than an error wrapper.
                this@PortfolioSipViewModel.stopLoading()
                performanceLiveDataAlt.setValue(ResponseWrapper.loading(null))
            }
        }, PortfolioMutualFundPerformanceRequest(portfolioId))
    }

    fun fetchHoldingsStatus(request: FetchOroHoldingsStatusRequest) {
        fetchOroHoldingStatusUC.execute(object : StatefulObserver<ArrayList<FetchOroHoldingsStatusEntity>>(this) {
            override fun onSuccess(t: ArrayList<FetchOroHoldingsStatusEntity>) {
                val mapper = t
                // Each FetchOroHoldingsStatusEntity becomes one HoldingsStatusModel through
                // toRequest, keeping the list order.
                holdingsStatusLiveDataAlt.setValue(ResponseWrapper.success(mapper.map { it.toRequest() }))
            }

            // As in updateOroHoldings, a failure stops the loader and gives holdingsStatus an error
            // wrapper with the message.
            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                this@PortfolioSipViewModel.stopLoading()
                holdingsStatusLiveDataAlt.setValue(ResponseWrapper.error(null, e.message))
            }
        }, request)
    }

    /**
     * The parameter is a whole MFPortfolioRequest despite its name. The result goes to sipCancel,
     * the same stream as cancelSip below, and no onError override exists.
     */
    fun cancelMfSip(orderId: MFPortfolioRequest) {

        cancelAllSIPUC.execute(object: StatefulObserver<CancelOrderEntity>(this) {
            override fun onSuccess(t: CancelOrderEntity) {
                val mapper = t
                sipCancelLiveDataAlt.setValue(ResponseWrapper.success(mapper.toModel()))
            }
        }, orderId, 3)
    }

    /**
     * Sends a single CancelSIPOrderRequest through cancelSIPUC; success is mapped with toModel
     * into sipCancel.
     */
    fun cancelSip(orderId: CancelSIPOrderRequest) {

        cancelSIPUC.execute(object: StatefulObserver<CancelOrderEntity>(this) {
            override fun onSuccess(t: CancelOrderEntity) {
                val mapper = t
                sipCancelLiveDataAlt.setValue(ResponseWrapper.success(mapper.toModel()))
            }
        }, orderId, 3)
    }

    /**
     * Builds a new request list holding only entries with a non-zero id, each rebuilt from
     * portfolioId, tickerId and id. For example, input ids 5, 0 and 7 send two requests. An empty
     * input, or one where every id is 0, still runs the use case with an empty list.
     */
    fun cancelBulkSips(dataList: List<CancelSIPOrderRequest>) {
        val bulkRequest = mutableListOf<CancelSIPOrderRequest>()
        dataList.forEach {
            if (it.id != 0) {
                bulkRequest.add(CancelSIPOrderRequest(it.portfolioId,
                        it.tickerId, it.id))
            }
        }
        // Named arguments pass the handlers: transFunction turns the raw payload into a list
        // first, then success maps that list, or error handles a failure.
        cancelBulkSIPUC.execute(success = { it: List<CancelOrderEntity> ->
            val pendingSipList = mutableListOf<MessageResponse2>()
            it.forEach {
                // Each CancelOrderEntity becomes one MessageResponse2, so pendingSip holds as many
                // entries as the reply had orders.
                pendingSipList.add(it.toModel())
            }
            pendingSipLiveDataAlt.setValue(ResponseWrapper.success(pendingSipList))
            Logger.logDebug("bulk_exe_sip_pending_resp: ${Gson().toJson(it)}")
        }, error = {
            pendingSipLiveDataAlt.setValue(ResponseWrapper.error(null, it.message))
            Logger.logDebug("bulk_exe_sip_pending_error: ${Gson().toJson(it.message)}")
        }, transFunction = { payload ->
            Logger.logDebug("bulk_exe_sip_pending_data: ${Gson().toJson(payload)}")
            val list = mutableListOf<CancelOrderEntity>()
            val replytList = (payload as Array<*>).toList() as List<CancelOrderEntity>
            list.addAll(replytList)
            list
        }, param = bulkRequest)
    }

    fun observeSipEvents() {
        // The second constructor argument and NotifyEvent::class.java are handed to
        // StatefulObserver and the use case as is. This execution is ended only by
        // portfolioMfEventUC.dispose in onCleared.
        portfolioMfEventUC.execute(object: StatefulObserver<ValueHolder>(this, true) {
            override fun onSuccess(t: ValueHolder) {
                val mapper = t
                mapper.value?.equals("cancel_sip")
            }
        }, NotifyEvent::class.java)
    }

    fun subscribeToCancelSip() {
        disposables.add(EventBus.subscribeToType(NotifyEvent::class.java)
                .subscribe(object : Consumer<NotifyEvent> {
                    override fun accept(t: NotifyEvent) {
                        // The String check comes first because data can hold other types; only the
                        // exact value "cancel_sip" is passed on.
                        if (t.data is String) {
                            if (t.data == "cancel_sip") {
                                // After the check above, t.data is the string "cancel_sip" itself,
                                // and that string is what observers of cancelSipMessage receive.
                                // LiveData.setValue must run on the main thread, so this depends
                                // on the thread EventBus delivers on.
                                cancelSipMessage.setValue(ResponseWrapper.success(t.data))
                            }
                        }
                    }
                }))
    }

    /**
     * portfolioMfEventUC is disposed here, and the subscriptions held in disposables are cleared.
     */
    override fun onCleared() {
        super.onCleared()
        portfolioMfEventUC.dispose()
        // clear disposes the held subscriptions but leaves the CompositeDisposable usable, unlike
        // dispose, so clearDisposables and later subscriptions still work.
        disposables.clear()
    }
}
