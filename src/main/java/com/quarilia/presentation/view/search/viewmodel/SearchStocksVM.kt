/*
 * Supports stock search and related actions. searchRequest waits 500 ms after the latest
 * SearchRequest before calling searchQueryUC, and loadMarketsData fetches a gainer and loser
 * summary. addToWatchList and addDynamicWatchlist send watchlist requests. Each method passes an
 * anonymous StatefulObserver to its use case, and the observer converts the reply into a UI model
 * and publishes it on the matching LiveData. Only the search callbacks use postValue and also
 * publish failures, so createPortfolioResult carries both outcomes.
 */
package com.quarilia.presentation.view.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.cloud.request.SearchRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.data.entity.CreatePortfolioList
import com.quarilia.data.entity.PortfolioItemBuilder
import com.quarilia.data.entity.TopGainerLooserEntity
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.domain.usecase.AddDynamicWatchlistDataUseCase
import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.GainerLooserUseCase
import com.quarilia.domain.usecase.SearchUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.MessageResponse2
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class SearchStocksVM(
    private val addDynamicWatchlistDataUC: AddDynamicWatchlistDataUseCase,
    private var searchQueryUC: SearchUseCase,
    private val gainerLooserUC: GainerLooserUseCase,
    private var addToWatchListUC: AddToWatchListUseCase
) : BaseViewModel() {

    /**
     * Holds the latest search outcome, success or error, set through postValue from the search
     * callbacks.
     */
    private var createPortfolioResult = MutableLiveData<ResponseWrapper<AssetListResponse>>()
    /**
     * Written only by a successful loadMarketsData, so a failed load leaves the last summary in
     * place.
     */
    private var marketDataResult = MutableLiveData<ResponseWrapper<TopGainerLooserModel>>()
    private var addToWatchListResult = MutableLiveData<ResponseWrapper<MessageResponse2>>()

    private var watchlistResult = MutableLiveData<ResponseWrapper<ErrorMessage>>()

    val watchlistResultLiveData: MutableLiveData<ResponseWrapper<ErrorMessage>>
        get() = watchlistResult

    /**
     * The getters hand out the mutable instances, so the screen observes exactly what the
     * callbacks write.
     */
    fun getAddToWatchListLiveData() = addToWatchListResult
    fun getMarketDataResultLiveData() = marketDataResult
    fun getCreatePortfolioResultLiveData() = createPortfolioResult

    /**
     * onError runs the base StatefulObserver handling first, then publishes an error wrapper with
     * no data and the possibly null exception message.
     */
    fun addDynamicWatchlist(request: AddDynamicWatchlistDataRequest) {
        addDynamicWatchlistDataUC.execute(object : StatefulObserver<WatchlistGroupRequest>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                watchlistResultLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onSuccess(t: WatchlistGroupRequest) {
                val resultRetrieved = t.toEntity()
                watchlistResultLiveData.setValue(ResponseWrapper.success(t.toEntity()))
            }
        }, request, 3)
    }

    /**
     * Follows the same pattern as addDynamicWatchlist, reporting on addToWatchListResult and
     * converting the PortfolioItemBuilder reply with toModel.
     */
    fun addToWatchList(request: AddToWatchListRequest) {
        addToWatchListUC.execute(object : StatefulObserver<PortfolioItemBuilder>(this){
            override fun onError(e: Throwable) {
                super.onError(e)
                getAddToWatchListLiveData().setValue(ResponseWrapper.error(null, e.message))
            }
            override fun onSuccess(t: PortfolioItemBuilder) {
                val resultRetrieved = t.toModel()
                getAddToWatchListLiveData().setValue(ResponseWrapper.success(t.toModel()))
            }
        }, request, 3)
    }

    /**
     * The arguments go into MarketsDataViewAllRequest in the order exchangeType, position,
     * sortedBy. There is no delay, so each call sends a request.
     */
    fun loadMarketsData(exchangeType:String, position:Int, sortedBy:Int) {
        val gainerLooserRequest =
            MarketsDataViewAllRequest(exchangeType, position, sortedBy)
        gainerLooserUC.execute(object : StatefulObserver<TopGainerLooserEntity>(this) {
            override fun onSuccess(t: TopGainerLooserEntity) {
                marketDataResult.setValue(ResponseWrapper.success(t.toMarketSummary()))
            }
        }, gainerLooserRequest)
    }

    fun searchRequest(searchRequest: SearchRequest){
        // Debounce: drop any pending search and wait before querying
        coroutineScope.cancel()
        // A cancelled scope cannot run new work, so a fresh Main scope replaces it. If queries are
        // sent 100 ms apart, only the last reaches searchQueryUC, 500 ms after it was sent.
        coroutineScope = CoroutineScope(Dispatchers.Main)

        coroutineScope.launch {
            delay(500)
            searchQueryUC.execute(object : StatefulObserver<CreatePortfolioList>(this@SearchStocksVM, true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // postValue may be called from any thread. If several posts land before the
                    // main thread runs, observers see only the last. This error carries no
                    // message.
                    createPortfolioResult.postValue(ResponseWrapper.error(null))
                }
                override fun onSuccess(t: CreatePortfolioList) {
                    val resultRetrieved = t.toUiModel()
                    createPortfolioResult.postValue(ResponseWrapper.success(resultRetrieved))
                }
            }, searchRequest, 3)
        }
    }
}
