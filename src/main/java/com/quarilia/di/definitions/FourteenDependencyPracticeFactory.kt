/*
 * Produces a PracticeViewModel for Koin by resolving fourteen use cases from the scope and handing
 * them to the constructor in its parameter order. Most come from domain.usecase, but
 * GetModuleListUseCase comes from domain.usecase.lms and NewsLatestUseCase from usecase.news, so
 * the scope must be able to resolve classes from all three packages. Each call builds a separate
 * instance and keeps no state between calls.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.FollowPortfolioUseCase
import com.quarilia.domain.usecase.GetLeaderBoardUseCase
import com.quarilia.domain.usecase.GetPortfolioListUseCase
import com.quarilia.domain.usecase.GetPortfolioUpdatesUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.GetUserSettingsUseCase
import com.quarilia.domain.usecase.NewsUseCase
import com.quarilia.domain.usecase.PortfolioPrivateAllUseCase
import com.quarilia.domain.usecase.StockIndicesUseCase
import com.quarilia.domain.usecase.UpdatePrimaryPortfolioUseCase
import com.quarilia.domain.usecase.UpdateAlertUseCase
import com.quarilia.domain.usecase.lms.GetModuleListUseCase
import com.quarilia.usecase.news.NewsLatestUseCase
import com.quarilia.presentation.view.dashboard.practice.PracticeViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [PracticeViewModel] from the dependencies held by the given scope.
 */
internal object FourteenDependencyPracticeFactory : Lambda<PracticeViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PracticeViewModel> {
    /**
     * Invoked with the scope as receiver; the arity of 2 given to Lambda matches these two
     * parameters.
     */
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): PracticeViewModel {
    // NewsUseCase and NewsLatestUseCase are requested as separate classes and land in the third
    // and eleventh slots; lookups run left to right, so if any of the fourteen cannot be resolved,
    // Koin's get throws and the ones after it are never fetched.
    return PracticeViewModel(receiver.get(GetUserPortfolioUseCase::class, null, null) as GetUserPortfolioUseCase, receiver.get(StockIndicesUseCase::class, null, null) as StockIndicesUseCase, receiver.get(NewsUseCase::class, null, null) as NewsUseCase, receiver.get(CreatePortfolioUseCase::class, null, null) as CreatePortfolioUseCase, receiver.get(GetLeaderBoardUseCase::class, null, null) as GetLeaderBoardUseCase, receiver.get(FollowPortfolioUseCase::class, null, null) as FollowPortfolioUseCase, receiver.get(GetPortfolioListUseCase::class, null, null) as GetPortfolioListUseCase, receiver.get(GetModuleListUseCase::class, null, null) as GetModuleListUseCase, receiver.get(UpdateAlertUseCase::class, null, null) as UpdateAlertUseCase, receiver.get(GetUserSettingsUseCase::class, null, null) as GetUserSettingsUseCase, receiver.get(NewsLatestUseCase::class, null, null) as NewsLatestUseCase, receiver.get(PortfolioPrivateAllUseCase::class, null, null) as PortfolioPrivateAllUseCase, receiver.get(GetPortfolioUpdatesUseCase::class, null, null) as GetPortfolioUpdatesUseCase, receiver.get(UpdatePrimaryPortfolioUseCase::class, null, null) as UpdatePrimaryPortfolioUseCase)
    }
}
