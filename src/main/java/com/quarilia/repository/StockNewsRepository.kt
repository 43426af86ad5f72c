/*
 * Declares news, bookmark and search calls that return RxJava Observables. Most are paged by page
 * and pageSize. Methods that type these as Int? accept null, while the rest require both values.
 */
package com.quarilia.repository

import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.data.entity.EntityPair
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.data.entity.NewsEntity
import com.quarilia.data.entity.NewsDynamicHamburgerEntity
import com.quarilia.data.entity.NewsPageDetailsEntity
import com.quarilia.data.entity.NewsMapper
import com.quarilia.data.entity.NewsTeaserMapper
import com.quarilia.data.entity.SearchQuery
import com.quarilia.data.entity.media.BookmarkMessage
import com.quarilia.data.entity.media.BookmarkedNewsList
import io.reactivex.Observable

interface StockNewsRepository {
    /**
     * Four methods take only page and pageSize and return an ArrayList of NewsArticleEntity: this
     * one, fetchNewsArticlesPage, fetchNewsArticlesByPage and fetchNewsArticlesSorted. Their
     * signatures alone do not distinguish them.
     */
    fun fetchNewsArticles(page: Int, pageSize: Int): Observable<ArrayList<NewsArticleEntity>>
    /**
     * All three arguments, including the paging pair, are nullable Ints.
     */
    fun fetchBookmarkedNews(page: Int?, pageSize: Int?, id: Int?): Observable<BookmarkedNewsList>
    fun fetchNewsEntities(page: Int, pageSize: Int, category: String): Observable<ArrayList<NewsEntity>>
    fun fetchNewsStates(page: Int, pageSize: Int): Observable<ArrayList<NewsArticleState>>
    fun fetchNewsArticlesPage(page: Int, pageSize: Int): Observable<ArrayList<NewsArticleEntity>>
    fun fetchNewsByCategory(page: Int, pageSize: Int, categoryId: Int): Observable<ArrayList<NewsArticleEntity>>
    fun fetchNewsList(): Observable<ArrayList<NewsDynamicHamburgerEntity>>
    fun fetchSearchQueries(page: Int?, pageSize: Int?, query: String?): Observable<ArrayList<SearchQuery>>
    /**
     * Takes a single StockNewsRequest object instead of separate paging arguments, yet returns the
     * same element type as the paged article calls.
     */
    fun fetchStockNews(request: StockNewsRequest): Observable<ArrayList<NewsArticleEntity>>
    fun fetchNewsTeasers(): Observable<ArrayList<NewsTeaserMapper>>
    fun fetchEntityPair(): Observable<EntityPair>
    /**
     * All four arguments are nullable. It returns a BookmarkMessage, not a BookmarkedNewsList.
     */
    fun postBookmark(query: String?, id: Int?, title: String?, url: String?): Observable<BookmarkMessage>
    /**
     * Same signature and element type as fetchNewsEntities.
     */
    fun fetchNewsEntitiesByTag(page: Int, pageSize: Int, category: String): Observable<ArrayList<NewsEntity>>
    /**
     * Same signature and element type as fetchNewsStatesByCategory.
     */
    fun fetchNewsStatesByTag(page: Int, pageSize: Int, category: String): Observable<ArrayList<NewsArticleState>>
    fun fetchNewsPageDetails(category: String): Observable<NewsPageDetailsEntity>
    fun fetchNewsStatesByCategory(page: Int, pageSize: Int, category: String): Observable<ArrayList<NewsArticleState>>
    fun fetchNewsArticlesByPage(page: Int, pageSize: Int): Observable<ArrayList<NewsArticleEntity>>
    fun fetchNewsMapper(category: String): Observable<NewsMapper>
    fun fetchNewsArticlesSorted(page: Int, pageSize: Int): Observable<ArrayList<NewsArticleEntity>>
    /**
     * The only news call whose query string is required; the query comes before the paging pair.
     */
    fun fetchNewsArticlesByQuery(query: String, page: Int, pageSize: Int): Observable<ArrayList<NewsArticleEntity>>
}
