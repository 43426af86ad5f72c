package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetNetPositionSummaryUseCase
import com.quarilia.domain.usecase.GetNetPositionUseCase
import com.quarilia.domain.usecase.SquareOffUseCase
import com.quarilia.domain.usecase.SquareOffUseCase2
import com.quarilia.presentation.view.portfolio.netposition.NetPositionViewModel
import org.koin.core.scope.Scope
import p.b.c.j.a

/**
 * Despite its name, this builds NetPositionViewModel, not the dashboard PortfolioViewModel.
 */
internal object PortfolioDefinition : Function2<Scope, a, NetPositionViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ): NetPositionViewModel {
        // SquareOffUseCase and SquareOffUseCase2 are distinct types, and both are required.
        return NetPositionViewModel(
            scope.get<GetNetPositionUseCase>(),
            scope.get<GetNetPositionSummaryUseCase>(),
            scope.get<SquareOffUseCase>(),
            scope.get<SquareOffUseCase2>()
        )
    }
}
