/*
 * Builds a GenieBulkExecViewModel for Koin from three scope lookups, the same three classes in the
 * same order that ThreeDependencyRecommendFactoryA uses for GenieAllocationViewModel.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.GenieAllocationUseCase
import com.quarilia.presentation.view.onboarding.genierecommend.bulkexec.GenieBulkExecViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [GenieBulkExecViewModel] from the dependencies held by the given scope.
 */
internal object ThreeDependencyRecommendFactoryB : Lambda<GenieBulkExecViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GenieBulkExecViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): GenieBulkExecViewModel {
    // GenieAllocationUseCase comes first, then CreatePortfolioUseCase, then
    // GetUserPortfolioUseCase; if any of them has no definition, Koin's get throws and the
    // constructor is never called.
    return GenieBulkExecViewModel(receiver.get(GenieAllocationUseCase::class, null, null) as GenieAllocationUseCase, receiver.get(CreatePortfolioUseCase::class, null, null) as CreatePortfolioUseCase, receiver.get(GetUserPortfolioUseCase::class, null, null) as GetUserPortfolioUseCase)
    }
}
