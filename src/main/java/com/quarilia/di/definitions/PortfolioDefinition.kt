/*
 * Supplies a NetPositionViewModel with its four net-position and square-off use cases, each looked
 * up in a Koin scope.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.GetNetPositionSummaryUseCase
import com.quarilia.domain.usecase.GetNetPositionUseCase
import com.quarilia.domain.usecase.SquareOffUseCase
import com.quarilia.domain.usecase.BulkSquareOffUseCase
import com.quarilia.presentation.view.portfolio.netposition.NetPositionViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Implementing Function2 lets the object be used as a Scope.(DefinitionParameters) ->
 * NetPositionViewModel value.
 */
internal object PortfolioDefinition : Function2<Scope, DefinitionParameters, NetPositionViewModel> {
    /**
     * The parameters are not used; the returned view model is new on every call, and each argument
     * is resolved in order, left to right.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NetPositionViewModel {
        // SquareOffUseCase and BulkSquareOffUseCase are distinct types, and both are required.
        return NetPositionViewModel(
            scope.get<GetNetPositionUseCase>(),
            scope.get<GetNetPositionSummaryUseCase>(),
            scope.get<SquareOffUseCase>(),
            scope.get<BulkSquareOffUseCase>()
        )
    }
}
