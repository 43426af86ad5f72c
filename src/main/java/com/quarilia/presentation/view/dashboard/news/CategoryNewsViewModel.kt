/*
 * Loads the articles of one news category through CategoryNewsUseCase and turns them into
 * NewsArticle cards for the screen. A caller observes the LiveData from getCategoryNews, then
 * calls loadCategoryNews with a request. On success, the entity list is mapped card by card and
 * published wrapped in ResponseWrapper.success.
 */
package com.quarilia.presentation.view.dashboard.news

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.CategoryNewsRequest
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.domain.usecase.CategoryNewsUseCase
import com.quarilia.domain.usecase.MainNewsUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

class CategoryNewsViewModel constructor(
    mainNewsUC: MainNewsUseCase,
    categoryNewsUC: CategoryNewsUseCase
) : BaseViewModel() {

    private val categoryNewsUseCase: CategoryNewsUseCase = categoryNewsUC
    private val newsData = MutableLiveData<Any>()
    /**
     * Only this view model writes to it, and observers see the list from the latest successful
     * load.
     */
    private var categoryNewsData = MutableLiveData<ResponseWrapper<List<NewsArticle>>>()

    fun getCategoryNews(): MutableLiveData<ResponseWrapper<List<NewsArticle>>> {
        return categoryNewsData
    }

    fun loadCategoryNews(categoryRequest: CategoryNewsRequest) {
        categoryNewsUseCase.execute(
            object : StatefulObserver<ArrayList<NewsArticleEntity>>(this) {

                override fun onSuccess(response: ArrayList<NewsArticleEntity>) {
                    var newsCards: MutableList<NewsArticle> = ArrayList()
                    // Order is kept, so the entity at index i becomes the card at index i. An
                    // empty response publishes an empty list, not an error.
                    response.forEach { newsCards.add(it.toNewsCard()) }
                    // setValue delivers synchronously and must be called on the main thread.
                    categoryNewsData.setValue(
                        ResponseWrapper.success(data = newsCards)
                    )
                }
            },
            categoryRequest
        )
    }

}
