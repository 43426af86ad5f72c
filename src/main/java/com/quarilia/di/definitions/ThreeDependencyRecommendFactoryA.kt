/*
 * Builds a GenieAllocationViewModel for Koin from three scope lookups;
 * ThreeDependencyRecommendFactoryB requests the same three classes in the same order for
 * GenieBulkExecViewModel.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.GenieAllocationUseCase
import com.quarilia.presentation.view.onboarding.genierecommend.bulkexec.GenieAllocationViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [GenieAllocationViewModel] from the dependencies held by the given scope.
 */
internal object ThreeDependencyRecommendFactoryA : Lambda<GenieAllocationViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GenieAllocationViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): GenieAllocationViewModel {
    // The order is GenieAllocationUseCase, CreatePortfolioUseCase, GetUserPortfolioUseCase,
    // matching the constructor; a failed lookup throws before the view model is constructed.
    return GenieAllocationViewModel(receiver.get(GenieAllocationUseCase::class, null, null) as GenieAllocationUseCase, receiver.get(CreatePortfolioUseCase::class, null, null) as CreatePortfolioUseCase, receiver.get(GetUserPortfolioUseCase::class, null, null) as GetUserPortfolioUseCase)
    }
}
