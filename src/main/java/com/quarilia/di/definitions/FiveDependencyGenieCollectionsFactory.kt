/*
 * Maps a Koin scope to a CollectionViewModel by looking up five use cases, each with no qualifier
 * and no parameters, then calling the constructor with them in a fixed order.
 */
package com.quarilia.di.definitions

import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.BrokerOrderUseCase
import com.quarilia.domain.usecase.GetPortfolioDetailUseCase
import com.quarilia.domain.usecase.PriroViaHoldingStatusUseCase
import com.quarilia.domain.usecase.UpdatePriroViaTransactionUseCase
import com.quarilia.presentation.view.geniecollections.bulkexecute.CollectionViewModel
import kotlin.jvm.internal.Lambda

/**
 * Builds a [CollectionViewModel] from the dependencies held by the given scope.
 */
internal object FiveDependencyGenieCollectionsFactory : Lambda<CollectionViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, CollectionViewModel> {
    /**
     * The 2 passed to Lambda is the arity of this two-argument invoke.
     */
    override fun invoke(receiver: org.koin.core.scope.Scope, it: org.koin.core.parameter.DefinitionParameters): CollectionViewModel {
    // GetUserPortfolioUseCase fills the first slot and BrokerOrderUseCase the last, following the
    // constructor; a missing definition makes Koin's get throw before the constructor runs.
    return CollectionViewModel(receiver.get(GetUserPortfolioUseCase::class, null, null) as GetUserPortfolioUseCase, receiver.get(UpdatePriroViaTransactionUseCase::class, null, null) as UpdatePriroViaTransactionUseCase, receiver.get(PriroViaHoldingStatusUseCase::class, null, null) as PriroViaHoldingStatusUseCase, receiver.get(GetPortfolioDetailUseCase::class, null, null) as GetPortfolioDetailUseCase, receiver.get(BrokerOrderUseCase::class, null, null) as BrokerOrderUseCase)
    }
}
