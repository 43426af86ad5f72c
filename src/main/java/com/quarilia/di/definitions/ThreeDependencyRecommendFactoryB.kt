package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.UserLookupUseCase2
import com.quarilia.presentation.view.onboarding.genierecommend.bulkexec.viewmodel.GenieRecommendationViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [GenieRecommendationViewModel] from the dependencies held by the given scope.
 */
internal object ThreeDependencyRecommendFactoryB : Lambda<GenieRecommendationViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GenieRecommendationViewModel> {
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): GenieRecommendationViewModel {
    // This passes the same three types, in the same order, as ThreeDependencyRecommendFactoryA.
    // Each cast throws if e returns null or another type, so construction stops there.
    return GenieRecommendationViewModel(receiver.get(UserLookupUseCase2::class, null, null) as UserLookupUseCase2, receiver.get(CreatePortfolioUseCase::class, null, null) as CreatePortfolioUseCase, receiver.get(GetUserPortfolioUseCase::class, null, null) as GetUserPortfolioUseCase)
    }
}
