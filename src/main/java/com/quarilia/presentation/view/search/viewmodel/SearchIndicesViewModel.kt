/*
 * Serves an index search. searchIndices waits 500 ms after the latest query before calling
 * mSearchIndices, then publishes the mapped list to searchResults. addDynamicWatchlist sends a
 * watchlist request and publishes either the converted reply or the error message to
 * watchlistResult. The wait works by cancelling and replacing the coroutineScope inherited from
 * BaseViewModel on every call, so only the newest pending query survives.
 */
package com.quarilia.presentation.view.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.data.entity.SearchFilterEntity
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.domain.usecase.AddDynamicWatchlistDataUseCase
import com.quarilia.domain.usecase.SearchStocksUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import com.quarilia.presentation.view.search.model.SearchRequest2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class SearchIndicesViewModel(
    private val addDynamicWatchlistDataUC: AddDynamicWatchlistDataUseCase,
    val mSearchIndices: SearchStocksUseCase
) : BaseViewModel() {

    /**
     * Only the search success callback writes here, so a failed search leaves the previous list
     * visible.
     */
    private var searchResults = MutableLiveData<ResponseWrapper<List<SearchRequest2>>>()
    fun getSearchResultsLiveData() = searchResults

    private var watchlistResult = MutableLiveData<ResponseWrapper<ErrorMessage>>()

    val watchlistResultLiveData: MutableLiveData<ResponseWrapper<ErrorMessage>>
        get() = watchlistResult


    /**
     * onError runs the base StatefulObserver handling first, then publishes an error wrapper with
     * no data and the exception message, which can be null.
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

    fun searchIndices(searchQuery:String){
        // Debounce: drop any pending search and wait before querying
        coroutineScope.cancel()
        // A cancelled scope cannot run new work, so each call needs a fresh one. If queries are
        // typed 100 ms apart, only the last one outlives its 500 ms delay.
        coroutineScope = CoroutineScope(Dispatchers.Main)

        coroutineScope.launch {
            delay(500)
            mSearchIndices.execute(object : StatefulObserver<ArrayList<SearchFilterEntity>>(this@SearchIndicesViewModel, true) {
                override fun onSuccess(t: ArrayList<SearchFilterEntity>) {
                    val resultRetrieved = t.map { it.toSearchFilter() }
                    searchResults.setValue(ResponseWrapper.success(resultRetrieved))
                }
            }, searchQuery)
        }
    }

}
