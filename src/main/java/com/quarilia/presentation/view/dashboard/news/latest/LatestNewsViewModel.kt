/*
 * Feeds the latest-news screen through two LiveData streams, each filled by its own use case and
 * mapped from data entities to display models. Every successful call replaces the stream's value
 * with just that page, so the pages pile up in the fragment's adapters, not here.
 */
package com.quarilia.presentation.view.dashboard.news.latest

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.domain.usecase.NewsListUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.usecase.news.NewsPaginatedUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news.NewsArticle
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class LatestNewsViewModel constructor(
        private val newsUC: NewsListUseCase,
        private val newsLatestUC: NewsPaginatedUseCase) : BaseViewModel() {

    /**
     * Both streams hold a ResponseWrapper built with success, and observers read its data list.
     */
    val newsLiveData = MutableLiveData<ResponseWrapper<List<NewsArticle>>>()
    val latestLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()

    fun loadLatestNews(newsRequest: NewsRequest) {
        // Only onSuccess is overridden. The request is passed on unchanged, and each
        // NewsArticleState is turned into a list item with toArticle.
        newsLatestUC.execute(object : StatefulObserver<ArrayList<NewsArticleState>>(this) {
            override fun onSuccess(t: ArrayList<NewsArticleState>) {
                latestLiveData.value = ResponseWrapper.success(t.map { it.toArticle() })
            }
        }, newsRequest)
    }

    fun loadNews(newsRequest: NewsRequest) {
        newsUC.execute(object : StatefulObserver<ArrayList<NewsArticleEntity>>(this) {
            override fun onSuccess(t: ArrayList<NewsArticleEntity>) {
                // Entities are mapped to NewsArticle cards before they are posted.
                newsLiveData.value = ResponseWrapper.success(t.map { it.toNewsCard() })
            }
        }, newsRequest)
    }
}
