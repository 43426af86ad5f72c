/*
 * Exposes news data to the UI. Each fetch method hands an anonymous StatefulObserver and a request
 * to one use case. The observer's onNext maps the returned entities into presentation models and
 * posts them, wrapped in ResponseWrapper.success, to that method's own MutableLiveData. Where
 * onError is overridden, it logs the message and posts ResponseWrapper.error(null). The public
 * getters return the same private instances, so UI observers subscribe directly to what the fetch
 * methods write. searchNews differs: it waits 500 ms in a fresh coroutine scope before calling the
 * search use case, and each call cancels the previous call's scope.
 */
package com.quarilia.presentation.view.dashboard.news2

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.data.entity.NewsEntity
import com.quarilia.data.entity.NewsDynamicHamburgerEntity
import com.quarilia.data.entity.NewsPageDetailsEntity
import com.quarilia.data.entity.NewsMapper
import com.quarilia.data.entity.NewsTeaserMapper
import com.quarilia.data.entity.SearchQuery
import com.quarilia.domain.usecase.CategoryNewsUseCase
import com.quarilia.domain.usecase.GetNewsUseCase
import com.quarilia.domain.usecase.SearchNewsUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockNewsUseCase
import com.quarilia.usecase.news.NewsCategoriesUseCase
import com.quarilia.usecase.news.NewsDetailUseCase
import com.quarilia.usecase.news.NewsHomeUseCase
import com.quarilia.usecase.news.NewsLatestUseCase
import com.quarilia.usecase.news.NewsListUseCase
import com.quarilia.usecase.news.NewsPageUseCase
import com.quarilia.usecase.news.NewsSourceUseCase
import com.quarilia.usecase.news.NewsTrendingUseCase
import com.quarilia.data.cloud.request.CategoryNewsRequest
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.cloud.request.NewsSearchRequest
import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news.NewsArticle
import com.quarilia.presentation.view.dashboard.news.NewsCategoryModel
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.news2.data.NewsDetailModel
import com.quarilia.presentation.view.dashboard.news2.data.NewsSection
import com.quarilia.presentation.view.search.model.SavedSearchEntry
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each fetch method below drives exactly one of these use cases, and no two methods share one, so
 * a use case's results land in only one LiveData.
 */
