/*
 * Implements the news repository by turning each request into a call on the news API service and
 * mapping the response into data or domain entities through a matching ResponseMapper method.
 * Every override follows one pattern: pick an endpoint, pass the caller's arguments through
 * unchanged, and wrap a mapper method reference in ResponseMapFunctionH for Observable.map. The
 * class keeps no state and no cache beyond its two injected dependencies, so each call builds its
 * own pipeline. The mapping step only runs for items the service Observable emits after a
 * subscriber attaches.
 */
package com.quarilia.mapper

import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.cloud.network.service.NewsApiService
import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.domain.entity.LiveStoryNewsEntity
import com.quarilia.data.entity.NewsMapper
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.data.entity.NewsEntity
import com.quarilia.data.entity.NewsDynamicHamburgerEntity
import com.quarilia.domain.entity.NewsItemEntity
import com.quarilia.domain.entity.NewsPageDetailsEntity
import com.quarilia.domain.entity.NewsSearchEntity
import com.quarilia.data.entity.NewsTeaserMapper
import com.quarilia.data.entity.media.ManageUserNewBookmarkEntity
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable

/**
 * Both dependencies come through the constructor. Swapping the mapper changes how every response
 * below is converted.
 */
class NewsRepositoryImpl(
    private val restApi: NewsApiService,
    private val dataMapper: ResponseMapper
) : StockNewsRepository {


    /**
     * Shares toSectionNewsEntityList with the tag and category section fetches. A change to that
     * mapper affects all three.
     */
    override fun fetchNewsStates(
        page: Int,
        size: Int
    ): Observable<ArrayList<NewsArticleState>> =
        restApi.getNewsSections(page, size)
            .map(
                ResponseMapFunctionH(dataMapper::toSectionNewsEntityList)
            )


    override fun fetchNewsEntities(
        page: Int,
        size: Int,
        section: String
    ): Observable<ArrayList<NewsEntity>> =
        restApi.getNewsCollection(
            page, size, section)
            .map(
                ResponseMapFunctionH(
                    dataMapper::toCollectionNewsList
                )
            )

    /**
     * The tag lookup goes to the topic endpoint. The section argument is passed as the third
     * service parameter.
     */
    override fun fetchNewsStatesByTag(
        page: Int,
        size: Int,
        section: String
    ): Observable<ArrayList<NewsArticleState>> =
        restApi.getNewsSectionsByTopic(page, size, section)
            .map(
                ResponseMapFunctionH(dataMapper::toSectionNewsEntityList)
            )


    override fun fetchNewsPageDetails(pageName: String): Observable<NewsPageDetailsEntity> =
        restApi.getNewsPageDetails(pageName).map(
            ResponseMapFunctionH(
                dataMapper::mapNewsPageDetails
            )
        )


    /**
     * The tag parameter is sent to the category sections endpoint. It keeps the same page and size
     * order as the other section fetches.
     */
    override fun fetchNewsStatesByCategory(
        page: Int,
        size: Int,
        tag: String
    ): Observable<ArrayList<NewsArticleState>> =
        restApi.getNewsSectionsByCategory(page, size, tag)
            .map(ResponseMapFunctionH(dataMapper::toSectionNewsEntityList))

    /**
     * Like the other article-list fetches, this depends on toNewsEntityList. A change to that
     * mapper affects every list fetch that uses it.
     */
    override fun fetchNewsArticles(
        page: Int,
        size: Int
    ): Observable<java.util.ArrayList<NewsItemEntity>> =
        restApi.getTrendingNews(page, size).map(
            ResponseMapFunctionH(dataMapper::toNewsEntityList)
        )

    override fun fetchNewsMapper(id: String): Observable<NewsMapper> =
        restApi.getNewsArticle(id).map(
            ResponseMapFunctionH(dataMapper::mapNewsArticle)
        )

    override fun fetchNewsArticlesPage(page: Int, size: Int): Observable<ArrayList<NewsItemEntity>> =
        restApi.getNewsList(page, size).map(
            ResponseMapFunctionH(dataMapper::toNewsEntityList)
        )

    override fun fetchNewsArticlesByPage(
        page: Int,
        size: Int
    ): Observable<ArrayList<NewsItemEntity>> =
        restApi.getTopNews(page, size)
            .map(ResponseMapFunctionH(dataMapper::toNewsEntityList))

    /**
     * Here the query string comes first, unlike the page-first order elsewhere. It is sent to the
     * stock symbol endpoint. Reordering the service parameters would silently swap values, because
     * only page and size share a type.
     */
    override fun fetchNewsArticlesByQuery(
        categoryname: String,
        page: Int,
        size: Int
    ): Observable<ArrayList<NewsItemEntity>> =
        restApi.getStockNewsBySymbol(categoryname, page, size)
            .map(ResponseMapFunctionH(
                dataMapper::toNewsEntityList
            ))

    /**
     * The numeric categoryId goes last, after page and size, matching the service call.
     */
    override fun fetchNewsByCategory(
        page: Int,
        size: Int,
        categoryId: Int
    ): Observable<ArrayList<NewsItemEntity>> =
        restApi.getNewsByCategory(page, size, categoryId)
            .map(ResponseMapFunctionH(dataMapper::toNewsEntityList))

    override fun fetchNewsArticlesSorted(page: Int, size: Int): Observable<ArrayList<NewsItemEntity>> =
        restApi.getFeaturedNews(page, size).map(ResponseMapFunctionH(dataMapper::toNewsEntityList))

    override fun fetchNewsList(): Observable<ArrayList<NewsDynamicHamburgerEntity>> =
        restApi.getHamburgerMenu().map(ResponseMapFunctionH(dataMapper::mapDynamicHamburgerMenuLinks))

    /**
     * Null page, size or search values are forwarded as is. No defaults are applied here.
     */
    override fun fetchSearchQueries(
        page: Int?,
        size: Int?,
        searchString: String?
    ): Observable<ArrayList<NewsSearchEntity>> =
        restApi.searchNews(page, size, searchString)
            .map(ResponseMapFunctionH(dataMapper::mapNewsSearch))

    /**
     * The whole request object goes to the service in one piece. This method builds no separate
     * parameters.
     */
    override fun fetchStockNews(stockNewsRequest: StockNewsRequest): Observable<java.util.ArrayList<NewsItemEntity>> {

        return restApi.getStockNews(stockNewsRequest).map(ResponseMapFunctionH(
            dataMapper::toNewsEntityList
        ))
    }

    override fun fetchNewsTeasers(): Observable<java.util.ArrayList<NewsTeaserMapper>> {
        return restApi.getNewsCategories().map(ResponseMapFunctionH (
            dataMapper::mapNewsCategories
        ))
    }

    /**
     * This call takes no arguments. The mapper alone builds the single live story entity.
     */
    override fun fetchEntityPair(): Observable<LiveStoryNewsEntity> =

        restApi.getLiveStoryNews().map(ResponseMapFunctionH(dataMapper::mapLiveStoryNews))

    /**
     * The return type is inferred from mapUserNewsBookmark. It must stay compatible with the
     * interface's declared type.
     */
    override fun fetchBookmarkedNews(userID: Int?, page: Int?, size: Int?) =

        restApi.getUserNewsBookmarks(userID, page, size).map(ResponseMapFunctionH(dataMapper::mapUserNewsBookmark))


    /**
     * Every argument, including the toggle state string, is nullable and forwarded untouched. Any
     * checks on them happen outside this method.
     */
    override fun postBookmark(
        newsArticleId: String?,
        userID: Int?,
        userANID: String?,
        bookmarkToggleState: String?
    ): Observable<ManageUserNewBookmarkEntity> =

        restApi.manageNewsBookmark(newsArticleId, userID, userANID, bookmarkToggleState).map(ResponseMapFunctionH(dataMapper::mapManageNewsBookmark))

    /**
     * This uses the second collection endpoint with toCollectionNewsEntityList. fetchNewsEntities
     * uses toCollectionNewsList, so the two mappers must be changed separately.
     */
    override fun fetchNewsEntitiesByTag(page: Int, size: Int, id: String): Observable<ArrayList<NewsEntity>> =

        restApi.getNewsCollection2(page, size, id).map(
            ResponseMapFunctionH(dataMapper::toCollectionNewsEntityList)
        )
}
