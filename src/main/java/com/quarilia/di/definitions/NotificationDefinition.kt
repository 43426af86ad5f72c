package com.quarilia.di.definitions

import com.quarilia.repository.StockNewsRepository
import com.quarilia.usecase.news.NewsPaginatedUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Yields NewsPaginatedUseCase from StockNewsRepository. The parameters argument is never used
 * here.
 */
internal object NotificationDefinition : Lambda<NewsPaginatedUseCase>(2), Function2<p.b.c.m.a, p.b.c.j.a, NewsPaginatedUseCase> {
    override fun invoke(scope: p.b.c.m.a, parameters: p.b.c.j.a): NewsPaginatedUseCase {
        return provideNewsPaginatedUseCase(scope.e(StockNewsRepository::class, null, null))
    }
}
