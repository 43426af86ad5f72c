/*
 * Builds a PortfolioViewModel by resolving eleven use cases from a Koin scope and passing them to
 * its constructor in a fixed positional order. The object holds no state, so one instance can
 * serve every call, and each call constructs a new view model.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.AddUserPriroViaAuthIdUseCase
import com.quarilia.domain.usecase.ConnectTransactionIdUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.FollowPortfolioUseCase
import com.quarilia.domain.usecase.GetLeaderBoardUseCase
import com.quarilia.domain.usecase.GetPortfolioUpdatesUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PortfolioFavouriteArticlesUseCase
import com.quarilia.domain.usecase.PortfolioPrivateAllUseCase
import com.quarilia.domain.usecase.PortfolioUseCase
import com.quarilia.domain.usecase.UpdatePrimaryPortfolioUseCase
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Implementing Function2 lets this object be used wherever a function of type
 * Scope.(DefinitionParameters) -> PortfolioViewModel is expected.
 */
internal object DashboardPortfolioDefinition : Function2<Scope, DefinitionParameters, PortfolioViewModel> {
    /**
     * The parameters argument is never read; every dependency comes from the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PortfolioViewModel {
        // Each get returns exactly its type argument, so the entries must follow the constructor's
        // parameter order; a misplaced entry fails to compile wherever the parameter types differ.
        return PortfolioViewModel(
            scope.get<CreatePortfolioUseCase>(),
            scope.get<GetUserPortfolioUseCase>(),
            scope.get<PortfolioUseCase>(),
            scope.get<GetPortfolioUpdatesUseCase>(),
            scope.get<PortfolioPrivateAllUseCase>(),
            scope.get<UpdatePrimaryPortfolioUseCase>(),
            scope.get<GetLeaderBoardUseCase>(),
            scope.get<FollowPortfolioUseCase>(),
            scope.get<PortfolioFavouriteArticlesUseCase>(),
            scope.get<ConnectTransactionIdUseCase>(),
            scope.get<AddUserPriroViaAuthIdUseCase>()
        )
    }
}
