/*
 * Connects a mutual fund detail screen to its use cases. Each public method starts one use case
 * with the caller's request and an anonymous StatefulObserver bound to this view model. On
 * success, that observer maps the returned entity or list to a presentation model, wraps it with
 * ResponseWrapper.success and assigns it to one dedicated MutableLiveData. The methods share no
 * state apart from those LiveData fields, so they can be called in any order, and each field
 * changes only when its own result arrives. Only addToMultipleWatchlists overrides onError, so it
 * is the only method here that writes an error wrapper.
 */
package com.quarilia.presentation.view.mutualfunds.details

import androidx.lifecycle.MutableLiveData
import com.quarilia.navigation.NavigationItem
import com.quarilia.navigation.NavigationLabel
import com.quarilia.data.cloud.request.MfChartRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddToMultipleDynamicWatchlistsRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.data.cloud.request.mutualFund.MFNavigationRequest
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.MFTopStocksRequest
import com.quarilia.data.cloud.request.mutualFund.MfRiskCategoryRequest
import com.quarilia.data.entity.MutualFundDetailsMapper
import com.quarilia.data.entity.SearchQueryMapper
import com.quarilia.mutualfunds.entity.MfNavigationEntity
import com.quarilia.mutualfunds.entity.MutualFundFactSheetEntity
import com.quarilia.mutualfunds.entity.MutualFundPeerEntity
import com.quarilia.mutualfunds.entity.MutualFundPortfolioAllocationEntity
import com.quarilia.mutualfunds.entity.MutualFundReturnsEntity
import com.quarilia.mutualfunds.entity.MutualFundRiskVoltEntity
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.mutualfunds.entity.MutualFundTop5StocksEntity
import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity
import com.quarilia.data.entity.watchlist.NewWatchlistRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.domain.usecase.AddToMultipleDynamicWatchlistsUseCase
import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.MfChartUseCase
import com.quarilia.domain.usecase.NewWatchlistsUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.MfRiskCategoryUseCase
import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.domain.usecase.mf.MfTickerItemsUseCase
import com.quarilia.domain.usecase.mf.MfTickerUseCase
import com.quarilia.domain.usecase.mf.MfTopStocksUseCase
import com.quarilia.domain.usecase.mf.MutualFundDetailUseCase
import com.quarilia.domain.usecase.mf.MutualFundNavigationUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerDetailUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerListUseCase
import com.quarilia.domain.usecase.mf.MutualFundTickerSummaryUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.MessageResponse2
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.mutualfunds.details.factsheet.FactSheetModel
import com.quarilia.presentation.view.mutualfunds.details.models.MutualFundReturnsModel
import com.quarilia.presentation.view.mutualfunds.details.models.MutualFundRiskVoltModel
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.MutualFundPortfolioHoldings
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable

/**
 * Each private use case is called by exactly one method below, so changing where a section gets
 * its data touches one constructor argument and one method.
 */
