package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.LiveMintNewsRequest
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Get a page of news
 */
class LiveMintNewsUseCase(private val newsRepository: StockNewsRepository) :
    RequestUseCase<ArrayList<NewsArticleEntity>, LiveMintNewsRequest>() {

    /**
     * Page number and page size come first and id comes last. The order must follow getNewsList.
     */
    override fun buildObservable(param: LiveMintNewsRequest): Observable<ArrayList<NewsArticleEntity>> =
        newsRepository.fetchNewsByCategory(param.pageNumber, param.pageSize, param.id)
}