class MainNews2ViewModel(
    private val mainNewsDynamicUC: NewsSourceUseCase,
    private val newsDynamicHamburgerMenuUC: NewsCategoriesUseCase,
    private val newsCollectionByIdUC: NewsTrendingUseCase,
    private val mainNewsUC: NewsPageUseCase,
    liveStoryNewsUC: NewsHomeUseCase,
    private val newsCollectionUC: NewsLatestUseCase,
    private val articleTagUC: NewsListUseCase,
    private val articleIdUC: NewsDetailUseCase,
    private var mStockNewsUC: StockNewsUseCase,
    private val newsCategory: GetNewsUseCase,
    private val categoryNewsUC: CategoryNewsUseCase,
    val mSearchNewsUC: SearchNewsUseCase
) : BaseViewModel() {

    /**
     * Written only by fetchMainNews, which posts a success list or error(null).
     */
    private var mainNewsLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()
    private var articleTagsLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()
    private var articleLiveData = MutableLiveData<ResponseWrapper<NewsCategoryDataModel>>()
    private var newsCollectionLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()

    init {
        // These instances are created but never kept.
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    private var dynamicNewsLiveData = MutableLiveData<ResponseWrapper<NewsSection>>()
    private var hamburgerMenuLiveData = MutableLiveData<ResponseWrapper<List<NewsDetailModel>>>()
    private var newsCollectionByIdLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()
    private var stockNewsLiveData = MutableLiveData<ResponseWrapper<List<NewsArticle>>>()
    private var newsCategoryLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryModel>>>()
    private var categoryNewsLiveData = MutableLiveData<ResponseWrapper<List<NewsArticle>>>()
    private var searchResultsLiveData = MutableLiveData<ResponseWrapper<List<SavedSearchEntry>>>()
    /**
     * Returns the same instance as searchResults further down, so observing either getter sees
     * identical updates.
     */
    val searchResultsLive: MutableLiveData<ResponseWrapper<List<SavedSearchEntry>>> get() = searchResultsLiveData
    val mainNews: MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>> get() = mainNewsLiveData
    val newsCollection: MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>> get() = newsCollectionLiveData
    val stockNews: MutableLiveData<ResponseWrapper<List<NewsArticle>>> get() = stockNewsLiveData
    val article: MutableLiveData<ResponseWrapper<NewsCategoryDataModel>> get() = articleLiveData
    val articleTags: MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>> get() = articleTagsLiveData
    val newsCollectionById: MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>> get() = newsCollectionByIdLiveData
    val hamburgerMenu: MutableLiveData<ResponseWrapper<List<NewsDetailModel>>> get() = hamburgerMenuLiveData
    val searchResults: MutableLiveData<ResponseWrapper<List<SavedSearchEntry>>> get() = searchResultsLiveData
    val categoryNews: MutableLiveData<ResponseWrapper<List<NewsArticle>>> get() = categoryNewsLiveData
    val newsCategories: MutableLiveData<ResponseWrapper<List<NewsCategoryModel>>> get() = newsCategoryLiveData
    val dynamicNews: MutableLiveData<ResponseWrapper<NewsSection>> get() = dynamicNewsLiveData

    /**
     * skipInitialReset is passed unchanged as the observer's second constructor argument. The
     * other fetch methods use the one-argument form, except searchNews, which passes true.
     */
    fun fetchArticleById(id: String, skipInitialReset: Boolean) {
        articleIdUC.execute(object : StatefulObserver<NewsMapper>(this, skipInitialReset) {
            override fun onNext(result: NewsMapper) {
                // toViewModel yields a single model rather than a list, which is why
                // articleLiveData holds one NewsCategoryDataModel.
                articleLiveData.setValue(ResponseWrapper.success(result.toViewModel()))
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                // The error wrapper carries no detail; the throwable's message is only logged, and
                // a null message is logged as the text "null".
                articleLiveData.setValue(ResponseWrapper.error(null))
            }
        }, id)
    }

    fun fetchArticleTags(newsRequest: NewsRequest) {
        articleTagUC.execute(object : StatefulObserver<ArrayList<NewsArticleState>>(this) {
            override fun onNext(list: ArrayList<NewsArticleState>) {
                // Same entity type and mapping as fetchMainNews, but the result goes to
                // articleTagsLiveData, so the two screens stay independent.
                articleTagsLiveData.setValue(ResponseWrapper.success(list.map { it.toArticle() }))
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                articleTagsLiveData.setValue(ResponseWrapper.error(null))
            }
        }, newsRequest)
    }

    /**
     * Only onNext is overridden here, so on failure this method posts nothing to
     * categoryNewsLiveData and handling is left to StatefulObserver.
     */
    fun fetchCategoryNews(categoryRequest: CategoryNewsRequest) {
        categoryNewsUC.execute(object : StatefulObserver<ArrayList<NewsArticleEntity>>(this) {
            override fun onNext(list: ArrayList<NewsArticleEntity>) {
                categoryNewsLiveData.setValue(ResponseWrapper.success(list.map { it.toNewsCard() }))
            }

        }, categoryRequest)
    }

    fun fetchNewsCollectionById(newsRequest: NewsRequest) {
        newsCollectionByIdUC.execute(object : StatefulObserver<ArrayList<NewsEntity>>(this) {
            override fun onNext(list: ArrayList<NewsEntity>) {
                // Models are built first so the section can be stamped on the mapped object rather
                // than on the entity.
                val models = list.map { it.toModel() }
                // The first item carries the requested section.
                models.firstOrNull()?.shareUrl = newsRequest.section
                newsCollectionByIdLiveData.setValue(ResponseWrapper.success(models))
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                newsCollectionByIdLiveData.setValue(ResponseWrapper.error(null))
            }
        }, newsRequest)
    }

    /**
     * The caller's EmptyRequest is forwarded as given, and only onNext is handled, as in
     * fetchCategoryNews.
     */
    fun fetchNewsCategories(emptyRequest: EmptyRequest) {
        newsCategory.execute(object : StatefulObserver<ArrayList<NewsTeaserMapper>>(this) {
            override fun onNext(list: ArrayList<NewsTeaserMapper>) {
                newsCategoryLiveData.setValue(ResponseWrapper.success(list.map { it.toNewsTeaser() }))
            }
        }, emptyRequest)
    }

    /**
     * Unlike the other fetch methods, it takes no argument and builds its own EmptyRequest for the
     * use case.
     */
    fun fetchHamburgerMenu() {
        newsDynamicHamburgerMenuUC.execute(object : StatefulObserver<ArrayList<NewsDynamicHamburgerEntity>>(this) {
            override fun onNext(list: ArrayList<NewsDynamicHamburgerEntity>) {
                hamburgerMenuLiveData.setValue(ResponseWrapper.success(list.map { it.toNews() }))
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                hamburgerMenuLiveData.setValue(ResponseWrapper.error(null))
            }
        }, EmptyRequest())
    }

    fun fetchMainNewsDynamic() {
        mainNewsDynamicUC.execute(object : StatefulObserver<NewsPageDetailsEntity>(this) {
            override fun onNext(result: NewsPageDetailsEntity) {
                // The page details map to one NewsSection, not a list.
                dynamicNewsLiveData.setValue(ResponseWrapper.success(result.toPresentation()))
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                dynamicNewsLiveData.setValue(ResponseWrapper.error(null))
            }
        }, AppConstants.ACCESSOR.newsMainKey)
    }

    fun fetchMainNews(newsRequest: NewsRequest) {
        mainNewsUC.execute(object : StatefulObserver<ArrayList<NewsArticleState>>(this) {
            override fun onNext(list: ArrayList<NewsArticleState>) {
                mainNewsLiveData.setValue(ResponseWrapper.success(list.map { it.toArticle() }))
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                mainNewsLiveData.setValue(ResponseWrapper.error(null))
            }
        }, newsRequest)
    }

    /**
     * Maps with toNewsCard like fetchCategoryNews, but writes to stockNewsLiveData, with no
     * onError override.
     */
    fun fetchStockNews(newsRequest: StockNewsRequest) {
        mStockNewsUC.execute(object : StatefulObserver<ArrayList<NewsArticleEntity>>(this) {
            override fun onNext(list: ArrayList<NewsArticleEntity>) {
                stockNewsLiveData.setValue(ResponseWrapper.success(list.map { it.toNewsCard() }))
            }

        }, newsRequest)
    }

    /**
     * Same entity and mapping as fetchNewsCollectionById, without the shareUrl stamp, and with no
     * onError override.
     */
    fun fetchNewsCollection(newsRequest: NewsRequest) {
        newsCollectionUC.execute(object : StatefulObserver<ArrayList<NewsEntity>>(this) {
            override fun onNext(list: ArrayList<NewsEntity>) {
                newsCollectionLiveData.setValue(ResponseWrapper.success(list.map { it.toModel() }))
            }
        }, newsRequest)
    }

    /**
     * Calls within 500 ms of each other replace one another, so only the last query of a quick
     * burst reaches the use case.
     */
    fun searchNews(searchQuery: NewsSearchRequest) {
        // Drop any pending search and debounce the new one.
        coroutineScope.cancel()
        // A cancelled scope cannot start new coroutines, so a fresh scope is needed before
        // launching this search.
        coroutineScope = CoroutineScope(Dispatchers.Default)
        coroutineScope.launch {
            // For example, calls at 0 ms and 300 ms: the first coroutine is cancelled while still
            // waiting, and the second reaches execute at about 800 ms.
            delay(500)
            mSearchNewsUC.execute(
                object : StatefulObserver<ArrayList<SearchQuery>>(this@MainNews2ViewModel, true) {
                    override fun onNext(list: ArrayList<SearchQuery>) {
                        // Writes through the searchResults getter, which is the same object as
                        // searchResultsLiveData and searchResultsLive.
                        searchResults.setValue(ResponseWrapper.success(list.map { it.toUiModel() }))
                    }
                }, searchQuery)
        }
    }
}
