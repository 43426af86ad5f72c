package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CategoryNewsUseCase
import com.quarilia.domain.usecase.LiveMintNewsUseCase
import com.quarilia.presentation.view.dashboard.news.CategoryNewsViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds a [CategoryNewsViewModel] from the dependencies held by the given scope.
 */
internal object TwoDependencyNewsFactory : Lambda<CategoryNewsViewModel>(2), Function2<p.b.c.m.a, p.b.c.j.a, CategoryNewsViewModel> {
    override fun invoke(receiver: p.b.c.m.a, it: p.b.c.j.a): CategoryNewsViewModel {
    // LiveMintNewsUseCase comes first and CategoryNewsUseCase second, matching the constructor.
    // Either cast throws on a null value.
    return CategoryNewsViewModel(receiver.e(LiveMintNewsUseCase::class, null, null) as LiveMintNewsUseCase, receiver.e(CategoryNewsUseCase::class, null, null) as CategoryNewsUseCase)
    }
}
