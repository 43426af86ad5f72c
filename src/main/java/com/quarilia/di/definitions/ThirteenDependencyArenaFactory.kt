/*
 * Supplies Koin with a function that resolves thirteen use cases from a scope and builds an
 * ArenaViewModel from them. CreatePortfolioUseCase and FollowPortfolioUseCase are the same classes
 * the PracticeViewModel factory requests, so both view models draw on the same unqualified
 * definitions in the scope. No state is kept here between calls.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.ArenaGameFaqsUseCase
import com.quarilia.domain.usecase.ArenaGameUseCase
import com.quarilia.domain.usecase.CreateGameUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.FollowPortfolioUseCase
import com.quarilia.domain.usecase.GetArenaDetailUseCase
import com.quarilia.domain.usecase.GetArenaGameListUseCase
import com.quarilia.domain.usecase.GetArenaLeaderBoardForPlayUseCase
import com.quarilia.domain.usecase.GetArenaLeaderBoardUseCase
import com.quarilia.domain.usecase.GetArenaPortfolioUseCase
import com.quarilia.domain.usecase.GetArenaRewardPointsUseCase
import com.quarilia.domain.usecase.GetArenaSummaryUseCase
import com.quarilia.domain.usecase.JoinArenaGameUseCase
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds an [ArenaViewModel] from the dependencies held by the given scope.
 */
internal object ThirteenDependencyArenaFactory : Lambda<ArenaViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ArenaViewModel> {
    /**
     * The receiver is the Koin scope every lookup below goes through, and the 2 passed to Lambda
     * is this function's arity.
     */
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): ArenaViewModel {
    // GetArenaLeaderBoardForPlayUseCase (third) and GetArenaLeaderBoardUseCase (fourth) are
    // separate classes with separate lookups. Arguments are evaluated left to right, so a missing
    // definition anywhere stops construction and leaves the later use cases unresolved.
    return ArenaViewModel(receiver.get(GetArenaGameListUseCase::class, null, null) as GetArenaGameListUseCase, receiver.get(GetArenaDetailUseCase::class, null, null) as GetArenaDetailUseCase, receiver.get(GetArenaLeaderBoardForPlayUseCase::class, null, null) as GetArenaLeaderBoardForPlayUseCase, receiver.get(GetArenaLeaderBoardUseCase::class, null, null) as GetArenaLeaderBoardUseCase, receiver.get(JoinArenaGameUseCase::class, null, null) as JoinArenaGameUseCase, receiver.get(GetArenaPortfolioUseCase::class, null, null) as GetArenaPortfolioUseCase, receiver.get(CreatePortfolioUseCase::class, null, null) as CreatePortfolioUseCase, receiver.get(CreateGameUseCase::class, null, null) as CreateGameUseCase, receiver.get(FollowPortfolioUseCase::class, null, null) as FollowPortfolioUseCase, receiver.get(GetArenaSummaryUseCase::class, null, null) as GetArenaSummaryUseCase, receiver.get(ArenaGameUseCase::class, null, null) as ArenaGameUseCase, receiver.get(GetArenaRewardPointsUseCase::class, null, null) as GetArenaRewardPointsUseCase, receiver.get(ArenaGameFaqsUseCase::class, null, null) as ArenaGameFaqsUseCase)
    }
}
