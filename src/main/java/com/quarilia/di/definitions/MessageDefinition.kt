package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import com.quarilia.usecase.news.NewsPageUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields NewsPageUseCase, not the paginated variant, from StockNewsRepository. Parameters is
 * ignored.
 */
internal object MessageDefinition : Lambda<NewsPageUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, NewsPageUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): NewsPageUseCase {
        return provideNewsPageUseCase(scope.e(StockNewsRepository::class, null, null))
    }
}
