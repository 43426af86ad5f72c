/*
 * Emits the list of NewsTeaserMapper from fetchNewsTeasers.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.NewsTeaserMapper
import com.quarilia.repository.StockNewsRepository
import io.reactivex.Observable

class GetNewsUseCase constructor(private val newsRepository: StockNewsRepository) :
    RequestUseCase<ArrayList<NewsTeaserMapper>, EmptyRequest>() {
    override fun buildObservable(param: EmptyRequest): Observable<ArrayList<NewsTeaserMapper>> {
        // The EmptyRequest param is unused; the call takes no arguments.
        return newsRepository.fetchNewsTeasers()
    }

}
