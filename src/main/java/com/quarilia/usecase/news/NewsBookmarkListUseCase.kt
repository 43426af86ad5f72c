/*
 * Fetches one page of bookmarked news as a BookmarkedNewsList. It passes page, pageSize and id
 * from the request to fetchBookmarkedNews, in that order.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.news2.GetUserNewsBookmarkRequest
import com.quarilia.data.entity.media.BookmarkedNewsList
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsBookmarkListUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<BookmarkedNewsList, GetUserNewsBookmarkRequest>() {
    override fun buildObservable(param: GetUserNewsBookmarkRequest): Observable<BookmarkedNewsList> {
        return newsRepository.fetchBookmarkedNews(param.page, param.pageSize, param.id)
    }
}
