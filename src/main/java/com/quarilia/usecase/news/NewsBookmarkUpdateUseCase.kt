/*
 * Updates a news bookmark by sending the article id, the user id, the manageBookMarks value and
 * the news source type to postBookmark. It returns the resulting BookmarkMessage as an Observable.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.news2.ManageUserNewBookmarkRequest
import com.quarilia.data.entity.media.BookmarkMessage
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsBookmarkUpdateUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<BookmarkMessage, ManageUserNewBookmarkRequest>() {
    override fun buildObservable(param: ManageUserNewBookmarkRequest): Observable<BookmarkMessage> {
        return newsRepository.postBookmark(param.articleId, param.userId, param.manageBookMarks, param.newsSourceType)
    }
}
