package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.presentation.view.createportfolio.CreatePortfolioViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object CreatePortfolioFactory : Lambda<CreatePortfolioViewModel>(2),
    Function2<p.b.c.m.a, p.b.c.j.a, CreatePortfolioViewModel> {
    override fun invoke(p1: p.b.c.m.a, p2: p.b.c.j.a): CreatePortfolioViewModel {
        // The create use case comes before the get use case here, and that order must stay in step
        // with CreatePortfolioViewModel's constructor. The trailing comma is legal Kotlin.
        return CreatePortfolioViewModel(
            p1.e(CreatePortfolioUseCase::class, null, null),  p1.e(GetUserPortfolioUseCase::class, null, null),
        )
    }
}
