/*
 * Backs mutual fund search and listing. searchMutualFund waits 500 ms after the latest query
 * before calling mSearchUC, and loadMutualFundMarkets fetches market lists at once. addToWatchList
 * and addDynamicWatchlist send watchlist requests. Each call hands an anonymous StatefulObserver
 * to its use case, and that observer converts the returned entity into a UI model and sets it on
 * the matching LiveData. The search wait replaces the coroutineScope inherited from BaseViewModel
 * on every call, so a new query discards one still waiting.
 */
package com.quarilia.presentation.view.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.mutualFund.MFMarketAllRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundSearchRequest
import com.quarilia.data.entity.PortfolioItemBuilder
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.domain.usecase.AddDynamicWatchlistDataUseCase
import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.MfMarketAllUseCase
import com.quarilia.domain.usecase.mf.MfSearchUseCase
import com.quarilia.mutualfunds.entity.MutualFundMarketEntity
import com.quarilia.mutualfunds.entity.MutualFundSearchEntity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.MessageResponse2
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class SearchMutualFundVM(
    private val addDynamicWatchlistDataUC: AddDynamicWatchlistDataUseCase,
    val mSearchUC: MfSearchUseCase,
    private val marketmfTypeAllUC: MfMarketAllUseCase,
    private var addToWatchListUC: AddToWatchListUseCase
) : BaseViewModel() {

    /**
     * Only the search success callback writes here, so a failed search keeps the previous list.
     */
    private var mutualFundResults = MutableLiveData<ResponseWrapper<List<MutualFundSearchModel>>>()
    /**
     * Written only on a successful market load, so errors leave the last list in place.
     */
    private var mutualFundHomeResults = MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>>()
    private var addToWatchListResult = MutableLiveData<ResponseWrapper<MessageResponse2>>()

    private var watchlistResult = MutableLiveData<ResponseWrapper<ErrorMessage>>()

    val watchlistResultLiveData: MutableLiveData<ResponseWrapper<ErrorMessage>>
        get() = watchlistResult

    /**
     * These getters return the mutable instances, so the screen observes the same objects the
     * callbacks write.
     */
    fun getAddToWatchListLiveData() = addToWatchListResult
    fun getMutualFundHomeResultsLiveData() = mutualFundHomeResults
    fun getMutualFundResultsLiveData() = mutualFundResults

    /**
     * On failure the base StatefulObserver handling runs first. Then an error wrapper with no data
     * and the possibly null exception message is published.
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
     * Works like addDynamicWatchlist but reports through addToWatchListResult, converting the
     * returned PortfolioItemBuilder with toModel on success.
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
     * There is no delay here, so every call starts its own request. Each success overwrites
     * mutualFundHomeResults, so the last reply to arrive wins.
     */
    fun loadMutualFundMarkets(request: MFMarketAllRequest) {
        marketmfTypeAllUC.execute(object : StatefulObserver<ArrayList<MutualFundMarketEntity>>(this, true) {
            override fun onSuccess(t: ArrayList<MutualFundMarketEntity>) {
                val resultRetrieved = t.map { it.toUiModel() }
                mutualFundHomeResults.setValue(ResponseWrapper.success(resultRetrieved))
            }
        },
            request
        )
    }

    fun searchMutualFund(searchQuery: MutualFundSearchRequest){
        // Debounce: drop any pending search and wait before querying
        coroutineScope.cancel()
        // A cancelled scope cannot launch new coroutines, so a fresh Main scope replaces it.
        // Queries typed 100 ms apart therefore reach mSearchUC only once, 500 ms after the last.
        coroutineScope = CoroutineScope(Dispatchers.Main)

        coroutineScope.launch {
            delay(500)
            mSearchUC.execute(object : StatefulObserver<ArrayList<MutualFundSearchEntity>>(this@SearchMutualFundVM, true) {
                override fun onSuccess(t: ArrayList<MutualFundSearchEntity>) {
                    // Maps each MutualFundSearchEntity in order, and an empty reply publishes an
                    // empty list.
                    val resultRetrieved = t.map { it.toModel() }
                    mutualFundResults.setValue(ResponseWrapper.success(resultRetrieved))
                }
            }, searchQuery)
        }
    }
}
