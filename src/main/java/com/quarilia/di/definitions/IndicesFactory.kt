/*
 * Gives Koin a recipe for IndicesViewModel: the scope passed as the first argument supplies the
 * market-data and indices use cases, which go straight to the constructor.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetMarketDataUseCase
import com.quarilia.domain.usecase.IndicesUseCase
import com.quarilia.presentation.view.dashboard.market.indices.IndicesViewModel
import kotlin.jvm.internal.Lambda

internal object IndicesFactory : Lambda<IndicesViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, IndicesViewModel> {
    /**
     * Kotlin evaluates arguments left to right, so the market-data lookup runs first. If the scope
     * has no definition for either class, the call fails before any view model is built.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): IndicesViewModel {
        // GetMarketDataUseCase goes first and IndicesUseCase second, following IndicesViewModel's
        // parameter order. p2 is not read.
        return IndicesViewModel(
            p1.get(GetMarketDataUseCase::class, null, null), p1.get(IndicesUseCase::class, null, null)
        )
    }
}