class MutualFundsSummaryViewModel(
    private val getNewWatchlistsUC: NewWatchlistsUseCase,
    private val addToMultipleDynamicWatchlistsUC: AddToMultipleDynamicWatchlistsUseCase,
    private val mutualFundSummaryUC: MfTickerDetailUseCase,
    private val mutualFundNavigationUC: MutualFundNavigationUseCase,
    private val mutualFundPeersUC: MutualFundDetailUseCase,
    private val mfLineChartUC: MfChartUseCase,
    private val mutualFundFactSheetUC: MfTickerUseCase,
    private val mfRiskCategoryUC: MfRiskCategoryUseCase,
    private val mutualFundFactRiskVoltUC: MutualFundTickerSummaryUseCase,
    private val mutualFundReturnsUC: MutualFundTickerListUseCase,
    addToWatchListUC: AddToWatchListUseCase,
    private val mfPortfolioHoldingUC: MutualFundTickerDetailUseCase,
    private val mfTop5SectorsUC: MfTickerItemsUseCase,
    private val mfTop5StocksUC: MfTopStocksUseCase
) :
    BaseViewModel() {
    init {
        // Runs once per construction, so each debug line marks a new instance of this view model.
        Logger.logDebug("vm_debug_tag: ${MutualFundsSummaryViewModel::class.java.simpleName}")
    }

    fun getDebugName() = "mutualfunds summary frag view model"

    /**
     * Written only by addToMultipleWatchlists: on success it holds the ErrorMessage built by
     * toEntity, and on failure an error wrapper with no data.
     */
    val watchlistsLiveData = MutableLiveData<ResponseWrapper<ErrorMessage>>()
    /**
     * Filled by loadWatchlists; an empty server list maps to an empty success list, not to an
     * error.
     */
    val watchlistsSummaryLiveData = MutableLiveData<ResponseWrapper<List<NewWatchlistModel>>>()
    /**
     * Filled by loadSummary with the single MutualFundSummaryModel built by toModel.
     */
    val fundDetailsLiveData = MutableLiveData<ResponseWrapper<MutualFundSummaryModel>>()
    /**
     * Filled by loadNavigation with one NavigationItem per MfNavigationEntity, in the order the
     * use case returned them.
     */
    val watchlistItemsLiveData = MutableLiveData<ResponseWrapper<List<NavigationItem>>>()
    /**
     * Filled by loadChart with one MutualFundSummary per mapper entry returned for the chart
     * request.
     */
    val chartPointsLiveData = MutableLiveData<ResponseWrapper<List<MutualFundSummary>>>()
    /**
     * Filled by loadRiskCategory with the NavigationLabel that toSearchQuery produces.
     */
    val riskCategoryLiveData = MutableLiveData<ResponseWrapper<NavigationLabel>>()
    /**
     * Filled by loadFactSheet with the FactSheetModel mapped from the fact sheet entity.
     */
    val summaryLiveData = MutableLiveData<ResponseWrapper<FactSheetModel>>()
    /**
     * Filled by loadFactRiskVolt, so it carries the risk volt model rather than a holdings list.
     */
    val holdingsLiveData = MutableLiveData<ResponseWrapper<MutualFundRiskVoltModel>>()
    private val disposables by lazy { CompositeDisposable() }
    /**
     * Filled by loadReturns with one MutualFundReturnsModel per returned entity.
     */
    val holdingsItemsLiveData = MutableLiveData<ResponseWrapper<List<MutualFundReturnsModel>>>()
    val portfolioSummaryLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    /**
     * Filled by loadPortfolio with the holdings model mapped from the allocation entity.
     */
    val portfolioItemsLiveData = MutableLiveData<ResponseWrapper<MutualFundPortfolioHoldings>>()
    /**
     * Filled by loadTop5Sectors; it has the same element type as topStocksLiveData, so observers
     * tell sectors from stocks only by which field they watch.
     */
    val topSectorsLiveData = MutableLiveData<ResponseWrapper<List<MutualFundAllocationItem>>>()
    val topStocksLiveData = MutableLiveData<ResponseWrapper<List<MutualFundAllocationItem>>>()
    /**
     * Filled by loadPeers with the peer model mapped from MutualFundPeerEntity.
     */
    val tickerLiveData = MutableLiveData<ResponseWrapper<MutualFundPeerModel>>()


    /**
     * This will add the ticker detail to multiple watchlists
     */
    fun addToMultipleWatchlists(request: AddToMultipleDynamicWatchlistsRequest) {
        addToMultipleDynamicWatchlistsUC.execute(
            object : StatefulObserver<WatchlistGroupRequest>(this) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Calls the base error handling first, then publishes an error with null data
                    // and the throwable's message. That message can itself be null for exceptions
                    // created without one. Assigning value is allowed only on the main thread, so
                    // the use case must deliver these callbacks there.
                    watchlistsLiveData.value = ResponseWrapper.error(null, e.message)
                }

                override fun onSuccess(t: WatchlistGroupRequest) {
                    t.toEntity()
                    // The success payload is the ErrorMessage that toEntity builds from the
                    // returned WatchlistGroupRequest, so observers check the success status first
                    // and then read that message.
                    watchlistsLiveData.value = (ResponseWrapper.success(t.toEntity()))
                }
            }, request, 3
        )
    }

    /**
     * This api will help to get load the fact sheet data
     */
    fun loadFactSheet(summaryRequest: MFTickerIdRequest) {
        mutualFundFactSheetUC.execute(object :
            StatefulObserver<MutualFundFactSheetEntity>(this) {
            override fun onSuccess(t: MutualFundFactSheetEntity) {
                // Without an onError override, this class writes nothing to summaryLiveData on
                // failure. The same holds for every loader below.
                summaryLiveData.value = ResponseWrapper.success(t.toDetails())
            }
        }, summaryRequest)
    }

    /**
     * This api will help to get load the mf navigation data
     */
    fun loadNavigation(summaryRequest: MFNavigationRequest) {
        mutualFundNavigationUC.execute(object :
            StatefulObserver<ArrayList<MfNavigationEntity>>(this) {
            override fun onSuccess(t: ArrayList<MfNavigationEntity>) {
                // Maps element by element with toItem, keeping size and order; for example, three
                // entities give three items.
                watchlistItemsLiveData.value =
                    ResponseWrapper.success(t.map { it.toItem() })
            }
        }, summaryRequest)
    }

    /**
     * This api will help to get load the mf peers data
     */
    fun loadPeers(summaryRequest: MFTickerIdRequest) {
        // Unlike the other loaders, this one passes the use case the string form of the request's
        // mfTickerIdRequest field, not the request object.
        mutualFundPeersUC.execute(object :
            StatefulObserver<MutualFundPeerEntity>(this) {
            override fun onSuccess(t: MutualFundPeerEntity) {
                tickerLiveData.value = ResponseWrapper.success(t.toDetails())
            }
        }, summaryRequest.mfTickerIdRequest.toString())
    }

    /**
     * This api will help to get load the mf returns data
     */
    fun loadReturns(summaryRequest: MFTickerIdRequest) {
        mutualFundReturnsUC.execute(object :
            StatefulObserver<ArrayList<MutualFundReturnsEntity>>(this) {
            override fun onSuccess(t: ArrayList<MutualFundReturnsEntity>) {
                // Returns entities map one to one through toDetails, and an empty list gives an
                // empty success.
                holdingsItemsLiveData.value =
                    ResponseWrapper.success(t.map { it.toDetails() })
            }
        }, summaryRequest)
    }

    /**
     * This api will help to get load the risk volt data
     */
    fun loadFactRiskVolt(summaryRequest: MFTickerIdRequest) {
        mutualFundFactRiskVoltUC.execute(object :
            StatefulObserver<MutualFundRiskVoltEntity>(this) {
            override fun onSuccess(t: MutualFundRiskVoltEntity) {
                // The single risk volt entity becomes one MutualFundRiskVoltModel via toDetails.
                holdingsLiveData.value =
                    ResponseWrapper.success(t.toDetails())
            }
        }, summaryRequest)
    }

    /**
     * This api will help to get load the mf summary data
     */
    fun loadSummary(summaryRequest: MFTickerIdRequest) {
        mutualFundSummaryUC.execute(object :
            StatefulObserver<MutualFundSummaryEntity>(this) {
            override fun onSuccess(t: MutualFundSummaryEntity) {
                // Uses toModel rather than toDetails; the single entity becomes one summary model.
                fundDetailsLiveData.value = ResponseWrapper.success(t.toModel())
            }
        }, summaryRequest)
    }

    /**
     * This api will help to get load the top sectors data
     */
    fun loadTop5Sectors(summaryRequest: MFTickerIdRequest) {
        mfTop5SectorsUC.execute(object :
            StatefulObserver<ArrayList<MutualFundTopSectorsEntity>>(this) {
            override fun onSuccess(t: ArrayList<MutualFundTopSectorsEntity>) {
                // Each sector entity maps through toModel to one MutualFundAllocationItem, keeping
                // server order.
                topSectorsLiveData.value = ResponseWrapper.success(t.map { it.toModel() })
            }
        }, summaryRequest)
    }
    /**
     * This api will help to get load the top 5 stocks
     */
    fun loadTop5Stocks(summaryRequest: MFTopStocksRequest) {
        // Takes its own MFTopStocksRequest type, while the sectors loader takes MFTickerIdRequest.
        mfTop5StocksUC.execute(object :
            StatefulObserver<ArrayList<MutualFundTop5StocksEntity>>(this) {
            override fun onSuccess(t: ArrayList<MutualFundTop5StocksEntity>) {
                // Same mapping shape as the sectors loader: one MutualFundAllocationItem per stock
                // entity, in order.
                topStocksLiveData.value = ResponseWrapper.success(t.map { it.toModel() })
            }
        }, summaryRequest)
    }



    /**
     * This api will help to get load the mf line chart
     */
    fun loadChart(mfLineChartRequest: MfChartRequest) {
        mfLineChartUC.execute(object :
            StatefulObserver<ArrayList<MutualFundDetailsMapper>>(this) {
            override fun onSuccess(t: ArrayList<MutualFundDetailsMapper>) {
                // Each chart mapper becomes one point through toDetails, so the chart gets exactly
                // as many points as the use case returned.
                chartPointsLiveData.value =
                    ResponseWrapper.success(t.map { it.toDetails() })
            }
        }, mfLineChartRequest)
    }

    /**
     * This api will help to get load the portfolio allocation
     */
    fun loadPortfolio(summaryRequest: MFTickerIdRequest) {
        mfPortfolioHoldingUC.execute(object :
            StatefulObserver<MutualFundPortfolioAllocationEntity>(this) {
            override fun onSuccess(t: MutualFundPortfolioAllocationEntity) {
                // The whole allocation entity becomes one MutualFundPortfolioHoldings via
                // toDetails.
                portfolioItemsLiveData.value =
                    ResponseWrapper.success(t.toDetails())
            }
        }, summaryRequest)
    }

    /**
     * This api will help to get load the risk category
     */
    fun loadRiskCategory(summaryRequest: MfRiskCategoryRequest) {
        mfRiskCategoryUC.execute(object :
            StatefulObserver<SearchQueryMapper>(this) {
            override fun onSuccess(t: SearchQueryMapper) {
                // The returned SearchQueryMapper is converted by toSearchQuery into the
                // NavigationLabel that observers receive.
                riskCategoryLiveData.value =
                    ResponseWrapper.success(t.toSearchQuery())
            }
        }, summaryRequest)
    }


    /**
     * This api will help to get load the mf watchlists
     */
    fun loadWatchlists(
        getNewWatchlistRequest: GetNewWatchlistsRequest,
        skipInitialReset: Boolean = false
    ) {
        // This is the only loader that passes a second argument to StatefulObserver.
        // skipInitialReset defaults to false, so callers that omit it still pass false explicitly.
        getNewWatchlistsUC.execute(object :
            StatefulObserver<ArrayList<NewWatchlistRequest>>(this, skipInitialReset) {
            override fun onSuccess(t: ArrayList<NewWatchlistRequest>) {
                // Each NewWatchlistRequest becomes one NewWatchlistModel through toEntity, in list
                // order.
                watchlistsSummaryLiveData.value =
                    ResponseWrapper.success(t.map { it.toEntity() })
            }
        }, getNewWatchlistRequest
        )
    }

}
