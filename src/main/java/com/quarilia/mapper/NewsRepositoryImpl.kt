package com.quarilia.mapper

import com.quarilia.mapping.ResponseMapper
import com.quarilia.data.cloud.network.service.NewsApiService
import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.domain.entity.LiveStoryNewsEntity
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.data.entity.NewsEntity
import com.quarilia.data.entity.NewsEntity2
import com.quarilia.domain.entity.NewsItemEntity
import com.quarilia.domain.entity.NewsPageDetailsEntity
import com.quarilia.domain.entity.NewsSearchEntity
import com.quarilia.data.entity.NewsTeaserMapper
import com.quarilia.data.entity.media.ManageUserNewBookmarkEntity
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable

/**
 * Each method forwards its arguments to NewsApiService unchanged and wraps one ResponseMapper
 * function in ResponseMapFunctionH. This class does no caching or validation of its own.
 */
class NewsRepositoryImpl(
    private val restApi: NewsApiService,
    private val dataMapper: ResponseMapper
) : StockNewsRepository {


    override fun getLatest2News(
        page: Int,
        size: Int
    ): Observable<ArrayList<NewsArticleState>> =
        restApi.getLatest2News(page, size)
            .map(
                ResponseMapFunctionH(dataMapper::toSectionNewsEntityList)
            )


    override fun getCollectionNews(
        page: Int,
        size: Int,
        section: String
    ): Observable<ArrayList<NewsEntity>> =
        restApi.getCollectionNews(
            page, size, section)
            .map(
                ResponseMapFunctionH(
                    dataMapper::toCollectionNewsList
                )
            )

    /**
     * Shares mapSectionNewsCategory with getLatest2News and getArticleByTag, so a change to that
     * mapper alters all three feeds.
     */
    override fun getSectionNews(
        page: Int,
        size: Int,
        section: String
    ): Observable<ArrayList<NewsArticleState>> =
        restApi.getSectionNews(page, size, section)
            .map(
                ResponseMapFunctionH(dataMapper::toSectionNewsEntityList)
            )


    override fun getPageDetails(pageName: String): Observable<NewsPageDetailsEntity> =
        restApi.getPageDetailsByName(pageName).map(
            ResponseMapFunctionH(
                dataMapper::mapNewsPageDetails
            )
        )


    override fun getArticleByTag(
        page: Int,
        size: Int,
        tag: String
    ): Observable<ArrayList<NewsArticleState>> =
        restApi.getArticleByTag(page, size, tag)
            .map(ResponseMapFunctionH(dataMapper::toSectionNewsEntityList))

    override fun getTrendingNews(
        page: Int,
        size: Int
    ): Observable<java.util.ArrayList<NewsItemEntity>> =
        restApi.getTrendingNews(page, size).map(
            ResponseMapFunctionH(dataMapper::mappTrendingNews)
        )

    override fun getArticleByIdNews(id: String): Observable<NewsArticleEntity> =
        restApi.getArticleByIdNews(id).map(
            ResponseMapFunctionH(dataMapper::mapNewsArticle)
        )

    override fun getMutualFundNews(page: Int, size: Int): Observable<ArrayList<NewsItemEntity>> =
        restApi.getMutualFundNews(page, size).map(
            ResponseMapFunctionH(dataMapper::mapMutualFundNews)
        )

    override fun getMainNewsCategory(
        page: Int,
        size: Int
    ): Observable<ArrayList<NewsItemEntity>> =
        restApi.getMainNewsCategory(page, size)
            .map(ResponseMapFunctionH(dataMapper::mapMainNews))

    /**
     * The category name comes before page and size here, unlike the other paged calls, and is
     * forwarded in that same order.
     */
    override fun getCategoryNews(
        categoryname: String,
        page: Int,
        size: Int
    ): Observable<ArrayList<NewsItemEntity>> =
        restApi.getCategoryNews(categoryname, page, size)
            .map(ResponseMapFunctionH(
                dataMapper::mapMainNews
            ))

    /**
     * Shares mapMainNews with getMainNewsCategory and getCategoryNews.
     */
    override fun getMainNews(
        page: Int,
        size: Int,
        categoryId: Int
    ): Observable<ArrayList<NewsItemEntity>> =
        restApi.getMainNews(page, size, categoryId)
            .map(ResponseMapFunctionH(dataMapper::mapMainNews))

    override fun getLatestNews(page: Int, size: Int): Observable<ArrayList<NewsItemEntity>> =
        restApi.getLatestNews(page, size).map(ResponseMapFunctionH(dataMapper::mapNews))

    override fun getNewsHamburgerMenus(): Observable<ArrayList<NewsEntity2>> =
        restApi.getNewsDynamicHamburgerMenu().map(ResponseMapFunctionH(dataMapper::mapNewsHamburgerMenus))

    /**
     * Nulls are forwarded as they are; no default page, size or query is applied here.
     */
    override fun getNewsSearch(
        page: Int?,
        size: Int?,
        searchString: String?
    ): Observable<ArrayList<NewsSearchEntity>> =
        restApi.getNewsSearch(page, size, searchString)
            .map(ResponseMapFunctionH(dataMapper::getNewsSearch))

    override fun getStockNews(stockNewsRequest: StockNewsRequest): Observable<java.util.ArrayList<NewsItemEntity>> {

        return restApi.getStockNews(stockNewsRequest).map(ResponseMapFunctionH(
            dataMapper::mapNews
        ))
    }

    override fun getNewsCategories(): Observable<java.util.ArrayList<NewsTeaserMapper>> {
        return restApi.getNewsCategories().map(ResponseMapFunctionH (
            dataMapper::mapNewsCategory
        ))
    }

    override fun getLiveStoryNews(): Observable<LiveStoryNewsEntity> =

        restApi.getLiveStoryNews().map(ResponseMapFunctionH(dataMapper::mapLiveStoryNewsCategory))

    /**
     * The return type is inferred from getUserNewsBookMarks, so a change to that mapper's result
     * type must still match the StockNewsRepository declaration or this override stops compiling.
     * Null user ID, page and size are forwarded unchanged.
     */
    override fun getUserNewsBookmarks(userID: Int?, page: Int?, size: Int?) =

        restApi.getUserNewsBookmarks(userID, page, size).map(ResponseMapFunctionH(dataMapper::getUserNewsBookMarks))


    /**
     * All four values, including a null toggle state, reach the service untouched.
     */
    override fun manageUserNewsBookmark(
        newsArticleId: String?,
        userID: Int?,
        userANID: String?,
        bookmarkToggleState: String?
    ): Observable<ManageUserNewBookmarkEntity> =

        restApi.manageUserNewsBookmark(newsArticleId, userID, userANID, bookmarkToggleState).map(ResponseMapFunctionH(dataMapper::manageBookmarkAPI))

    /**
     * Has the same result type as getCollectionNews but maps through mapCollection2News, so the
     * two collection calls are not interchangeable.
     */
    override fun getCollectionArticles(page: Int, size: Int, id: String): Observable<ArrayList<NewsEntity>> =

        restApi.getCollectionArticles(page, size, id).map(
            ResponseMapFunctionH(dataMapper::toCollectionNewsEntityList)
        )
}
