/*
 * Runs news search with a 500 ms debounce. Each searchNews call cancels and replaces the
 * coroutineScope inherited from BaseViewModel. Only a query left undisturbed for the full delay is
 * sent to mSearchNewsUC, and its success list is mapped and set on newsResults.
 */
package com.quarilia.presentation.view.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.entity.SearchQuery
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.search.model.SavedSearchEntry
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class SearchNewsViewModel(
    val mSearchNewsUC: com.quarilia.domain.usecase.SearchNewsUseCase
) : BaseViewModel() {

    private var newsResults = MutableLiveData<ResponseWrapper<List<SavedSearchEntry>>>()
    fun getNewsResultsLiveData() = newsResults

    fun searchNews(searchQuery: com.quarilia.data.cloud.request.NewsSearchRequest) {
        // Debounce: drop any pending search and wait before querying
        coroutineScope.cancel()
        // A cancelled scope cannot run new work, so every call starts a fresh Main scope. Failures
        // are not published here, which leaves newsResults unchanged.
        coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            delay(500)
            mSearchNewsUC.execute(object : StatefulObserver<ArrayList<SearchQuery>>(this@SearchNewsViewModel, true) {
                override fun onSuccess(t: ArrayList<SearchQuery>) {
                    val resultRetrieved = t.map { it.toUiModel() }
                    newsResults.setValue(ResponseWrapper.success(resultRetrieved))
                }
            }, searchQuery)
        }
    }
}
