/*
 * Declares a view model whose one member is a LiveData of wrapped NewsArticle lists, and whose
 * NewsListUseCase argument is a plain constructor parameter, not a stored property.
 */
package com.quarilia.presentation.view.dashboard.news.latest

import androidx.lifecycle.MutableLiveData
import com.quarilia.domain.usecase.NewsListUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news.NewsArticle

class NewsViewModel constructor(
    newsUC: NewsListUseCase) : BaseViewModel() {

    /**
     * This holds the same wrapped NewsArticle list type as LatestNewsViewModel.newsLiveData.
     */
    val newsLiveData = MutableLiveData<ResponseWrapper<List<NewsArticle>>>()
}
