package com.quarilia.usecase.news

import com.quarilia.domain.entity.NewsSourceEntity
import com.quarilia.repository.StockNewsRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.i_2

/**
 * The String param goes straight to getNewsSource.
 */
class NewsSourceUseCase(private val newsRepository: StockNewsRepository) : RequestUseCase<NewsSourceEntity, String>() {
    override fun execute(param: String): i_2<NewsSourceEntity> {
        return newsRepository.getNewsSource(param)
    }
}
