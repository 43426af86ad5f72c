/*
 * Builds GainersLosersViewModel for Koin from GainerLooserUseCase and MarketsDataViewAllUseCase,
 * both resolved from the scope with no qualifier.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.MarketsDataViewAllUseCase
import com.quarilia.domain.usecase.GainerLooserUseCase
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel.GainersLosersViewModel
import kotlin.jvm.internal.Lambda

internal object ViewAllStocksPresenterFactory : Lambda<GainersLosersViewModel>(2),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GainersLosersViewModel> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.DefinitionParameters): GainersLosersViewModel {
        // GainerLooserUseCase goes first even though it is imported second. The constructor's
        // parameter order, not the import order, decides each argument's position.
        return GainersLosersViewModel(p1.get(GainerLooserUseCase::class, null, null), p1.get(MarketsDataViewAllUseCase::class, null, null))
    }
}
