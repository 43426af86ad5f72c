/*
 * Requests trending news pages through the article use case and publishes each successful result,
 * mapped with toArticle, on newsLiveData for the fragment to observe.
 */
package com.quarilia.presentation.view.dashboard.news.latest

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.domain.usecase.NewsFeedUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.usecase.news.NewsListUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class TrendingNewsViewModel(
    newsUC: NewsFeedUseCase,
    private val articleTagUC: NewsListUseCase,
) : BaseViewModel() {

    val newsLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()

    fun loadTrendingNews(newsRequest: NewsRequest) {
        // Overwrites any section the caller set, so every request from here asks for trending.
        newsRequest.section = "trending"
        articleTagUC.execute(object : StatefulObserver<ArrayList<NewsArticleState>>(this) {
            override fun onSuccess(list: ArrayList<NewsArticleState>) {
                // Each success replaces the LiveData value with that page alone; the fragment is
                // what accumulates pages.
                newsLiveData.setValue(ResponseWrapper.success(list.map { it.toArticle() }))
            }
        }, newsRequest)

    }

}
