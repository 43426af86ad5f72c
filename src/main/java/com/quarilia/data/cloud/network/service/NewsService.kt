/*
 * Declares the Retrofit calls for news content: paged NewsItem lists, keyword search, category
 * listings, news by ticker, per-user bookmarks, and CMS sections, pages, articles, collections,
 * tags, the menu and live stories. GET calls pass their inputs as query or path parameters, and
 * the two POST calls send a serialized body. Two paging styles coexist: the news/ paths use the
 * query key page, while the blankpapercms/ paths use pageNo, and both use pageSize. Each method
 * returns an unexecuted Call.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.data.cloud.request.news2.ManageUserNewBookmarkRequest
import com.quarilia.data.cloud.response.DynamicHamburgerMenuResponse
import com.quarilia.data.cloud.response.LiveStoryNewsResponse
import com.quarilia.data.cloud.response.NewsArticleResponse
import com.quarilia.data.cloud.response.NewsCategoryItem
import com.quarilia.data.cloud.response.NewsCollection2Response
import com.quarilia.data.cloud.response.NewsCollectionResponse
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.NewsPageDetailsResponse
import com.quarilia.data.cloud.response.NewsSearchResponse
import com.quarilia.data.cloud.response.NewsSectionResponseItem
import com.quarilia.data.cloud.response.news2.GetUserNewsBookmarkResponse
import com.quarilia.data.cloud.response.news2.ManageUserNewBookmarkResponse

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NewsService {

    /**
     * The four list calls that start here differ only by path. Each takes a non-null page and
     * pageSize, which Retrofit appends as query values, and each decodes the body as an ArrayList
     * of NewsItem.
     */
    @GET("news/main")
    fun getMainNews(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Call<ArrayList<NewsItem>>

    /**
     * The trailing slash is sent as part of the path, so the server receives news/trending/ and
     * not news/trending.
     */
    @GET("news/trending/")
    fun getTrendingNews(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Call<ArrayList<NewsItem>>

    @GET("news/latest/")
    fun getLatestNews(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Call<ArrayList<NewsItem>>

    @GET("news/liveMintMutualFunds")
    fun getLiveMintMutualFunds(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Call<ArrayList<NewsItem>>

    /**
     * All three parameters are nullable, and Retrofit leaves out any query parameter whose value
     * is null. A call with a null keyword therefore sends no query key at all.
     */
    @GET("api/v1/search/searchNewsByKeyWord")
    fun searchNews(
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("query") keyword: String?
    ): Call<NewsSearchResponse>

    /**
     * Shares the URL template news/categories/{...}/ with getNewsByCategoryId. Here the segment is
     * filled with the category name, and there with the integer id. Retrofit URL-encodes the name
     * as a path segment.
     */
    @GET("news/categories/{categoryname}/")
    fun getNewsByCategoryName(
        @Path("categoryname") category: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<NewsItem>>

    @GET("news/categories/{id}/")
    fun getNewsByCategoryId(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<NewsItem>>

    @GET("categories")
    fun getNewsCategories(): Call<ArrayList<NewsCategoryItem>>

    /**
     * Sends the ticker ids in a StockNewsRequest body instead of as query parameters, and returns
     * the same NewsItem list shape as the paged calls.
     */
    @POST("news/byTickerIds")
    fun getNewsByTickerIds(
        @Body request: StockNewsRequest
    ): Call<ArrayList<NewsItem>>

    /**
     * As in searchNews, a null page, pageSize or userId is left out of the URL. The user is
     * identified by the query key id.
     */
    @GET ("news/api/v1/secured/getUserNewsBookMarks")
    fun getUserNewsBookmarks(
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("id") userId: Int?
    ): Call<GetUserNewsBookmarkResponse>

    @POST("news/api/v1/secured/manageUserNewsBookMarks")
    fun manageUserNewsBookmarks(
        @Body request: ManageUserNewBookmarkRequest
    ): Call<ManageUserNewBookmarkResponse>

    /**
     * From here on, the blankpapercms calls name their page parameter pageNo instead of page,
     * while pageSize keeps its name.
     */
    @GET("blankpapercms/v2/getBlankPaperCMSArticlesBySection")
    fun getNewsBySection(
        @Query("pageNo") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("section") section: String
    ): Call<ArrayList<NewsSectionResponseItem>>

    @GET("blankpapercms/getPageDetailsByName")
    fun getPageDetailsByName(
        @Query("pageName") pageName: String
    ) : Call<NewsPageDetailsResponse>

    @GET("blankpapercms/getArticleById")
    fun getArticleById(
        @Query("id") id: String
    ) : Call<NewsArticleResponse>

    /**
     * Selects a collection by name and decodes NewsCollectionResponse, whereas
     * getArticlesByCollectionId selects by id and decodes the different type
     * NewsCollection2Response.
     */
    @GET("blankpapercms/getByCollection")
    fun getNewsByCollection(
        @Query("pageNo") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("collection") name: String
    ) : Call<NewsCollectionResponse>

    @GET("blankpapercms/getLatestArticles")
    fun getLatestArticles(
        @Query("pageNo") page: Int,
        @Query("pageSize") pageSize: Int
    ) : Call<ArrayList<NewsSectionResponseItem>>

    @GET("blankpapercms/getArticlesByTag")
    fun getArticlesByTag(
        @Query("pageNo") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("tag") tag: String
    ) : Call<ArrayList<NewsSectionResponseItem>>

    @GET("blankpapercms/getHamburgerMenuDetails")
    fun getHamburgerMenu(): Call<DynamicHamburgerMenuResponse>

    @GET("blankpapercms/getLiveBlogAndStoryOfHourLatestNews")
    fun getLiveStoryNews(): Call<LiveStoryNewsResponse>

    @GET("blankpapercms/getArticlesByCollectionById")
    fun getArticlesByCollectionId(
        @Query("pageNo") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("id") id: String
    ) : Call<NewsCollection2Response>

}
