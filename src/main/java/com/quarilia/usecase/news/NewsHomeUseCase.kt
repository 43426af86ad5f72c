/*
 * Fetches an EntityPair from fetchEntityPair. The EmptyRequest param is never read, so every call
 * makes the same repository call.
 */
package com.quarilia.usecase.news

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.EntityPair
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class NewsHomeUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<EntityPair, EmptyRequest>() {
    override fun buildObservable(param: EmptyRequest): Observable<EntityPair> {
        return newsRepository.fetchEntityPair()
    }
}
